/*
 * Carries the data for spawning a fake player on the client: a UUID, a display name, a block
 * position and a skin name. encode and decode share one fixed field order, and handle passes the
 * decoded packet to DesertMemoryClientHandler.handleSpawn on the main thread, which reads it
 * through the getters.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.DesertMemoryClientHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkEvent;

public class SpawnDesertFakePlayerPacket {
    private final UUID playerId;
    private final String playerName;
    private final BlockPos position;
    private final String skinName;

    public SpawnDesertFakePlayerPacket(UUID playerId, String playerName, BlockPos position, String skinName) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.position = position;
        this.skinName = skinName;
    }

    public static void encode(SpawnDesertFakePlayerPacket packet, PacketBuffer buffer) {
        buffer.func_179252_a(packet.playerId);
        buffer.func_180714_a(packet.playerName);
        buffer.func_179255_a(packet.position);
        buffer.func_180714_a(packet.skinName);
    }

    /**
     * Arguments are read left to right in encode's order of UUID, name, position and skin, so
     * reordering either side breaks the format.
     */
    public static SpawnDesertFakePlayerPacket decode(PacketBuffer buffer) {
        return new SpawnDesertFakePlayerPacket(
            buffer.func_179253_g(),
            buffer.func_218666_n(),
            buffer.func_179259_c(),
            buffer.func_218666_n()
        );
    }

    public static void handle(SpawnDesertFakePlayerPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            DesertMemoryClientHandler.handleSpawn(packet);
        });
        ctx.get().setPacketHandled(true);
    }

    public UUID getPlayerId() { return playerId; }
    public String getPlayerName() { return playerName; }
    public BlockPos getPosition() { return position; }
    public String getSkinName() { return skinName; }
}
