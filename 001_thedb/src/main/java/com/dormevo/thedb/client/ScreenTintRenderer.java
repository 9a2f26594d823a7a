/*
 * Draws a full-screen translucent color wash on top of the finished HUD for a limited number of
 * frames. activate stores the color, strength and frame count in static fields and arms the
 * effect. Each full-overlay render pass then draws one rectangle and uses up one count, until the
 * count is spent and the effect disarms itself.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders a brief colored screen tint overlay for a given number of frames
 */
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class ScreenTintRenderer {
    private static boolean active = false;
    private static int duration = 0;
    private static int r;
    private static int g;
    private static int b;
    private static float intensity = 1.0f;

    /**
     * Overwrites any tint already running, so a second call restarts the countdown with the new
     * color. Each of red, green and blue must be 0 to 255, or it spills into the neighbouring byte
     * of the packed color.
     */
    public static void activate(int red, int green, int blue, int ticks, float tintIntensity) {
        active = true;
        r = red;
        g = green;
        b = blue;
        duration = ticks;
        intensity = tintIntensity;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Only the ALL element type gets past this check, so the tint is painted once per frame
        // rather than once per HUD element.
        if (!active || event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }

        if (duration > 0) {
            duration--;
            
            Minecraft mc = Minecraft.func_71410_x();
            MatrixStack matrix = event.getMatrixStack();
            
            // Render semi-transparent colored tint over the screen
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            
            // Intensity 0.5 gives alpha 64, so red 255, green 0 and blue 0 pack to 0x40FF0000. The
            // alpha fits its byte only while intensity stays below 2.
            int alpha = (int)(128 * intensity); // 50% opacity at full intensity
            int color = (alpha << 24) | (r << 16) | (g << 8) | b;
            
            AbstractGui.func_238467_a_(matrix, 0, 0, 
                mc.func_228018_at_().func_198107_o(), 
                mc.func_228018_at_().func_198087_p(), 
                color);
            
            // Depth writes and depth testing are turned back on so that rendering after this
            // overlay still has them.
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
        } else {
            // The pass that finds the count at zero draws nothing. With ticks of 3, three frames
            // are tinted and the fourth pass disarms the effect.
            active = false;
        }
    }
}
