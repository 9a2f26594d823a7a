// Stand-in for the host (Minecraft 1.20 names): the screen shown while the client joins a level; it closes on
// its first tick, after the packets sent at login have been handled.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ReceivingLevelScreen extends Screen {
    public ReceivingLevelScreen() { super(Component.m_237113_("Loading terrain...")); }

    @Override
    public void func_231023_e_() {
        if (host.Game.get().client.field_71462_r == this) host.Game.get().client.setScreen(null);
    }
}
