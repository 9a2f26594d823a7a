/*
 * Sends a screen shake length and strength to the receiver, where handle passes both to
 * ScreenShakeRenderer.activate on the main thread. The int is written before the float, and decode
 * reads them back in that order.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.ScreenShakeRenderer;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class ScreenShakePacket {
    private final int duration;
    private final float intensity;

    public ScreenShakePacket(int duration, float intensity) {
        this.duration = duration;
        this.intensity = intensity;
    }

    public static void encode(ScreenShakePacket packet, PacketBuffer buffer) {
        buffer.writeInt(packet.duration);
        buffer.writeFloat(packet.intensity);
    }

    public static ScreenShakePacket decode(PacketBuffer buffer) {
        return new ScreenShakePacket(buffer.readInt(), buffer.readFloat());
    }

    public static void handle(ScreenShakePacket packet, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the call off the network thread. No client-only guard wraps it here,
        // unlike the glitch packet.
        ctx.get().enqueueWork(() -> ScreenShakeRenderer.activate(packet.duration, packet.intensity));
        ctx.get().setPacketHandled(true);
    }
}
