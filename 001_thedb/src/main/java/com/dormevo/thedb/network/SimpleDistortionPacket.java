/*
 * Sends a distortion length in ticks and an entity id to the receiver, where handle passes both to
 * SimpleDistortionOverlay.trigger on the main thread. The duration is written first and the id
 * second, and decode reads them back in that order.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.SimpleDistortionOverlay;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class SimpleDistortionPacket {
    private final int durationTicks;
    /**
     * Passed through as a raw number; this class never resolves it to an entity.
     */
    private final int entityId;

    public SimpleDistortionPacket(int durationTicks, int entityId) {
        this.durationTicks = durationTicks;
        this.entityId = entityId;
    }

    public static void encode(SimpleDistortionPacket msg, PacketBuffer buf) {
        buf.writeInt(msg.durationTicks);
        buf.writeInt(msg.entityId);
    }

    public static SimpleDistortionPacket decode(PacketBuffer buf) {
        return new SimpleDistortionPacket(buf.readInt(), buf.readInt());
    }

    public static void handle(SimpleDistortionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> SimpleDistortionOverlay.trigger(msg.durationTicks, msg.entityId));
        ctx.get().setPacketHandled(true);
    }
}
