package com.dormevo.thedb.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client-only handler; once registered with init(), it writes the DB screenshot (part 001's
 * ScreenshotHandler) at the end of the client tick after the server asks for one with
 * ClientboundAmbientScreenshotPacket.
 */
@OnlyIn(Dist.CLIENT)
public class AmbientScreenshotHandler {

    /**
     * Set by the packet and cleared when the screenshot is written; several requests within one
     * tick write the file once.
     */
    private static boolean screenshotRequested = false;
    /**
     * Guards init() so that repeated calls do not register the class on the event bus twice.
     */
    private static boolean registered = false;

    /**
     * Registers this handler on the Forge event bus once.
     */
    public static void init() {
        // Without this guard, a second register would deliver each tick event twice.
        if (!registered) {
            MinecraftForge.EVENT_BUS.register(AmbientScreenshotHandler.class);
            registered = true;
        }
    }

    /**
     * Called by ClientboundAmbientScreenshotPacket; the file is written on the next client tick
     * end.
     */
    public static void requestScreenshot() {
        // Nothing reads the flag until init() has registered the handler, so calling this first
        // has no effect.
        screenshotRequested = true;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the flag is checked once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!screenshotRequested) return;
        // Cleared before taking the screenshot, so a failing screenshot is not retried every tick.
        screenshotRequested = false;

        ScreenshotHandler.takeDBScreenshot();
    }
}
