// Stand-in for the host (Minecraft 1.20 names): the screen shown while sleeping, with its leave button.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * There is no chat input here, unlike the game.
 */
public class InBedChatScreen extends Screen {
    public InBedChatScreen() { super(Component.m_237113_("Chat")); }

    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ - 40, 200, 20, Component.m_237115_("multiplayer.stopSleeping"), b -> host.Game.get().wake()));
    }
}
