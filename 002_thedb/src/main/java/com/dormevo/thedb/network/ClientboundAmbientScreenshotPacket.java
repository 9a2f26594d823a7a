/*
 * A server-to-client packet with an empty payload: decoding and encoding read and write nothing.
 * Handling queues work for the main thread, and that work asks AmbientScreenshotHandler for a
 * screenshot only when the packet was received on the client. The client class is named only
 * inside a method that @OnlyIn strips from the dedicated server.
 */
package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries nothing: receiving it makes the client write the DB screenshot through
 * AmbientScreenshotHandler. Sent by nothing yet.
 */
public class ClientboundAmbientScreenshotPacket {
    public ClientboundAmbientScreenshotPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide().isClient()) {
                handleClient();
            }
        });
        // Marked handled at once; the queued work runs later on the main thread.
        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient() {
        com.dormevo.thedb.client.AmbientScreenshotHandler.requestScreenshot();
    }
}
