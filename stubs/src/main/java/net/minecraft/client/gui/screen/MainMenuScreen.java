// Stand-in for the host (Minecraft 1.16 names): the title screen.
package net.minecraft.client.gui.screen;

import net.minecraft.network.chat.Component;

public class MainMenuScreen extends net.minecraft.client.gui.screens.Screen {
    public MainMenuScreen() { super(Component.m_237113_("Minecraft")); }
}
