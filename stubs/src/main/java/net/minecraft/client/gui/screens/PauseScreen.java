// Stand-in for the host (Minecraft 1.20 names): the pause menu.
package net.minecraft.client.gui.screens;

public class PauseScreen extends net.minecraft.client.gui.screen.IngameMenuScreen {
    public PauseScreen() { super(net.minecraft.network.chat.Component.m_237115_("menu.game")); }
}
