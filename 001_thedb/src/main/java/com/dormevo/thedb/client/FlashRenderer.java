package com.dormevo.thedb.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Full-screen white flash that starts at the given intensity and fades to nothing over the given
 * number of client ticks.
 */
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class FlashRenderer {
    private static int totalTicks = 0;
    private static int remainingTicks = 0;
    private static float intensity = 1.0f;

    /**
     * Intensity is the starting opacity and is clamped to 0..1; a new call replaces a flash still
     * fading.
     */
    public static void activate(int duration, float flashIntensity) {
        // A duration of zero or less means no flash is drawn at all.
        totalTicks = Math.max(0, duration);
        remainingTicks = totalTicks;
        intensity = Math.max(0.0f, Math.min(1.0f, flashIntensity));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (remainingTicks > 0) {
            remainingTicks--;
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // The totalTicks check keeps the division below defined.
        if (remainingTicks <= 0 || totalTicks <= 0 || event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        // Opacity falls linearly with the ticks left, from intensity down to 0.
        float fade = (float) remainingTicks / totalTicks;
        // Example: intensity 0.8 with 5 of 10 ticks left gives 0.8 × 0.5 × 255 = 102.
        int alpha = (int) (intensity * fade * 255);
        if (alpha <= 0) return;

        // White RGB, with the alpha in the top byte.
        FadeToBlackRenderer.fillScreen(event.getMatrixStack(), (alpha << 24) | 0xFFFFFF);
    }
}
