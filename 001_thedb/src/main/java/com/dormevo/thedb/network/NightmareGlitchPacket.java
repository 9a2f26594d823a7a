/*
 * Carries one glitch duration to the receiver and hands it to the client-side glitch renderer.
 * encode writes a single int and decode reads it back, so the two must stay in step.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.NightmareGlitchRenderer;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class NightmareGlitchPacket {
    private final int duration;
    
    public NightmareGlitchPacket(int duration) {
        this.duration = duration;
    }
    
    public static void encode(NightmareGlitchPacket msg, PacketBuffer buf) {
        buf.writeInt(msg.duration);
    }
    
    public static NightmareGlitchPacket decode(PacketBuffer buf) {
        return new NightmareGlitchPacket(buf.readInt());
    }
    
    public static void handle(NightmareGlitchPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The renderer call runs only on the client distribution, and enqueueWork moves it from
        // the network thread onto the main thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            NightmareGlitchRenderer.triggerNightmareGlitch(msg.duration);
        }));
        ctx.get().setPacketHandled(true);
    }
}
