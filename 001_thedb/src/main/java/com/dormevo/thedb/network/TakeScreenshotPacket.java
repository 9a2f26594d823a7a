package com.dormevo.thedb.network;

import com.dormevo.thedb.client.ScreenshotHandler;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Carries no fields: receiving it makes the client write its screenshot file.
 */
public class TakeScreenshotPacket {

    public static void encode(TakeScreenshotPacket packet, PacketBuffer buffer) {
        // No data to encode
    }

    /**
     * Reads nothing, matching the empty encode.
     */
    public static TakeScreenshotPacket decode(PacketBuffer buffer) {
        return new TakeScreenshotPacket();
    }

    public static void handle(TakeScreenshotPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The packet is marked handled right away, before the queued screenshot work has run on
        // the main thread.
        ctx.get().enqueueWork(() -> ScreenshotHandler.takeDBScreenshot());
        ctx.get().setPacketHandled(true);
    }
}
