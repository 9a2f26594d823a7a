/*
 * Sends an int array of entity ids from server to client. The array is passed to
 * Day8NightClientHandler.trigger on the main thread.
 */
package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundDay8NightPacket {
    /**
     * The no-argument constructor supplies an empty array, which still encodes and decodes as a
     * zero-length list.
     */
    private final int[] entityIds;

    public ClientboundDay8NightPacket() {
        this.entityIds = new int[0];
    }

    public ClientboundDay8NightPacket(int[] entityIds) {
        this.entityIds = entityIds;
    }

    public ClientboundDay8NightPacket(FriendlyByteBuf buf) {
        // It must read exactly what m_130089_ writes in encode, since the two form this packet's
        // whole wire layout.
        this.entityIds = buf.m_130100_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130089_(this.entityIds);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide().isClient()) {
                handleClient(entityIds);
            }
        });
        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(int[] entityIds) {
        com.dormevo.thedb.client.Day8NightClientHandler.trigger(entityIds);
    }
}
