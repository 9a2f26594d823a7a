/*
 * Starts a screen flash on the client by handing a duration and an intensity to
 * FlashRenderer.activate on the main client thread. The int is written before the float and read
 * back in that order.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.FlashRenderer;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet to trigger flash effect on the client.
 */
public class FlashEffectPacket {
    private final int duration;
    /**
     * Passed through unchanged, so any range limits are left to FlashRenderer.
     */
    private final float intensity;

    public FlashEffectPacket(int duration, float intensity) {
        this.duration = duration;
        this.intensity = intensity;
    }

    public static void encode(FlashEffectPacket packet, PacketBuffer buffer) {
        buffer.writeInt(packet.duration);
        buffer.writeFloat(packet.intensity);
    }

    public static FlashEffectPacket decode(PacketBuffer buffer) {
        return new FlashEffectPacket(buffer.readInt(), buffer.readFloat());
    }

    public static void handle(FlashEffectPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Trigger the flash effect
            FlashRenderer.activate(packet.duration, packet.intensity);
        });
        ctx.get().setPacketHandled(true);
    }
}
