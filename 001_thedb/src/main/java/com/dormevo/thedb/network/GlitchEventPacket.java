/*
 * Starts a glitch effect of a numbered type for a given duration through
 * GlitchEventRenderer.triggerGlitch. Two ints are sent, type first, and decode reads them in that
 * same order.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.GlitchEventRenderer;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet to trigger a glitch event on the client
 */
public class GlitchEventPacket {
    private final int type;
    private final int duration;

    public GlitchEventPacket(int type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public static void encode(GlitchEventPacket packet, PacketBuffer buffer) {
        buffer.writeInt(packet.type);
        buffer.writeInt(packet.duration);
    }

    public static GlitchEventPacket decode(PacketBuffer buffer) {
        return new GlitchEventPacket(buffer.readInt(), buffer.readInt());
    }

    public static void handle(GlitchEventPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Run only on client side
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                GlitchEventRenderer.triggerGlitch(packet.type, packet.duration);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
