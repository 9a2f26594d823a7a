/*
 * Serializes a fake-player spawn message with a UUID, a name, a block position and an optional
 * skin URL. The skin URL is sent only when hasCustomSkin is true, so the boolean acts as a
 * presence marker that decode checks before reading further. handle queues an empty task and marks
 * the packet handled, so receiving this packet has no effect beyond being consumed.
 */
package com.dormevo.thedb.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkEvent;

public class SpawnFakePlayerPacket {
    private final UUID playerId;
    private final String playerName;
    private final BlockPos position;
    private final boolean hasCustomSkin;
    private final String skinUrl;

    public SpawnFakePlayerPacket(UUID playerId, String playerName, BlockPos position, boolean hasCustomSkin, String skinUrl) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.position = position;
        this.hasCustomSkin = hasCustomSkin;
        this.skinUrl = skinUrl;
    }

    public static void encode(SpawnFakePlayerPacket packet, PacketBuffer buffer) {
        // Write UUID
        buffer.func_179252_a(packet.playerId);
        
        // Write player name
        buffer.func_180714_a(packet.playerName);
        
        // Write position
        buffer.func_179255_a(packet.position);
        
        // Write skin data
        buffer.writeBoolean(packet.hasCustomSkin);
        // When the flag is false nothing follows the boolean, so skinUrl can be null here without
        // ever being written.
        if (packet.hasCustomSkin) {
            buffer.func_180714_a(packet.skinUrl);
        }
    }

    public static SpawnFakePlayerPacket decode(PacketBuffer buffer) {
        UUID playerId = buffer.func_179253_g();
        String playerName = buffer.func_218666_n();
        BlockPos position = buffer.func_179259_c();
        boolean hasCustomSkin = buffer.readBoolean();
        // For example, a false flag gives a null skinUrl and reads no more bytes, while a true
        // flag reads one more string.
        String skinUrl = hasCustomSkin ? buffer.func_218666_n() : null;
        
        return new SpawnFakePlayerPacket(playerId, playerName, position, hasCustomSkin, skinUrl);
    }

    public static void handle(SpawnFakePlayerPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
        });
        ctx.get().setPacketHandled(true);
    }
}
