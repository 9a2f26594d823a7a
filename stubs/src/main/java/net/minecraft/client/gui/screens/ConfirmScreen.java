// Stand-in for the host (Minecraft 1.20 names): a yes/no question.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    protected final BooleanConsumer callback;
    private final Component message, yes, no;

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message) {
        this(callback, title, message, Component.m_237115_("gui.yes"), Component.m_237115_("gui.no"));
    }

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message, Component yes, Component no) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yes = yes;
        this.no = no;
    }

    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 155, f_96544_ / 6 + 96, 150, 20, yes, b -> callback.accept(true)));
        m_142416_(new Button(f_96543_ / 2 + 5, f_96544_ / 6 + 96, 150, 20, no, b -> callback.accept(false)));
    }

    @Override
    public void m_88315_(net.minecraft.client.gui.GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        // No background is drawn first and the message stays on one line; the game darkens the
        // screen and wraps the message.
        g.m_280056_(f_96547_, title.getString(), f_96543_ / 2 - host.Draw.width(title.getString()) / 2, 70, 0xFFFFFFFF, true);
        g.m_280056_(f_96547_, message.getString(), f_96543_ / 2 - host.Draw.width(message.getString()) / 2, 90, 0xFFFFFFFF, true);
        super.m_88315_(g, mouseX, mouseY, partialTicks);
    }

    @Override public String describe() { return super.describe() + " \"" + message.getString() + "\""; }
}
