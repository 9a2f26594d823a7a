// Stand-in for the host (Minecraft 1.20 names): the yellow splash line of the title screen.
package net.minecraft.client.gui.components;

public class SplashRenderer {
    public final String text;

    public SplashRenderer(String text) { this.text = text; }
}
