// Stand-in for the host (Minecraft 1.20 names): a screen with a title.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen extends net.minecraft.client.gui.screen.Screen {
    protected Screen(Component title) { super(title); }
}
