/*
 * Switches head tracking on or off for one fake player, together with a duration. The decoded
 * packet goes whole to DesertMemoryClientHandler.handleHeadTrack on the main client thread. The
 * wire order is UUID, boolean, then int, and decode reads that same order through left-to-right
 * argument evaluation.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.DesertMemoryClientHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class FakePlayerHeadTrackPacket {
    private final UUID entityId;
    private final boolean enable;
    private final int duration;

    public FakePlayerHeadTrackPacket(UUID entityId, boolean enable, int duration) {
        this.entityId = entityId;
        this.enable = enable;
        this.duration = duration;
    }

    public static void encode(FakePlayerHeadTrackPacket packet, PacketBuffer buffer) {
        buffer.func_179252_a(packet.entityId);
        // The boolean takes one byte between the UUID and the int.
        buffer.writeBoolean(packet.enable);
        buffer.writeInt(packet.duration);
    }

    public static FakePlayerHeadTrackPacket decode(PacketBuffer buffer) {
        return new FakePlayerHeadTrackPacket(buffer.func_179253_g(), buffer.readBoolean(), buffer.readInt());
    }

    public static void handle(FakePlayerHeadTrackPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DesertMemoryClientHandler.handleHeadTrack(packet));
        ctx.get().setPacketHandled(true);
    }

    public UUID getEntityId() { return entityId; }
    public boolean isEnable() { return enable; }
    public int getDuration() { return duration; }
}
