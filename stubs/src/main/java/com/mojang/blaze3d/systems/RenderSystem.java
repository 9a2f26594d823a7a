// Stand-in for the host (Minecraft): render state. The GUI is drawn on the host's canvas, where the colour
// set here tints textured draws; texture binds go to the GL context, the other switches only record the state.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static float red = 1, green = 1, blue = 1, alpha = 1;
    public static boolean blend, depthTest = true, texture = true, alphaTest, depthMask = true;

    public static void color4f(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * Does nothing here, unlike Minecraft, which sets the GL blend function.
     */
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void depthMask(boolean v) { depthMask = v; }
    public static void enableTexture() { texture = true; }
    public static void disableTexture() { texture = false; }
    public static void enableAlphaTest() { alphaTest = true; }
    public static void disableAlphaTest() { alphaTest = false; }
    public static void activeTexture(int unit) { org.lwjgl.opengl.GL13.glActiveTexture(unit); }
    public static void bindTexture(int id) { org.lwjgl.opengl.GL11.glBindTexture(org.lwjgl.opengl.GL11.GL_TEXTURE_2D, id); }
}
