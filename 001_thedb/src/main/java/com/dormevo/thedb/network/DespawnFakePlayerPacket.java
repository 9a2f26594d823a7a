/*
 * Carries the UUID of a fake player to the client. There, DesertMemoryClientHandler.handleDespawn
 * receives the whole packet on the main client thread and reads the id back through getEntityId.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.DesertMemoryClientHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class DespawnFakePlayerPacket {
    private final UUID entityId;

    public DespawnFakePlayerPacket(UUID entityId) {
        this.entityId = entityId;
    }

    public static void encode(DespawnFakePlayerPacket packet, PacketBuffer buffer) {
        buffer.func_179252_a(packet.entityId);
    }

    public static DespawnFakePlayerPacket decode(PacketBuffer buffer) {
        return new DespawnFakePlayerPacket(buffer.func_179253_g());
    }

    public static void handle(DespawnFakePlayerPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DesertMemoryClientHandler.handleDespawn(packet));
        ctx.get().setPacketHandled(true);
    }

    /**
     * The client handler reads this, because it gets the packet itself rather than the bare UUID.
     */
    public UUID getEntityId() { return entityId; }
}
