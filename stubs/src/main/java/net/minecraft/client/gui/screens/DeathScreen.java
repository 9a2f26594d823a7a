// Stand-in for the host (Minecraft 1.20 names): the death screen: respawn, or leave to the title.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    public DeathScreen() { super(Component.m_237115_("deathScreen.title")); }

    @Override
    protected void m_7856_() {
        // Both buttons work at once here; the game turns them on only after 20 ticks.
        m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ / 4 + 72, 200, 20, Component.m_237115_("deathScreen.respawn"), b -> host.Game.get().respawn()));
        m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ / 4 + 96, 200, 20, Component.m_237115_("deathScreen.titleScreen"), b -> host.Game.get().leaveWorld()));
    }

    @Override
    public void m_88315_(net.minecraft.client.gui.GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x60500000);
        g.m_280056_(f_96547_, title.getString(), f_96543_ / 2 - host.Draw.width(title.getString()) / 2, 60, 0xFFFFFFFF, true);
        super.m_88315_(g, mouseX, mouseY, partialTicks);
    }

    @Override public boolean func_231178_ax__() { return false; }
}
