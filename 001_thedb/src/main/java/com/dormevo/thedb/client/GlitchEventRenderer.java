/*
 * Runs a timed screen glitch on the client. triggerGlitch arms it and fills 30 random squares,
 * onClientTick advances all state once per tick, and onRenderOverlay draws squares, scanlines, a
 * red wash, screen shake and "DB" text while isActive is set. With the countdown decremented
 * first, intensity ramps up while remainingTicks is above 160, jitters from 0.7 to 1.0 between 160
 * and 40, and fades below 40; shake holds at full from 159 to 141. Type 0 also turns MASTER volume
 * down to 0.1 until tick 140, plays WHISPERS, and flickers up to three nearby blocks whose state
 * fails func_196958_f. When the countdown reaches 0, cleanup resets every static field and
 * restores the blocks and the volume.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;
import com.dormevo.thedb.SoundInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class GlitchEventRenderer {

    private static boolean isActive = false;
    private static int remainingTicks = 0;

    private static int glitchType = 0;

    private static class GlitchSquare {
        private float x, y;
        private int width, height;
        private float alpha;
        private int color;
        private boolean visible;
        private final int maxWidth, maxHeight;
        private int lifetime;

        /**
         * The bounds are fixed when the square is made, so a later size change of the drawn area
         * does not move them.
         */
        GlitchSquare(int screenWidth, int screenHeight) {
            this.maxWidth = screenWidth;
            this.maxHeight = screenHeight;
            randomize();
        }

        void randomize() {
            Random rand = new Random();
            // The origin can be anywhere in [0, max), so a square may stick out past the right or
            // bottom edge. Its size is 5 to 54, its alpha 0.3 to 1.0 and its lifetime 5 to 24
            // updates.
            this.x = rand.nextFloat() * maxWidth;
            this.y = rand.nextFloat() * maxHeight;
            this.width = 5 + rand.nextInt(50);
            this.height = 5 + rand.nextInt(50);
            this.alpha = 0.3f + rand.nextFloat() * 0.7f;
            this.visible = true;
            this.lifetime = 5 + rand.nextInt(20);

            int blue = 100 + rand.nextInt(155);
            int green = rand.nextInt(100);
            int red = rand.nextInt(100);

            // Packed as ARGB: alpha 0.5 gives (int)127.5 = 0x7F in the top byte. Blue is 100 to
            // 254 and red and green are 0 to 99, so every colour leans blue.
            this.color = ((int)(alpha * 255) << 24) | (red << 16) | (green << 8) | blue;
        }

        /**
         * Intensity scales each chance. At 1.0 a square jumps 30% of the time, resizes to 5 to 104
         * 20% of the time, toggles visibility 40% of the time and recolours 10% of the time. At 0
         * only the alpha step can fire, and it then sets alpha to 0.1.
         */
        void update(float glitchIntensity) {
            lifetime--;

            if (Math.random() < glitchIntensity * 0.3f) {
                this.x = (float)(Math.random() * maxWidth);
                this.y = (float)(Math.random() * maxHeight);
            }

            if (Math.random() < glitchIntensity * 0.2f) {
                this.width = 5 + (int)(Math.random() * 100 * glitchIntensity);
                this.height = 5 + (int)(Math.random() * 100 * glitchIntensity);
            }

            if (Math.random() < glitchIntensity * 0.4f) {
                this.visible = !this.visible;
            }

            if (Math.random() < 0.3f) {
                this.alpha = Math.min(1.0f, 0.1f + (float)(Math.random() * glitchIntensity));
                // Keeps the RGB bits and replaces only the alpha byte.
                this.color = (this.color & 0x00FFFFFF) | ((int)(alpha * 255) << 24);
            }

            if (Math.random() < glitchIntensity * 0.1f) {
                int blue = 100 + (int)(Math.random() * 155);
                int green = (int)(Math.random() * 100);
                int red = (int)(Math.random() * 100);
                this.color = ((int)(alpha * 255) << 24) | (red << 16) | (green << 8) | blue;
            }

            // Checked after the other changes; randomize also makes the square visible again and
            // gives it a new lifetime.
            if (lifetime <= 0) {
                randomize();
            }
        }

        void render(MatrixStack matrixStack) {
            if (!visible) return;

            AbstractGui.func_238467_a_(matrixStack,
                    (int)x, (int)y,
                    (int)(x + width), (int)(y + height),
                    color);

            // On 20% of draws a visible square adds a one-pixel row from x 0 to maxWidth, at a
            // random height inside the square, in its own RGB with a fixed alpha byte of 0x64.
            if (Math.random() < 0.2f) {
                int lineY = (int)y + (int)(Math.random() * height);
                int lineColor = (color & 0x00FFFFFF) | 0x64000000;
                AbstractGui.func_238467_a_(matrixStack,
                        0, lineY,
                        maxWidth, lineY + 1,
                        lineColor);
            }
        }
    }

    /**
     * Shared by the tick and render handlers. It starts at 30 squares, onClientTick grows it to at
     * most 50, and it never shrinks it below 10.
     */
    private static List<GlitchSquare> squares = new ArrayList<>();
    private static final int SQUARE_COUNT = 30;
    private static float redOverlayAlpha = 0.0f;
    private static float shakeIntensity = 0.0f;
    private static boolean showDBText = false;
    private static int dbTextTimer = 0;

    private static Map<BlockPos, BlockState> distortedBlocks = new HashMap<>();
    private static int blockDistortionTimer = 0;

    private static boolean soundsMuted = false;
    /**
     * Holds the MASTER level read before the first mute, so restoreSounds can write it back.
     */
    private static float originalVolume = 1.0f;

    private static float glitchIntensity = 0.0f;

    /**
     * Triggering again while a glitch is running restarts the countdown, resets intensity to 0 and
     * rebuilds the squares. Types other than 0 get only the visual effects.
     */
    public static void triggerGlitch(int type, int duration) {
        isActive = true;
        glitchType = type;
        remainingTicks = duration;
        glitchIntensity = 0.0f;

        System.out.println("[GlitchEvent] Triggered - Type: " + type + ", Duration: " + duration);

        squares.clear();

        Minecraft mc = Minecraft.func_71410_x();
        // Same size source as onRenderOverlay, so new squares start within the drawn area.
        int width = mc.func_228018_at_().func_198107_o();
        int height = mc.func_228018_at_().func_198087_p();

        for (int i = 0; i < SQUARE_COUNT; i++) {
            squares.add(new GlitchSquare(width, height));
        }

        if (type == 0) {
            muteGameSounds();

            if (mc.field_71439_g != null) {
                mc.field_71439_g.func_184185_a(SoundInit.WHISPERS, 0.7f, 1.0f);
            }

            distortNearbyBlocks();

            dbTextTimer = 20;
            showDBText = true;
        }
    }

    private static void muteGameSounds() {
        Minecraft mc = Minecraft.func_71410_x();
        // keep the real volume if a previous glitch already muted it
        if (!soundsMuted) {
            originalVolume = mc.field_71474_y.func_186711_a(SoundCategory.MASTER);
        }

        mc.field_71474_y.func_186712_a(SoundCategory.MASTER, 0.1f);
        soundsMuted = true;
    }

    /**
     * Writes nothing unless a mute is in effect, so extra calls from the tick handler or cleanup
     * leave the volume alone.
     */
    private static void restoreSounds() {
        if (soundsMuted) {
            Minecraft mc = Minecraft.func_71410_x();
            mc.field_71474_y.func_186712_a(SoundCategory.MASTER, originalVolume);
            soundsMuted = false;
        }
    }

    private static void distortNearbyBlocks() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        // Blocks of a distortion still running are put back first, so their originals are not lost.
        distortedBlocks.forEach((pos, state) -> mc.field_71441_e.func_180501_a(pos, state, 0));
        distortedBlocks.clear();

        BlockPos playerPos = mc.field_71439_g.func_233580_cy_();
        Random rand = new Random();

        // Offsets are -3..3 on x and z and -2..2 on y. Failed checks and repeated picks can leave
        // fewer than three blocks.
        for (int i = 0; i < 3; i++) {
            int x = playerPos.func_177958_n() + rand.nextInt(7) - 3;
            int y = playerPos.func_177956_o() + rand.nextInt(5) - 2;
            int z = playerPos.func_177952_p() + rand.nextInt(7) - 3;
            BlockPos pos = new BlockPos(x, y, z);

            BlockState state = mc.field_71441_e.func_180495_p(pos);
            // The original state is stored before the swap so the tick handler can flicker the
            // block back and restore it; a position picked twice keeps its first original.
            if (!state.func_196958_f()) {
                distortedBlocks.putIfAbsent(pos, state);

                mc.field_71441_e.func_180501_a(pos, Blocks.field_196850_iN.func_176223_P(), 0);
            }
        }

        // Starts 40 ticks of flickering in onClientTick, after which the originals are written
        // back.
        blockDistortionTimer = 40;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so state advances once per client tick.
        if (event.phase != TickEvent.Phase.END) return;

        if (isActive && remainingTicks > 0) {
            remainingTicks--;

            // Example: with a duration of 200, ticks 199 to 161 add 0.1 each and cap at 1.0 after
            // 10 steps. From 160 to 40 a fresh value from 0.7 to 1.0 is drawn each tick. Below 40
            // it drops by 0.05, reaching 0 within 20 ticks.
            if (remainingTicks > 160) {
                glitchIntensity = Math.min(glitchIntensity + 0.1f, 1.0f);
            } else if (remainingTicks < 40) {
                glitchIntensity = Math.max(glitchIntensity - 0.05f, 0.0f);
            } else {
                glitchIntensity = 0.7f + (float)(Math.random() * 0.3f);
            }

            for (GlitchSquare square : squares) {
                square.update(glitchIntensity);
            }

            // Growth needs intensity, while shrinking happens on 10% of ticks whatever the
            // intensity; together they keep the list between 10 and 50.
            if (Math.random() < glitchIntensity * 0.2f && squares.size() < 50) {
                Minecraft mc = Minecraft.func_71410_x();
                squares.add(new GlitchSquare(mc.func_228018_at_().func_198107_o(),
                        mc.func_228018_at_().func_198087_p()));
            }

            if (Math.random() < 0.1f && squares.size() > 10) {
                squares.remove(squares.size() - 1);
            }

            // At any other time shake decays by 15% per tick, so 1.0 falls below the 0.01 draw
            // threshold after about 29 ticks.
            if (remainingTicks > 140 && remainingTicks < 160) {
                shakeIntensity = 1.0f;
            } else {
                shakeIntensity *= 0.85f;
            }

            // While the timer runs it only counts down. Once it reaches 0, each tick has an
            // intensity × 5% chance to show the text for 2 to 6 ticks.
            if (dbTextTimer > 0) {
                dbTextTimer--;
            } else {
                if (Math.random() < glitchIntensity * 0.05f) {
                    showDBText = true;
                    dbTextTimer = 2 + (int)(Math.random() * 5);
                } else {
                    showDBText = false;
                }
            }

            // The value is redrawn on about 10% of ticks, from 0 up to half the intensity, and is
            // held in between.
            if (Math.random() < 0.1f) {
                redOverlayAlpha = (float)(Math.random() * glitchIntensity * 0.5f);
            }

            // A duration of 140 or less never lands on exactly 140 after the first decrement, so
            // in that case the volume comes back only through cleanup.
            if (remainingTicks == 140) {
                if (soundsMuted) {
                    restoreSounds();
                }
            }

            if (blockDistortionTimer > 0) {
                blockDistortionTimer--;

                // On 20% of ticks every distorted position independently shows either the swapped
                // block or its stored original.
                if (Math.random() < 0.2f) {
                    Minecraft mc = Minecraft.func_71410_x();
                    if (mc.field_71441_e != null) {
                        for (BlockPos pos : distortedBlocks.keySet()) {
                            if (Math.random() < 0.5) {
                                mc.field_71441_e.func_180501_a(pos, Blocks.field_196850_iN.func_176223_P(), 0);
                            } else {
                                mc.field_71441_e.func_180501_a(pos, distortedBlocks.get(pos), 0);
                            }
                        }
                    }
                }

                // On the last flicker tick all originals are written back and the map is emptied,
                // so cleanup has nothing left to restore.
                if (blockDistortionTimer <= 0) {
                    Minecraft mc = Minecraft.func_71410_x();
                    if (mc.field_71441_e != null) {
                        for (Map.Entry<BlockPos, BlockState> entry : distortedBlocks.entrySet()) {
                            mc.field_71441_e.func_180501_a(entry.getKey(), entry.getValue(), 0);
                        }
                    }
                    distortedBlocks.clear();
                }
            }

            if (remainingTicks <= 0) {
                cleanup();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Filtering to ALL makes the overlay draw once per overlay pass rather than once for each
        // HUD element.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (!isActive) return;

        MatrixStack matrixStack = event.getMatrixStack();
        Minecraft mc = Minecraft.func_71410_x();
        int width = mc.func_228018_at_().func_198107_o();
        int height = mc.func_228018_at_().func_198087_p();

        // The offset is up to ±5 pixels times shakeIntensity. The closing func_227865_b_ repeats
        // the same test, which holds because shakeIntensity does not change within this method.
        if (shakeIntensity > 0.01f) {
            matrixStack.func_227860_a_();
            float shakeX = (float)(Math.random() - 0.5) * shakeIntensity * 10;
            float shakeY = (float)(Math.random() - 0.5) * shakeIntensity * 10;
            matrixStack.func_227861_a_(shakeX, shakeY, 0);
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Texturing is switched off for the solid fills and switched back on before the method
        // returns.
        RenderSystem.disableTexture();

        for (GlitchSquare square : squares) {
            square.render(matrixStack);
        }

        // Every second row can get a blue line with chance intensity × 0.3; at intensity 0.8 each
        // line has alpha (int)40.
        if (glitchIntensity > 0.3f) {
            for (int y = 0; y < height; y += 2) {
                if (Math.random() < glitchIntensity * 0.3f) {
                    int alpha = (int)(50 * glitchIntensity);
                    int color = (alpha << 24) | 0x0000FF;
                    AbstractGui.func_238467_a_(matrixStack, 0, y, width, y + 1, color);
                }
            }
        }

        if (redOverlayAlpha > 0.01f) {
            // redOverlayAlpha is at most 0.5, so the wash alpha is at most 127.
            int alpha = (int)(redOverlayAlpha * 255);
            int color = (alpha << 24) | 0xFF0000;
            AbstractGui.func_238467_a_(matrixStack, 0, 0, width, height, color);
        }

        if (showDBText && dbTextTimer > 0) {
            FontRenderer font = mc.field_71466_p;
            String text = "DB";

            matrixStack.func_227860_a_();
            for (int i = 0; i < 5; i++) {
                float scale = 2.0f + (float)(Math.random() * 3);
                matrixStack.func_227862_a_(scale, scale, scale);

                // Positions are divided by scale because drawing happens in scaled space: a scale
                // of 4 on a width of 400 gives x up to 100, which lands within the 400-pixel
                // width.
                int x = (int)(Math.random() * width / scale);
                int y = (int)(Math.random() * height / scale);

                int r = Math.random() < 0.5 ? 255 : 0;
                int g = Math.random() < 0.3f ? 255 : 0;
                int b = Math.random() < 0.5 ? 255 : 0;
                int glitchColor = (255 << 24) | (r << 16) | (g << 8) | b;

                font.func_238421_b_(matrixStack, text, x, y, glitchColor);
                // Each copy undoes its own scale, so the five scales do not compound.
                matrixStack.func_227862_a_(1/scale, 1/scale, 1/scale);
            }
            matrixStack.func_227865_b_();
        }

        RenderSystem.enableTexture();
        RenderSystem.disableBlend();

        if (shakeIntensity > 0.01f) {
            matrixStack.func_227865_b_();
        }
    }

    /**
     * Resets every effect field and brings the volume and any still distorted blocks back, so a
     * later trigger starts from a clean state.
     */
    private static void cleanup() {
        isActive = false;
        remainingTicks = 0;
        squares.clear();
        redOverlayAlpha = 0.0f;
        shakeIntensity = 0.0f;
        showDBText = false;
        dbTextTimer = 0;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e != null) {
            // Originals are written back only when field_71441_e exists, but the map is cleared
            // either way.
            distortedBlocks.forEach((pos, state) -> mc.field_71441_e.func_180501_a(pos, state, 0));
        }
        distortedBlocks.clear();
        blockDistortionTimer = 0;
        glitchIntensity = 0.0f;
        restoreSounds();
    }
}
