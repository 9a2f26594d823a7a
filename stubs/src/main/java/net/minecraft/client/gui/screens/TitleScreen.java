// Stand-in for the host (Minecraft 1.20 names): the title screen.
package net.minecraft.client.gui.screens;

public class TitleScreen extends net.minecraft.client.gui.screen.MainMenuScreen {
}
