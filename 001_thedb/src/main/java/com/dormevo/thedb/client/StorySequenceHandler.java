package com.dormevo.thedb.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shows story text on the HUD: a sequence of lines, one after another, each for lineDelay client
 * ticks, and separately a prompt line that stays until stop() is called or a new prompt replaces
 * it.
 */
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class StorySequenceHandler {
    private static final int TEXT_COLOR = 0xFFFFFF;
    /**
     * Kept free on each side; a line's maxWidth is the screen width less both margins.
     */
    private static final int SIDE_MARGIN = 10;

    private static String[] lines = new String[0];
    private static int lineDelay = 1;
    private static int sequenceTicks = 0;
    private static boolean sequenceActive = false;

    private static String promptText = null;

    /**
     * Starts the sequence from its first line, replacing any sequence still running. The entity
     * id is accepted as the packet sends it; nothing on the client uses it.
     */
    public static void startSequence(int entityId, String[] storyLines, int delay) {
        if (storyLines == null || storyLines.length == 0) {
            sequenceActive = false;
            lines = new String[0];
            return;
        }
        // The array is copied, so later changes to the caller's array do not reach the display.
        lines = storyLines.clone();
        // At least one tick per line, so the line index below never divides by zero.
        lineDelay = Math.max(1, delay);
        sequenceTicks = 0;
        sequenceActive = true;
    }

    public static void startPrompt(String text) {
        // Null or empty text clears the prompt but leaves a running sequence alone.
        promptText = (text == null || text.isEmpty()) ? null : text;
    }

    /**
     * Clears both the sequence and the prompt at once.
     */
    public static void stop() {
        sequenceActive = false;
        lines = new String[0];
        sequenceTicks = 0;
        promptText = null;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !sequenceActive) return;

        sequenceTicks++;
        // The last line is shown for its full lineDelay, then the sequence ends on its own.
        if (sequenceTicks / lineDelay >= lines.length) {
            sequenceActive = false;
            lines = new String[0];
            sequenceTicks = 0;
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (!sequenceActive && promptText == null) return;

        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer font = mc.field_71466_p;
        MatrixStack matrixStack = event.getMatrixStack();
        int width = mc.func_228018_at_().func_198107_o();
        int height = mc.func_228018_at_().func_198087_p();

        if (sequenceActive) {
            int index = sequenceTicks / lineDelay;
            // A null entry leaves its slot blank for its full delay.
            if (index < lines.length && lines[index] != null) {
                // Story lines sit in the lower part of the screen, above the hotbar.
                drawCentered(matrixStack, font, lines[index], width / 2, height * 3 / 4, width - SIDE_MARGIN * 2);
            }
        }

        if (promptText != null) {
            // The prompt sits mid-screen and can show together with a sequence line.
            drawCentered(matrixStack, font, promptText, width / 2, height / 2, width - SIDE_MARGIN * 2);
        }
    }

    /**
     * Draws one line with shadow, centred on centerX; a line wider than maxWidth is scaled down to
     * fit rather than cut.
     */
    private static void drawCentered(MatrixStack matrixStack, FontRenderer font, String text, int centerX, int y, int maxWidth) {
        int textWidth = font.func_78256_a(text);
        // Scale only ever shrinks. Example: text 300 wide with maxWidth 200 gives a scale of about
        // 0.667.
        float scale = (textWidth > maxWidth && textWidth > 0) ? (float) maxWidth / textWidth : 1.0f;

        // Pushed and popped so the translation and scale do not carry over to later drawing.
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(centerX, y, 0.0D);
        matrixStack.func_227862_a_(scale, scale, 1.0f);
        // Drawn from minus half its width at the translated origin, so the text stays centred at
        // any scale.
        font.func_238405_a_(matrixStack, text, -textWidth / 2, 0, TEXT_COLOR);
        matrixStack.func_227865_b_();
    }
}
