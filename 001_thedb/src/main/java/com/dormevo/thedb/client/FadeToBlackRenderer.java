package com.dormevo.thedb.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Full-screen black fade over a number of client ticks. A fade to black ends fully black and
 * stays that way until the next activate, normally a fade from black; a fade from black starts
 * fully black and ends clear.
 */
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class FadeToBlackRenderer {
    /**
     * These four fields describe only the fade that is running now.
     */
    private static boolean active = false;
    private static boolean toBlack = true;
    private static int totalTicks = 1;
    private static int elapsedTicks = 0;

    /**
     * A new call replaces any fade still running and starts from its own end point (clear for a
     * fade to black, black for a fade from black).
     */
    public static void activate(int duration, boolean fadeToBlack) {
        toBlack = fadeToBlack;
        // At least one tick, so the progress division below is always defined.
        totalTicks = Math.max(1, duration);
        elapsedTicks = 0;
        active = true;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !active) return;

        // Leaving the world drops the fade, so a held black screen does not follow the player
        // into the next world.
        if (Minecraft.func_71410_x().field_71441_e == null) {
            active = false;
            return;
        }

        // Elapsed stops at totalTicks, so a finished fade to black stays at progress 1 with alpha
        // 255.
        if (elapsedTicks < totalTicks) {
            elapsedTicks++;
        }
        // A finished fade from black is clear and has nothing left to draw.
        if (!toBlack && elapsedTicks >= totalTicks) {
            active = false;
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (!active || event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        // Example: totalTicks 40 and elapsed 10 give progress 0.25; alpha is 63 for a fade to
        // black and 191 for a fade from black.
        float progress = (float) elapsedTicks / totalTicks;
        float darkness = toBlack ? progress : 1.0f - progress;
        int alpha = (int) (Math.max(0.0f, Math.min(1.0f, darkness)) * 255);
        if (alpha <= 0) return;

        // Alpha sits in the top byte and RGB is 0, which gives black.
        fillScreen(event.getMatrixStack(), alpha << 24);
    }

    /** Covers the whole screen with one colour, blended over what is drawn. */
    static void fillScreen(MatrixStack matrixStack, int argb) {
        Minecraft mc = Minecraft.func_71410_x();
        // Depth test and depth writes are turned off so the quad covers everything already drawn.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        AbstractGui.func_238467_a_(matrixStack, 0, 0,
            mc.func_228018_at_().func_198107_o(),
            mc.func_228018_at_().func_198087_p(),
            argb);

        // Restores the state the later HUD drawing expects.
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }
}
