/*
 * Carries an RGB colour, a duration and an intensity to the receiver and forwards them to
 * ScreenTintRenderer.activate on the main thread. Four ints and then a float are written and read
 * in the order r, g, b, duration, intensity. decode's argument order must match the constructor's
 * parameter order.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.ScreenTintRenderer;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class ScreenTintPacket {
    /**
     * Each channel travels as a full int, and this class does no range check on it.
     */
    private final int r, g, b;
    private final int duration;
    private final float intensity;
    
    public ScreenTintPacket(int r, int g, int b, int duration, float intensity) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.duration = duration;
        this.intensity = intensity;
    }
    
    public static void encode(ScreenTintPacket packet, PacketBuffer buffer) {
        buffer.writeInt(packet.r);
        buffer.writeInt(packet.g);
        buffer.writeInt(packet.b);
        buffer.writeInt(packet.duration);
        buffer.writeFloat(packet.intensity);
    }
    
    public static ScreenTintPacket decode(PacketBuffer buffer) {
        return new ScreenTintPacket(
            buffer.readInt(), buffer.readInt(), buffer.readInt(),
            buffer.readInt(), buffer.readFloat()
        );
    }
    
    public static void handle(ScreenTintPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ScreenTintRenderer.activate(packet.r, packet.g, packet.b, packet.duration, packet.intensity);
        });
        ctx.get().setPacketHandled(true);
    }
}
