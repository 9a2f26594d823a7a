// Stand-in for the host (Minecraft 1.20 names): the GUI font.
package net.minecraft.client.gui;

public class Font extends FontRenderer {
    public int m_92895_(String text) { return func_78256_a(text); }
}
