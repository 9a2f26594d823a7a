/*
 * Draws a timed full-screen overlay for one of three numbered phases and keeps a shake offset that
 * other code can read through the getters. startEffect stores the phase, intensity and length and
 * zeroes the timer. onRenderOverlay then advances that timer and calls the matching phase
 * renderer. Each phase renderer sets the shared vignette, static and shake fields and draws
 * through renderVignette and renderStatic. Once the timer reaches the duration, the phase goes
 * back to -1 and the effect stops drawing.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders Jumpscare DB's unique visual effects based on her phase
 */
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class JumpscareDBEffectRenderer {
    
    /**
     * -1 means no effect is running, and onRenderOverlay returns early on any negative value.
     * Values other than 0, 1 and 2 still run the timer but draw nothing.
     */
    private static int currentPhase = -1;
    private static int entityId = -1;
    /**
     * Scales the RUSH and SCREAM shake amplitudes only; the STATIC phase shake ignores it.
     */
    private static float intensity = 0.0f;
    private static int duration = 0;
    /**
     * Counts overlay render passes rather than game ticks, since onRenderOverlay increments it, so
     * duration is measured in the same units.
     */
    private static int effectTimer = 0;
    private static final Random random = new Random();
    
    // Shake parameters
    private static float shakeX = 0.0f;
    private static float shakeY = 0.0f;
    
    // Static/noise parameters
    private static int staticIntensity = 0;
    
    // Vignette parameters
    private static float vignetteStrength = 0.0f;
    
    /**
     * Start a new effect
     */
    public static void startEffect(int phase, int dbEntityId, float effectIntensity, int effectDuration) {
        // Calling this while an effect runs replaces it outright, including its phase and
        // remaining time.
        currentPhase = phase;
        entityId = dbEntityId;
        intensity = effectIntensity;
        duration = effectDuration;
        effectTimer = 0;
        
        System.out.println("[JumpscareDB] Effect started - Phase: " + phase + ", Intensity: " + intensity);
    }
    
    /**
     * Main render event handler - renders the overlay effects
     */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Drawing only on the ALL element keeps the effect to one pass per frame instead of one
        // per HUD element.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (currentPhase < 0) return;
        
        Minecraft mc = Minecraft.func_71410_x();
        MatrixStack matrix = event.getMatrixStack();
        int width = mc.func_228018_at_().func_198107_o();
        int height = mc.func_228018_at_().func_198087_p();
        
        // Update effect timer
        if (effectTimer < duration) {
            // Incrementing before drawing makes progress run from 1/duration up to exactly 1. With
            // a duration of 0 or less this branch is never taken and the effect ends on the first
            // pass.
            effectTimer++;
            
            // Render based on current phase
            switch (currentPhase) {
                case 0:
                    // RUSH phase - creeping darkness
                    renderRushEffect(matrix, width, height, mc);
                    break;
                case 1:
                    // SCREAM phase - full chaos
                    renderScreamEffect(matrix, width, height, mc);
                    break;
                case 2:
                    // STATIC phase - corruption
                    renderStaticEffect(matrix, width, height, mc);
                    break;
            }
        } else {
            // Effect ended
            currentPhase = -1;
            // Zeroing the shake and static fields here is what makes getShakeX and getShakeY fall
            // back to 0 once the effect is over.
            shakeX = 0.0f;
            shakeY = 0.0f;
            staticIntensity = 0;
            vignetteStrength = 0.0f;
        }
    }
    
    /**
     * RUSH phase - creeping darkness and light distortion
     */
    private static void renderRushEffect(MatrixStack matrix, int width, int height, Minecraft mc) {
        // Example: duration 100 at timer 50 gives progress 0.5, so vignette strength 0.3 and 15
        // static specks. Both grow linearly to 0.6 and 30 at the end.
        float progress = (float)effectTimer / duration;
        
        // Vignette that gets stronger
        vignetteStrength = progress * 0.6f;
        renderVignette(matrix, width, height, vignetteStrength);
        
        // More frequent shakes
        if (effectTimer % 2 == 0) {
            // Each axis ranges over ±1.5 × intensity and is rerolled only on even timer values.
            shakeX = (random.nextFloat() - 0.5f) * 3.0f * intensity;
            shakeY = (random.nextFloat() - 0.5f) * 3.0f * intensity;
        }
        
        // Gradual static buildup
        staticIntensity = (int)(progress * 30);
        renderStatic(matrix, width, height, staticIntensity);
        
        // Occasional screen tears
        if (random.nextFloat() < 0.3f) {
            // About three passes in ten draw one half-transparent black band, 2 to 6 pixels tall,
            // across the full width.
            int y = random.nextInt(height);
            int lineHeight = 2 + random.nextInt(5);
            AbstractGui.func_238467_a_(matrix, 0, y, width, y + lineHeight, 0x80000000);
        }
    }
    
    /**
     * SCREAM phase - maximum chaos and intensity
     */
    private static void renderScreamEffect(MatrixStack matrix, int width, int height, Minecraft mc) {
        // Progress here drives only the static count and the flash fade; the vignette stays fixed
        // at 0.95.
        float progress = (float)effectTimer / duration;
        
        // Intense vignette
        vignetteStrength = 0.95f;
        renderVignette(matrix, width, height, vignetteStrength);
        
        // Violent shaking
        // Shake is rolled every frame, up to ±7.5 × intensity on each axis.
        shakeX = (random.nextFloat() - 0.5f) * 15.0f * intensity;
        shakeY = (random.nextFloat() - 0.5f) * 15.0f * intensity;
        
        // Heavy static
        staticIntensity = 150 + (int)(progress * 100);
        // The speck count climbs from about 151 to 250 over the effect.
        renderStatic(matrix, width, height, staticIntensity);
        
        // Massive screen tears
        for (int i = 0; i < 20; i++) {
            int y = random.nextInt(height);
            int tearHeight = 5 + random.nextInt(15);
            // Offsets run from -25 to 24, so each tear is a full-width band slid sideways, leaving
            // a gap at one edge.
            int offset = random.nextInt(50) - 25;
            AbstractGui.func_238467_a_(matrix, offset, y, width + offset, y + tearHeight, 0xFF000000);
            
            // Half the tears get a half-transparent red layer over the opaque black one.
            if (random.nextFloat() < 0.5f) {
                // Red tears
                AbstractGui.func_238467_a_(matrix, offset, y, width + offset, y + tearHeight, 0x80FF0000);
            }
        }
        
        // Screen flashes
        if (effectTimer % 3 < 2) {
            // Flashes draw on two of every three passes (timer mod 3 equal to 0 or 1). Alpha fades
            // from near 100 to 0; for example, progress 0.5 gives alpha 50, colour 0x32FFFFFF.
            int flashAlpha = (int)((1.0f - progress) * 100);
            AbstractGui.func_238467_a_(matrix, 0, 0, width, height, (flashAlpha << 24) | 0xFFFFFF);
        }
        
        // Glitch text overlay
        if (random.nextFloat() < 0.3f) {
            String[] glitchText = {"ERROR", "FATAL", "\u00a7k???", "RUN", "NO ESCAPE"};
            String text = glitchText[random.nextInt(glitchText.length)];
            // nextInt needs a positive bound, so this relies on the scaled screen being wider than
            // 50 and taller than 20.
            int x = random.nextInt(width - 50);
            int y = random.nextInt(height - 20);
            mc.field_71466_p.func_238421_b_(matrix, text, x, y, 0xFFFF0000);
        }
    }
    
    /**
     * STATIC phase - corruption and interference
     */
    private static void renderStaticEffect(MatrixStack matrix, int width, int height, Minecraft mc) {
        // Everything in this phase fades out. At progress 0.25 the vignette is 0.525, the static
        // is 150 specks and the noise-block alpha is 191.
        float progress = (float) effectTimer / duration;
        
        // Fading vignette
        vignetteStrength = (1.0f - progress) * 0.7f;
        renderVignette(matrix, width, height, vignetteStrength);
        
        // Heavy static that fades
        staticIntensity = (int)((1.0f - progress) * 200);
        renderStatic(matrix, width, height, staticIntensity);
        
        // Screen shake that fades too
        if (effectTimer % 2 == 0) {
            // This shake is ±4 × (1 − progress) on each axis and does not use intensity.
            shakeX = (random.nextFloat() - 0.5f) * 8.0f * (1.0f - progress);
            shakeY = (random.nextFloat() - 0.5f) * 8.0f * (1.0f - progress);
        }
        
        // Digital noise blocks
        for (int i = 0; i < 30; i++) {
            int px = random.nextInt(width);
            int py = random.nextInt(height);
            int size = 1 + random.nextInt(3);
            int alpha = (int)((1.0f - progress) * 255);
            // Thirty cyan squares of 1 to 3 pixels are drawn per pass, all sharing the same fading
            // alpha.
            AbstractGui.func_238467_a_(matrix, px, py, px + size, py + size, (alpha << 24) | 0x00FFFF);
        }
    }
    
    /**
     * Renders vignette darkness around edges
     */
    private static void renderVignette(MatrixStack matrix, int width, int height, float strength) {
        // Zero or negative strength skips both the drawing and the blend state changes.
        if (strength <= 0) return;
        
        // Blending must be on for the per-strip alpha to darken the view rather than paint solid
        // black.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        // Example: strength 0.6 gives baseAlpha 153.
        int baseAlpha = (int)(strength * 255);
        
        // Top
        for (int i = 0; i < 10; i++) {
            // The top third is split into ten strips, with alpha falling from baseAlpha at the
            // edge to a tenth of it, e.g. 153 down to 15. Integer division means strip heights can
            // differ by a pixel.
            int y1 = (height / 3) * i / 10;
            int y2 = (height / 3) * (i + 1) / 10;
            int alpha = (int)(baseAlpha * (1.0f - (float)i / 10));
            int color = (alpha << 24) | 0x000000;
            AbstractGui.func_238467_a_(matrix, 0, y1, width, y2, color);
        }
        
        // Bottom
        for (int i = 0; i < 10; i++) {
            // The bottom third mirrors the top: the strip nearest the middle is fully clear and
            // the edge strip gets 0.9 × baseAlpha.
            int y1 = height * 2 / 3 + (height / 3) * i / 10;
            int y2 = height * 2 / 3 + (height / 3) * (i + 1) / 10;
            int alpha = (int)(baseAlpha * ((float)i / 10));
            int color = (alpha << 24) | 0x000000;
            AbstractGui.func_238467_a_(matrix, 0, y1, width, y2, color);
        }
        
        // Left
        for (int i = 0; i < 10; i++) {
            // Left and right use a quarter of the width with the same ramps. Where they overlap
            // the top and bottom bands, the corners stack and darken further.
            int x1 = (width / 4) * i / 10;
            int x2 = (width / 4) * (i + 1) / 10;
            int alpha = (int)(baseAlpha * (1.0f - (float)i / 10));
            int color = (alpha << 24) | 0x000000;
            AbstractGui.func_238467_a_(matrix, x1, 0, x2, height, color);
        }
        
        // Right
        for (int i = 0; i < 10; i++) {
            int x1 = width * 3 / 4 + (width / 4) * i / 10;
            int x2 = width * 3 / 4 + (width / 4) * (i + 1) / 10;
            int alpha = (int)(baseAlpha * ((float)i / 10));
            int color = (alpha << 24) | 0x000000;
            AbstractGui.func_238467_a_(matrix, x1, 0, x2, height, color);
        }
        
        RenderSystem.disableBlend();
    }
    
    /**
     * Renders static noise
     */
    private static void renderStatic(MatrixStack matrix, int width, int height, int speckCount) {
        // A count of zero or less draws nothing.
        if (speckCount <= 0) return;
        
        // Specks are fully opaque black or white, each 1 or 2 pixels square.
        RenderSystem.enableBlend();
        
        for (int i = 0; i < speckCount; i++) {
            int px = random.nextInt(width);
            int py = random.nextInt(height);
            int size = 1 + random.nextInt(2);
            int color = random.nextBoolean() ? 0xFFFFFFFF : 0xFF000000;
            AbstractGui.func_238467_a_(matrix, px, py, px + size, py + size, color);
        }
        
        RenderSystem.disableBlend();
    }
    
    /**
     * Get current shake offset for camera effects
     */
    public static float getShakeX() {
        // Returns the last rolled offset. RUSH and STATIC reroll only on even timer values, so the
        // same value is reported for two passes in a row.
        return shakeX;
    }
    
    public static float getShakeY() {
        return shakeY;
    }
}
