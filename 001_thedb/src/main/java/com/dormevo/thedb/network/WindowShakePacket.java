/*
 * Carries a single int duration and, on the client, passes it to WindowShaker.startShake. The
 * encoding is one int, so decode reads exactly that one int back.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.WindowShaker;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class WindowShakePacket {
    
    private final int duration;
    
    public WindowShakePacket(int duration) {
        this.duration = duration;
    }
    
    public static void encode(WindowShakePacket packet, PacketBuffer buffer) {
        buffer.writeInt(packet.duration);
    }
    
    public static WindowShakePacket decode(PacketBuffer buffer) {
        return new WindowShakePacket(buffer.readInt());
    }
    
    /**
     * The shake is queued onto the main thread and gated by DistExecutor to Dist.CLIENT, so on any
     * other distribution the queued task does nothing.
     */
    public static void handle(WindowShakePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // This runs on the client side
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                WindowShaker.startShake(packet.duration);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
