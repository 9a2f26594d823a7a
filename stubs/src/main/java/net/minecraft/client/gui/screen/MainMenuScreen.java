// Stand-in for the host (Minecraft 1.16 names): the title screen: the game's name, the splash, the version
// and the menu buttons.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.network.chat.Component;

public class MainMenuScreen extends net.minecraft.client.gui.screens.Screen {
    public MainMenuScreen() { super(Component.m_237113_("Minecraft")); }

    @Override
    protected void m_7856_() {
        int x = f_96543_ / 2 - 100, y = f_96544_ / 4 + 48;
        m_142416_(new net.minecraft.client.gui.components.Button(x, y, 200, 20, Component.m_237115_("menu.singleplayer"),
                b -> f_96541_.m_91152_(new net.minecraft.client.gui.screens.worldselection.SelectWorldScreen(this))));
        // This one and the Options and Quit buttons do nothing here; in the game they open the
        // server list or the options screen, or close the game.
        m_142416_(new net.minecraft.client.gui.components.Button(x, y + 24, 200, 20, Component.m_237115_("menu.multiplayer"), b -> {}));
        m_142416_(new net.minecraft.client.gui.components.Button(x, y + 72, 98, 20, Component.m_237115_("menu.options"), b -> {}));
        m_142416_(new net.minecraft.client.gui.components.Button(x + 102, y + 72, 98, 20, Component.m_237115_("menu.quit"), b -> {}));
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        host.Draw.fill(ms, 0, 0, f_96543_, f_96544_, 0xFF202838);
        host.Draw.text(ms, "MINECRAFT", f_96543_ / 2f - host.Draw.width("MINECRAFT") / 2f, 30, 0xFFFFFFFF, true);
        String splash = ((net.minecraft.client.gui.screens.TitleScreen) this).splash();
        if (splash != null) host.Draw.text(ms, splash, f_96543_ / 2f + 40, 44, 0xFFFFFF00, true);
        host.Draw.text(ms, "Minecraft " + host.Game.VERSION, 2, f_96544_ - 10, 0xFFFFFFFF, true);
        super.func_230430_a_(ms, mouseX, mouseY, partialTicks);
    }
}
