// Stand-in for the host (Minecraft 1.16 names): GUI drawing helpers, onto the host's canvas.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public class AbstractGui {
    public static void func_238467_a_(MatrixStack ms, int x1, int y1, int x2, int y2, int color) { host.Draw.fill(ms, x1, y1, x2, y2, color); }

    protected void func_238468_a_(MatrixStack ms, int x1, int y1, int x2, int y2, int top, int bottom) { host.Draw.gradient(ms, x1, y1, x2, y2, top, bottom); }

    public static void func_238471_a_(MatrixStack ms, FontRenderer font, String text, int x, int y, int color) {
        // The half width is a float here, so an odd width can land on a half pixel; the game
        // divides it as an int.
        font.func_238405_a_(ms, text, x - font.func_78256_a(text) / 2f, y, color);
    }

    public static void func_238476_c_(MatrixStack ms, FontRenderer font, String text, int x, int y, int color) { font.func_238405_a_(ms, text, x, y, color); }

    /** Draws the bound texture: the box at x, y of w by h, from u, v, of a texture tw by th. */
    public static void func_238463_a_(MatrixStack ms, int x, int y, float u, float v, int w, int h, int tw, int th) {
        host.Draw.blit(ms, host.Draw.bound, x, y, w, h, u, v, w, h, tw, th);
    }
}
