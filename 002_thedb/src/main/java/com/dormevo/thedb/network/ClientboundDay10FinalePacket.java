/*
 * Sends a single int step from server to client. On arrival the step is handed to
 * Day10FinaleClientHandler.trigger on the main thread.
 */
package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundDay10FinalePacket {
    /**
     * Defaults to 0 when the no-argument constructor is used. encode writes it as an int, and the
     * buffer constructor reads that same int back.
     */
    private int step = 0;

    public ClientboundDay10FinalePacket() {}

    public ClientboundDay10FinalePacket(int step) {
        this.step = step;
    }

    public ClientboundDay10FinalePacket(FriendlyByteBuf buf) {
        this.step = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.step);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // The reception-side check keeps handleClient from being reached on the server, where
            // the client-only method does not exist.
            if (ctx.getDirection().getReceptionSide().isClient()) {
                handleClient(step);
            }
        });
        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(int step) {
        com.dormevo.thedb.client.Day10FinaleClientHandler.trigger(step);
    }
}
