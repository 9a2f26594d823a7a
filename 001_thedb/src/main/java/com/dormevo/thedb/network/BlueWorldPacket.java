/*
 * Writes a boolean then an int to the buffer and reads them back in that order; handling queues
 * the renderer call onto the receiving side's main thread and marks the packet handled at once,
 * before that queued work runs.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.BlueWorldRenderer;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Turns the blue world tint on for a number of ticks, or off; both values go to
 * BlueWorldRenderer.setActive unchanged.
 */
public class BlueWorldPacket {
    private final boolean active;
    private final int duration;

    public BlueWorldPacket(boolean active, int duration) {
        this.active = active;
        this.duration = duration;
    }

    /**
     * The write order here must match decode, which reads the boolean before the int.
     */
    public static void encode(BlueWorldPacket packet, PacketBuffer buffer) {
        buffer.writeBoolean(packet.active);
        buffer.writeInt(packet.duration);
    }

    public static BlueWorldPacket decode(PacketBuffer buffer) {
        return new BlueWorldPacket(buffer.readBoolean(), buffer.readInt());
    }

    public static void handle(BlueWorldPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> BlueWorldRenderer.setActive(packet.active, packet.duration));
        ctx.get().setPacketHandled(true);
    }
}
