// Stand-in for the host (Minecraft 1.20 names): a button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends net.minecraft.client.gui.widget.button.Button {
    public interface OnPress {
        void m_93750_(Button button);
    }

    /**
     * The game's constructor is protected and also takes narration.
     */
    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, b -> onPress.m_93750_((Button) b));
    }

    public Component m_6035_() { return (Component) message; }
    public void m_93666_(Component text) { message = text; }
}
