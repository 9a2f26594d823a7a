// Stand-in for the host (Minecraft 1.20 names): the title screen, with its splash.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.SplashRenderer;

public class TitleScreen extends net.minecraft.client.gui.screen.MainMenuScreen {
    /**
     * The splash is fixed here; the game picks one at random.
     */
    private SplashRenderer f_96721_ = new SplashRenderer("Also try Terraria!");

    public String splash() { return f_96721_ == null ? null : f_96721_.text; }
}
