// Stand-in for the host (Minecraft 1.16 names): the pause menu.
package net.minecraft.client.gui.screen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class IngameMenuScreen extends net.minecraft.client.gui.screens.Screen {
    public IngameMenuScreen(Component title) { super(title); }

    @Override
    protected void m_7856_() {
        int x = f_96543_ / 2 - 102, y = f_96544_ / 4 + 8;
        m_142416_(new Button(x, y + 16, 204, 20, Component.m_237115_("menu.returnToGame"), b -> f_96541_.m_91152_(null)));
        // Does nothing here; the game's button opens the LAN sharing screen.
        m_142416_(new Button(x, y + 88, 204, 20, Component.m_237115_("menu.shareToLan"), b -> {}));
        m_142416_(new Button(x, y + 112, 204, 20, Component.m_237115_("menu.returnToMenu"), b -> host.Game.get().leaveWorld()));
    }
}
