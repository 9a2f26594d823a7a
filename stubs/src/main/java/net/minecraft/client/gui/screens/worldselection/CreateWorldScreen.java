// Stand-in for the host (Minecraft 1.20 names): the create-world screen. Its settings use experimental
// features, so creating asks for confirmation first, as the game does for such settings.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends net.minecraft.client.gui.screens.Screen {
    private final net.minecraft.client.gui.screens.Screen last;

    public CreateWorldScreen(net.minecraft.client.gui.screens.Screen last) {
        super(Component.m_237113_("Create New World"));
        this.last = last;
    }

    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 155, f_96544_ - 28, 150, 20, Component.m_237115_("selectWorld.create"), b -> f_96541_.m_91152_(new ConfirmScreen(
                yes -> {
                    // The name comes from the clock, not typed in; the game takes it from a text
                    // field.
                    if (yes) host.Game.get().openWorld("New World " + System.currentTimeMillis() % 100000);
                    else f_96541_.m_91152_(this);
                },
                Component.m_237115_("selectWorld.warning.experimental.title"), Component.m_237115_("selectWorld.warning.experimental.question"),
                Component.m_237115_("gui.proceed"), Component.m_237115_("gui.cancel")))));
        m_142416_(new Button(f_96543_ / 2 + 5, f_96544_ - 28, 150, 20, Component.m_237115_("gui.cancel"), b -> f_96541_.m_91152_(last)));
    }
}
