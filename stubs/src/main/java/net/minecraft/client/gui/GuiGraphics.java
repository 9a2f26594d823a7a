// Stand-in for the host (Minecraft 1.20 names): GUI drawing onto the host's canvas.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose;

    /**
     * Wraps a pose stack given by the caller; the game's version builds its own.
     */
    public GuiGraphics(PoseStack pose) { this.pose = pose; }

    public PoseStack m_280168_() { return pose; }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { host.Draw.fill(pose, x1, y1, x2, y2, color); }

    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int uw, int vh, int tw, int th) {
        host.Draw.blit(pose, texture.toString(), x, y, w, h, u, v, uw, vh, tw, th);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return host.Draw.text(pose, text, x, y, color, shadow); }
}
