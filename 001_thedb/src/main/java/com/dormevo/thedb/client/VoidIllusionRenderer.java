package com.dormevo.thedb.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Covers the screen with the near-black of the void for a number of client ticks, fading in at
 * the start and out at the end. Only the client's view changes; the world is untouched.
 */
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class VoidIllusionRenderer {
    /**
     * One second at 20 ticks per second.
     */
    private static final int FADE_TICKS = 20;
    /**
     * Below full opacity, so the world still shows faintly through.
     */
    private static final float MAX_OPACITY = 0.9f;
    private static final int VOID_COLOR = 0x05000A; // almost black with a faint purple cast

    private static int totalTicks = 0;
    private static int remainingTicks = 0;

    /**
     * A new call restarts the illusion, fade-in included.
     */
    public static void startIllusion(int duration) {
        totalTicks = Math.max(0, duration);
        remainingTicks = totalTicks;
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
        if (remainingTicks <= 0 || event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        // Fades in over the first FADE_TICKS and out over the last FADE_TICKS; a run shorter than
        // both takes the lower of the two.
        int elapsed = totalTicks - remainingTicks;
        // Right after start, elapsed is 0, so alpha is 0 and nothing is drawn on that frame.
        float fadeIn = Math.min(1.0f, (float) elapsed / FADE_TICKS);
        float fadeOut = Math.min(1.0f, (float) remainingTicks / FADE_TICKS);
        // Example: total 100 with 90 left gives fadeIn 0.5 and fadeOut 1, so alpha is 0.9 × 0.5 ×
        // 255 = 114. Total 10 with 5 left gives 0.25 for both, so alpha is 57.
        int alpha = (int) (MAX_OPACITY * Math.min(fadeIn, fadeOut) * 255);
        if (alpha <= 0) return;

        // VOID_COLOR supplies RGB, with the alpha in the top byte.
        FadeToBlackRenderer.fillScreen(event.getMatrixStack(), (alpha << 24) | VOID_COLOR);
    }
}
