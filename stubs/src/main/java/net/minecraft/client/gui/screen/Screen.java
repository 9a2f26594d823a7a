// Stand-in for the host (Minecraft 1.16 names): a screen with a title.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.ITextComponent;

public class Screen {
    protected final ITextComponent title;

    protected Screen(ITextComponent title) { this.title = title; }

    public ITextComponent title() { return title; }

    /** What the host prints when the screen opens. */
    public String describe() { return getClass().getSimpleName() + " \"" + title.getString() + "\""; }
}
