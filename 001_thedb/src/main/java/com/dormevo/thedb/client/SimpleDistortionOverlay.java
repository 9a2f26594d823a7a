/*
 * Draws a timed full-screen glitch effect on top of the HUD, optionally tied to one entity.
 * trigger sets static state that the render handler reads and updates on every full-overlay pass.
 * The handler stops early if the tracked entity is no longer found, and derives an intensity from
 * a fixed 100-frame envelope plus random spikes. It then layers translucent rectangles, scan
 * lines, noise and occasional text scaled by that intensity, and finally uses up one count. All
 * randomness comes from one shared Random, so the picture differs every frame.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class SimpleDistortionOverlay {
    /**
     * Remaining render passes; the effect draws only while this is positive.
     */
    private static int distortionTicks = 0;
    /**
     * A value of -1 turns off the entity check, so the effect runs for its full count.
     */
    private static int entityId = -1;
    private static final Random random = new Random();
    /**
     * Frames left in the current spike, during which intensity is doubled and, while the value is
     * above 12, a full-screen flash is drawn.
     */
    private static int glitchIntensitySpike = 0;
    /**
     * Counts frames since the last batch of overlay rectangles, which guarantees one batch at
     * least every five frames.
     */
    private static int framesSinceRectBurst = 0;


    /**
     * Restarts the countdown and clears any running spike, while the rectangle-burst counter keeps
     * its value.
     */
    public static void trigger(int ticks, int entityIdToTrack) {
        distortionTicks = ticks;
        entityId = entityIdToTrack;
        glitchIntensitySpike = 0;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Only the ALL element type proceeds, so the effect is drawn once per frame.
        if (distortionTicks <= 0 || event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        
        // Check if entity still exists
        if (mc.field_71441_e != null && entityId != -1) {
            // A lookup that returns null ends the effect at once without drawing. When no world is
            // loaded the check is skipped and drawing carries on.
            Entity entity = mc.field_71441_e.func_73045_a(entityId);
            if (entity == null) {
                // Entity despawned, clear effect
                distortionTicks = 0;
                return;
            }
        }

        int w = mc.func_228018_at_().func_198107_o();
        int h = mc.func_228018_at_().func_198087_p();
        
        // This return comes before the decrement at the end, so the countdown pauses while the
        // window has no size.
        if (w <= 0 || h <= 0) return;

        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int totalDuration = 100;
        // Elapsed time is measured against a fixed 100 frames, not against the count passed to
        // trigger. trigger(100) starts at elapsed 0, while trigger(40) starts at elapsed 60 and
        // goes straight to the fade-out.
        int elapsed = totalDuration - distortionTicks;
        float baseIntensity = 0.5f;

        // Fade-in (first 20 frames)
        if (elapsed < 20) {
            // Elapsed 10 gives 0.25. The ramp ends at 0.475 on elapsed 19 and jumps to 1.0 on the
            // next frame.
            baseIntensity = (elapsed / 20.0f) * 0.5f;
        }
        // Sustain
        else if (elapsed < 60) {
            baseIntensity = 1.0f;
        }
        // Fade-out
        else {
            // Elapsed 80 gives 20/40 = 0.5, and from elapsed 97 on the 0.1 floor takes over.
            baseIntensity = Math.max(0.1f, (totalDuration - elapsed) / 40.0f);
        }
        
        // ===== CHAOTIC GLITCH SPIKES =====
        // Random intensity explosions that don't follow predictable patterns
        if (random.nextFloat() < 0.05f) { // 5% chance each frame for a spike
            // A new roll can replace a spike that is already running with a fresh 10 to 24 frames.
            glitchIntensitySpike = 10 + random.nextInt(15); // 10-24 frames
        }
        
        if (glitchIntensitySpike > 0) {
            glitchIntensitySpike--;
            // Sustain intensity 1.0 becomes 1.5 through the cap, and fade-in 0.25 becomes 0.5, so
            // every later layer must handle values up to 1.5.
            baseIntensity = Math.min(1.5f, baseIntensity * 2.0f); // Double intensity, max 1.5
        }
        
        // ===== CHROMATIC ABERRATION =====
        // Simulate color channel separation
        if (random.nextFloat() < baseIntensity * 0.3f) {
            // At intensity 1.0 the shift is 15, so offsetX falls in -15 to 15 and both tinted
            // copies get alpha 30.
            int aberrationStrength = Math.max(1, (int)(baseIntensity * 15));
            // Red channel offset
            int offsetX = random.nextInt(aberrationStrength * 2 + 1) - aberrationStrength;
            AbstractGui.func_238467_a_(event.getMatrixStack(), offsetX, 0, w + offsetX, h, (int)(baseIntensity * 30) << 24 | 0xFF0000);
            // Blue channel offset (opposite direction)
            AbstractGui.func_238467_a_(event.getMatrixStack(), -offsetX, 0, w - offsetX, h, (int)(baseIntensity * 30) << 24 | 0x0000FF);
        }

        // ===== HORIZONTAL TEARING =====
        // Multiple horizontal bars at random offsets
        if (random.nextFloat() < baseIntensity * 0.4f) {
            // Draws three to seven bars. Each is 2 to 1 + max(1, 8 × intensity) pixels tall, so 2
            // to 9 at intensity 1.0, and is clipped at the bottom edge.
            int numBars = 3 + random.nextInt(5);
            for (int i = 0; i < numBars; i++) {
                if (h > 0) {
                    int barY = random.nextInt(Math.max(1, h));
                    int maxBarHeight = Math.max(1, (int)(8 * baseIntensity));
                    int barHeight = 2 + random.nextInt(maxBarHeight);
                    int maxOffset = Math.max(1, (int)(40 * baseIntensity));
                    int offsetX = random.nextInt(maxOffset * 2 + 1) - maxOffset;
                    // The color has no RGB bits, so the bars are black with alpha 100 × intensity.
                    AbstractGui.func_238467_a_(event.getMatrixStack(), offsetX, barY, w + offsetX, Math.min(h, barY + barHeight), (int)(baseIntensity * 100) << 24);
                }
            }
        }
        
        // ===== SCAN LINES =====
        // Vertical scan lines that move
        int scanOffset = (int)(System.currentTimeMillis() / 50);
        for (int x = 0; x < w; x += 3) {
            // Columns sit on every third pixel, and only those with (x + offset) mod 6 below 3 are
            // drawn. With offset 0 that is x = 0, 6, 12 …, and an offset of 3 shifts the set to x
            // = 3, 9, 15 ….
            if ((x + scanOffset) % 6 < 3) {
                AbstractGui.func_238467_a_(event.getMatrixStack(), x, 0, x + 1, h, (int)(baseIntensity * 20) << 24 | 0x001a33);
            }
        }

        // ===== CORRUPTION BLOCKS =====
        // Large chunks of corrupted pixels
        int numBlocks = Math.max(0, (int)(baseIntensity * 20));
        for (int i = 0; i < numBlocks; i++) {
            if (w > 0 && h > 0) {
                int blockX = random.nextInt(Math.max(1, w));
                int blockY = random.nextInt(Math.max(1, h));
                int maxBlockW = Math.max(1, (int)(30 * baseIntensity));
                int maxBlockH = Math.max(1, (int)(30 * baseIntensity));
                int blockW = 4 + random.nextInt(maxBlockW);
                int blockH = 4 + random.nextInt(maxBlockH);
                int color = random.nextInt(3);
                int colorValue = 0;
                switch (color) {
                    case 0: colorValue = 0x000033; break;
                    case 1: colorValue = 0x1A0033; break;
                    case 2: colorValue = 0x000000; break;
                }
                AbstractGui.func_238467_a_(event.getMatrixStack(), blockX, blockY, Math.min(w, blockX + blockW), Math.min(h, blockY + blockH), 
                    (int)(baseIntensity * 150) << 24 | colorValue);
            }
        }

        // ===== NOISE PARTICLES =====
        // Scattered dark/bright pixels forming noise
        int staticDensity = Math.max(0, (int)(baseIntensity * 100));
        for (int i = 0; i < staticDensity; i++) {
            if (w > 0 && h > 0) {
                int x = random.nextInt(Math.max(1, w));
                int y = random.nextInt(Math.max(1, h));
                int size = 1 + random.nextInt(3);
                int brightness = random.nextInt(256);
                int staticColor = (brightness << 16) | (brightness << 8) | brightness;
                AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, Math.min(w, x + size), Math.min(h, y + size), 
                    (int)(baseIntensity * 100) << 24 | staticColor);
            }
        }

        // ===== CORRUPTED OVERLAY RECTANGLES =====
        // Large translucent overlay rectangles at random positions
        framesSinceRectBurst++;
        // A batch is forced once five frames have passed since the last one, and can come sooner
        // at random. Either way the counter restarts.
        if (framesSinceRectBurst >= 5 || random.nextFloat() < baseIntensity * 0.2f) {
            framesSinceRectBurst = 0;
            int numRects = 1 + random.nextInt(3);
            for (int i = 0; i < numRects; i++) {
                if (w > 0 && h > 0) {
                    int rectX = random.nextInt(Math.max(1, w));
                    int rectY = random.nextInt(Math.max(1, h));
                    // Widths run from 50 up to 49 + 200 × intensity and heights from 20 up to 19 +
                    // 100 × intensity, and both are clipped to the screen edge.
                    int maxRectW = Math.max(1, (int)(200 * baseIntensity));
                    int maxRectH = Math.max(1, (int)(100 * baseIntensity));
                    int rectW = 50 + random.nextInt(maxRectW);
                    int rectH = 20 + random.nextInt(maxRectH);
                    float r = random.nextFloat() * 0.1f;
                    float g = random.nextFloat() * 0.2f;
                    float b = 0.3f + random.nextFloat() * 0.4f;
                    float a = Math.min(1.0f, baseIntensity * (0.3f + random.nextFloat() * 0.4f));
                    // Alpha up to 1.5 * 0.7 = 1.05 would give 267 and overflow the alpha byte, so it is capped at 1.
                    AbstractGui.func_238467_a_(event.getMatrixStack(), rectX, rectY, Math.min(w, rectX + rectW), Math.min(h, rectY + rectH), 
                        ((int)(a * 255) << 24) | ((int)(r * 255) << 16) | ((int)(g * 255) << 8) | (int)(b * 255));
                }
            }
        }

        // ===== VIGNETTE (EDGE DARKENING) =====
        float vignetteStrength = baseIntensity * 0.6f;
        // Strength is 0.6 × intensity, so intensity 1.0 gives each band alpha 90. The bands cover
        // the outer 15 percent on each side and overlap at the corners, which are darkened twice.
        // The max(1, …) keeps every band at least one pixel wide.
        int vignetteTop = Math.max(1, (int)(h * 0.15));
        int vignetteBottom = Math.max(1, (int)(h * 0.85));
        int vignetteLeft = Math.max(1, (int)(w * 0.15));
        int vignetteRight = Math.max(1, (int)(w * 0.85));
        
        // Top darkening
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, w, vignetteTop, (int)(vignetteStrength * 150) << 24);
        // Bottom darkening
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, vignetteBottom, w, h, (int)(vignetteStrength * 150) << 24);
        // Left darkening
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, vignetteLeft, h, (int)(vignetteStrength * 150) << 24);
        // Right darkening
        AbstractGui.func_238467_a_(event.getMatrixStack(), vignetteRight, 0, w, h, (int)(vignetteStrength * 150) << 24);

        // ===== PIXEL CORRUPTION =====
        // Random pixel-level distortion
        if (random.nextFloat() < baseIntensity) {
            for (int i = 0; i < 30; i++) {
                if (w > 0 && h > 0) {
                    int x = random.nextInt(Math.max(1, w));
                    int y = random.nextInt(Math.max(1, h));
                    int size = 2 + random.nextInt(6);
                    int artifactColor = random.nextBoolean() ? 0xFFFF : 0x88FF;
                    // Alpha is capped at 255 because a spike of 1.5 would give 270, which spills
                    // past the alpha byte.
                    AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, Math.min(w, x + size), Math.min(h, y + size), 
                        Math.min(255, (int)(baseIntensity * 180)) << 24 | artifactColor);
                }
            }
        }

        // ===== GLITCH FLASH =====
        // Full-screen flash during spikes
        if (glitchIntensitySpike > 12) {
            // The spike counter was already decremented this frame. A spike started at 24 reads 23
            // here, which gives 0.55, capped to 0.4 (alpha 102), while a spike started at 13 or
            // less never flashes.
            float flashAlpha = Math.min(0.4f, (glitchIntensitySpike - 12) / 8.0f * 0.4f);
            AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, w, h, (int)(flashAlpha * 255) << 24 | 0x0033FF);
        }

        // ===== CORRUPTION TEXT =====
        // Random text glitches
        if (random.nextFloat() < baseIntensity * 0.15f && w > 20 && h > 10) {
            String glitchText = random.nextBoolean() ? "DB" : "§k####";
            int textX = random.nextInt(Math.max(1, w - 20));
            int textY = random.nextInt(Math.max(1, h - 10));
            // Shift binds tighter than OR, so the capped alpha lands in the top byte. Intensity
            // 1.0 gives 200, and a spike of 1.5 gives 300, capped to 255.
            int textColor = 0x88FF | Math.min(255, (int)(baseIntensity * 200)) << 24;
            mc.field_71466_p.func_238421_b_(event.getMatrixStack(), glitchText, textX, textY, textColor);
        }

        RenderSystem.enableDepthTest();

        // A count is used up only after a full draw, so trigger(100) yields 100 drawn frames
        // unless the entity disappears.
        distortionTicks--;
    }
}
