// Stand-in for the host (Minecraft 1.16 names): the GUI font, drawn on the host's canvas.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public class FontRenderer {
    public int func_78256_a(String text) { return host.Draw.width(text); }
    public int func_238421_b_(MatrixStack ms, String text, float x, float y, int color) { return host.Draw.text(ms, text, x, y, color, false); }
    public int func_238405_a_(MatrixStack ms, String text, float x, float y, int color) { return host.Draw.text(ms, text, x, y, color, true); }
}
