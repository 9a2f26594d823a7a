/*
 * Carries a single int duration to the client and starts VoidIllusionRenderer's illusion with it.
 * The start call is queued onto the main thread and wrapped in DistExecutor, so it runs only on
 * the client distribution.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.VoidIllusionRenderer;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class VoidIllusionPacket {
    
    private final int duration;
    
    public VoidIllusionPacket(int duration) {
        this.duration = duration;
    }
    
    public static void encode(VoidIllusionPacket packet, PacketBuffer buffer) {
        buffer.writeInt(packet.duration);
    }
    
    public static VoidIllusionPacket decode(PacketBuffer buffer) {
        return new VoidIllusionPacket(buffer.readInt());
    }
    
    /**
     * setPacketHandled is called right after queuing, before the illusion actually starts, because
     * enqueueWork only schedules the task.
     */
    public static void handle(VoidIllusionPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // This runs on the client side
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                VoidIllusionRenderer.startIllusion(packet.duration);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
