/*
 * Runs a timed screen-corruption effect whose strength follows a fade-in, fluctuate, fade-out
 * schedule. triggerNightmareGlitch arms it and seeds the drifting rectangles and scrolling lines.
 * onClientTick then updates intensity and every effect once per client tick. onRenderOverlay draws
 * from that shared state each frame without changing the counters. When the countdown reaches
 * zero, cleanup clears all state and both handlers return early until the next trigger.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Triggers and renders a subtle background glitch/corruption effect
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class NightmareGlitchRenderer {
    
    private static boolean isActive = false;
    /**
     * Counts client ticks and decides which part of the intensity schedule applies.
     */
    private static int remainingTicks = 0;
    /**
     * Stays between 0 and 0.4 under the schedule in onClientTick, and most effect chances scale
     * with it.
     */
    private static float intensity = 0.0f;
    
    // Visual effect parameters
    private static List<GlitchLayer> glitchLayers = new ArrayList<>();
    private static List<CorruptionLine> corruptionLines = new ArrayList<>();
    private static final Random RANDOM = new Random();
    
    // Effect parameters
    private static int tearY = 0;
    /**
     * Toggled on and off at random. tearY is rerolled only when it turns on, so a tear keeps its
     * row until it closes.
     */
    private static boolean screenTorn = false;
    private static float rgbShiftAmount = 0.0f;
    
    public static void triggerNightmareGlitch(int duration) {
        isActive = true;
        remainingTicks = duration;
        // Restarting resets intensity to 0 and replaces the layers and lines, so a retrigger
        // starts over rather than continuing.
        intensity = 0.0f;
        
        // Initialize effects
        initializeGlitchEffects();
        
        System.out.println("[NightmareGlitch] Triggered for " + duration + " ticks");
    }
    
    private static void initializeGlitchEffects() {
        // Layers and lines are sized to the window at trigger time; later respawns reread the
        // size.
        Minecraft mc = Minecraft.func_71410_x();
        int width = mc.func_228018_at_().func_198107_o();
        int height = mc.func_228018_at_().func_198087_p();
        
        // Create random glitch layers
        glitchLayers.clear();
        for (int i = 0; i < 3; i++) {
            glitchLayers.add(new GlitchLayer(width, height));
        }
        
        // Create corruption lines
        corruptionLines.clear();
        for (int i = 0; i < 5; i++) {
            corruptionLines.add(new CorruptionLine(width, height));
        }
    }
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !isActive) return;
        
        // Example for duration 600: for the first 199 ticks intensity fades in at 0.01 per tick,
        // reaching 0.3 after 30. From 400 down to 100 it is redrawn each tick between 0.3 and 0.4.
        // Below 100 it drops 0.01 per tick and hits 0 within 40 ticks.
        remainingTicks--;
        
        // Fade in/out intensity
        if (remainingTicks > 400) {
            // With a duration between 101 and 400 there is no fade-in, and the first tick jumps
            // straight to at least 0.3. With 100 or less, intensity never rises above 0.
            intensity = Math.min(intensity + 0.01f, 0.3f); // Fade in slowly
        } else if (remainingTicks < 100) {
            intensity = Math.max(intensity - 0.01f, 0.0f); // Fade out slowly
        } else {
            intensity = 0.3f + (RANDOM.nextFloat() * 0.1f); // Fluctuate intensity
        }
        
        // Update effects based on intensity
        updateGlitchLayers();
        updateCorruptionLines();
        updateScreenTear();
        updateRGBShift();
        
        // End effect
        if (remainingTicks <= 0) {
            // The final tick still updates every effect before cleanup. A duration of zero or less
            // ends on the first tick.
            cleanup();
        }
    }
    
    private static void updateGlitchLayers() {
        for (GlitchLayer layer : glitchLayers) {
            layer.update(intensity);
        }
        
        // Randomly spawn new glitch layers
        if (RANDOM.nextFloat() < intensity * 0.1f && glitchLayers.size() < 10) {
            // The spawn chance is intensity × 0.1 per tick, about 3 to 4 percent at peak, and the
            // size check caps the list at 10 layers.
            Minecraft mc = Minecraft.func_71410_x();
            glitchLayers.add(new GlitchLayer(
                mc.func_228018_at_().func_198107_o(),
                mc.func_228018_at_().func_198087_p()
            ));
        }
    }
    
    private static void updateCorruptionLines() {
        for (CorruptionLine line : corruptionLines) {
            line.update(intensity);
        }
    }
    
    private static void updateScreenTear() {
        // At intensity 0.3 the tear toggles with a 1.5 percent chance per tick, so tears open and
        // close only now and then.
        if (RANDOM.nextFloat() < intensity * 0.05f) {
            screenTorn = !screenTorn;
            if (screenTorn) {
                Minecraft mc = Minecraft.func_71410_x();
                tearY = RANDOM.nextInt(mc.func_228018_at_().func_198087_p());
            }
        }
    }
    
    private static void updateRGBShift() {
        // Ranges from intensity up to three times it; for example, 0.3 gives 0.3 to 0.9.
        rgbShiftAmount = intensity * (1.0f + RANDOM.nextFloat() * 2.0f);
    }
    
    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || !isActive) return;
        
        MatrixStack matrixStack = event.getMatrixStack();
        Minecraft mc = Minecraft.func_71410_x();
        int width = mc.func_228018_at_().func_198107_o();
        int height = mc.func_228018_at_().func_198087_p();
        
        // Apply screen shake
        float shake = intensity * 2.0f;
        // Shaking applies only when intensity is above 0.05. The offset is up to ±intensity pixels
        // per axis, rerolled each frame. The pop at the end tests the same local value, so push
        // and pop pair up.
        if (shake > 0.1f) {
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(
                (RANDOM.nextFloat() - 0.5f) * shake,
                (RANDOM.nextFloat() - 0.5f) * shake,
                0
            );
        }
        
        // Blending is needed for the low-alpha fills below to tint the screen rather than cover
        // it.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableTexture();
        
        // Render RGB shift
        if (rgbShiftAmount > 0.1f) {
            renderRGBShift(matrixStack, width, height);
        }
        
        // Render glitch layers
        for (GlitchLayer layer : glitchLayers) {
            layer.render(matrixStack);
        }
        
        // Render corruption lines
        for (CorruptionLine line : corruptionLines) {
            line.render(matrixStack, width);
        }
        
        // Render screen tear
        if (screenTorn) {
            renderScreenTear(matrixStack, width, height);
        }
        
        // Render static noise
        renderStaticNoise(matrixStack, width, height);
        
        // Render random corrupted text occasionally
        if (intensity > 0.2f && RANDOM.nextFloat() < intensity * 0.1f) {
            // Shown only above intensity 0.2, and then on about 3 to 4 percent of frames at peak.
            renderCorruptedText(matrixStack, mc.field_71466_p, width, height);
        }
        
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
        
        if (shake > 0.1f) {
            matrixStack.func_227865_b_();
        }
    }
    
    private static void renderRGBShift(MatrixStack matrixStack, int width, int height) {
        // Red channel shift
        int redShift = (int)rgbShiftAmount;
        AbstractGui.func_238467_a_(matrixStack, -redShift, 0, width - redShift, height, 0x10FF0000);
        
        // Blue channel shift (opposite)
        int blueShift = -(int)rgbShiftAmount;
        AbstractGui.func_238467_a_(matrixStack, -blueShift, 0, width - blueShift, height, 0x100000FF);
    }
    
    private static void renderScreenTear(MatrixStack matrixStack, int width, int height) {
        // The tear height is rerolled every frame, so the band flickers between 2 and 6 pixels
        // tall below tearY.
        int tearHeight = 2 + RANDOM.nextInt(5);
        
        // Draw black tear line
        AbstractGui.func_238467_a_(matrixStack, 0, tearY, width, tearY + tearHeight, 0x80000000);
        
        // Draw random colored pixels along the tear
        for (int i = 0; i < width; i += 4) {
            // Every fourth column gets a 2-pixel strip in a random colour at alpha 0x40 over the
            // black line.
            int color = 0x40000000 | (RANDOM.nextInt(256) << 16) | (RANDOM.nextInt(256) << 8) | RANDOM.nextInt(256);
            AbstractGui.func_238467_a_(matrixStack, i, tearY, i + 2, tearY + tearHeight, color);
        }
    }
    
    private static void renderStaticNoise(MatrixStack matrixStack, int width, int height) {
        // Below intensity 0.1 no noise is drawn, which covers the start of a fade-in and the end
        // of a fade-out.
        if (intensity < 0.1f) return;
        
        // The screen is split into 8-pixel cells, each filled with chance intensity × 0.2. At 0.3
        // that is 6 percent of cells, grey at alpha 6.
        int noiseAlpha = (int)(intensity * 20);
        for (int x = 0; x < width; x += 8) {
            for (int y = 0; y < height; y += 8) {
                if (RANDOM.nextFloat() < intensity * 0.2f) {
                    int gray = RANDOM.nextInt(256);
                    int color = (noiseAlpha << 24) | (gray << 16) | (gray << 8) | gray;
                    AbstractGui.func_238467_a_(matrixStack, x, y, x + 8, y + 8, color);
                }
            }
        }
    }
    
    private static void renderCorruptedText(MatrixStack matrixStack, FontRenderer font, int width, int height) {
        String[] texts = {"DB", "ERROR", "NULL", "\u00a7k??"};
        String text = texts[RANDOM.nextInt(texts.length)];
        
        matrixStack.func_227860_a_();
        // Scale is between 1 and 3, and the push and pop keep the scaling from leaking into later
        // drawing.
        float scale = 1.0f + (RANDOM.nextFloat() * 2.0f);
        matrixStack.func_227862_a_(scale, scale, scale);
        
        // Position in scaled coordinates so the text stays on screen
        int x = (int)(RANDOM.nextFloat() * width / scale);
        int y = (int)(RANDOM.nextFloat() * height / scale);
        
        font.func_238421_b_(matrixStack, text, x, y, 0x40FF0000);
        
        matrixStack.func_227865_b_();
    }
    
    /**
     * tearY is left as is; it is not used until screenTorn is set again, which also rerolls it.
     */
    private static void cleanup() {
        isActive = false;
        remainingTicks = 0;
        intensity = 0.0f;
        glitchLayers.clear();
        corruptionLines.clear();
        screenTorn = false;
        rgbShiftAmount = 0.0f;
    }
    
    // Inner classes for visual effects
    private static class GlitchLayer {
        /**
         * Position and size are in screen pixels, so a layer can start near an edge and extend
         * past it.
         */
        float x, y, width, height;
        int color;
        float alpha;
        /**
         * Counted down in client ticks by update. When it runs out the layer rerandomises itself
         * instead of being removed, so update never shrinks the list.
         */
        int lifetime;
        
        GlitchLayer(int screenWidth, int screenHeight) {
            randomize(screenWidth, screenHeight);
        }
        
        void randomize(int screenWidth, int screenHeight) {
            x = RANDOM.nextFloat() * screenWidth;
            y = RANDOM.nextFloat() * screenHeight;
            width = 10 + RANDOM.nextFloat() * 100;
            height = 5 + RANDOM.nextFloat() * 50;
            // Alpha between 0.05 and 0.2 ends up in the colour's top byte as roughly 12 to 50.
            alpha = 0.05f + RANDOM.nextFloat() * 0.15f;
            // Each layer lives 5 to 24 ticks before respawning.
            lifetime = 5 + RANDOM.nextInt(20);
            
            // Random purple/red/blue tint
            int r = RANDOM.nextInt(50);
            int g = RANDOM.nextInt(25);
            int b = RANDOM.nextInt(75) + 25;
            // Red 0–49, green 0–24 and blue 25–99 keep the tint dark and blue-leaning.
            color = ((int)(alpha * 255) << 24) | (r << 16) | (g << 8) | b;
        }
        
        void update(float intensity) {
            lifetime--;
            
            // Move slightly
            if (RANDOM.nextFloat() < intensity * 0.5f) {
                // Moves up to ±10 pixels horizontally and ±5 vertically, with a chance of half the
                // intensity per tick.
                x += (RANDOM.nextFloat() - 0.5f) * 20;
                y += (RANDOM.nextFloat() - 0.5f) * 10;
            }
            
            // Resize
            if (RANDOM.nextFloat() < intensity * 0.1f) {
                // Each side is scaled by 0.9 to 1.1, so repeated resizes random-walk the size.
                width *= (0.9f + RANDOM.nextFloat() * 0.2f);
                height *= (0.9f + RANDOM.nextFloat() * 0.2f);
            }
            
            // Respawn if dead
            if (lifetime <= 0) {
                // Respawning rereads the window size, so new layers follow a resized window.
                Minecraft mc = Minecraft.func_71410_x();
                randomize(
                    mc.func_228018_at_().func_198107_o(),
                    mc.func_228018_at_().func_198087_p()
                );
            }
        }
        
        void render(MatrixStack matrixStack) {
            AbstractGui.func_238467_a_(matrixStack, (int)x, (int)y, (int)(x + width), (int)(y + height), color);
        }
    }
    
    private static class CorruptionLine {
        /**
         * Kept as a float so slow speeds still accumulate across ticks.
         */
        float y;
        int height;
        float speed;
        int color;
        
        CorruptionLine(int screenWidth, int screenHeight) {
            y = RANDOM.nextInt(screenHeight);
            height = 1;
            speed = 0.5f + RANDOM.nextFloat() * 1.5f;
            color = 0x20000000 | (RANDOM.nextInt(25) << 16) | (RANDOM.nextInt(25) << 8) | RANDOM.nextInt(50);
        }
        
        void update(float intensity) {
            // A speed of 0.5 to 2 pixels per tick is scaled by intensity. At 0.3 a line moves 0.15
            // to 0.6 pixels per tick, and it stops when intensity is 0.
            y += speed * intensity;
            
            // Wrap around
            if (y > Minecraft.func_71410_x().func_228018_at_().func_198087_p()) {
                // Restarting at minus its height puts the line just above the top edge, with a
                // fresh speed.
                y = -height;
                speed = 0.5f + RANDOM.nextFloat() * 1.5f;
            }
        }
        
        void render(MatrixStack matrixStack, int width) {
            AbstractGui.func_238467_a_(matrixStack, 0, (int)y, width, (int)y + height, color);
        }
    }
}
