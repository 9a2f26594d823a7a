// Stand-in for the host (Minecraft 1.16 names): a button that runs its action when pressed.
package net.minecraft.client.gui.widget.button;

import net.minecraft.util.text.ITextComponent;

public class Button extends net.minecraft.client.gui.widget.Widget {
    public interface IPressable {
        void onPress(Button button);
    }

    protected final IPressable onPress;

    public Button(int x, int y, int width, int height, ITextComponent message, IPressable onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override public void func_230930_b_() { onPress.onPress(this); }
}
