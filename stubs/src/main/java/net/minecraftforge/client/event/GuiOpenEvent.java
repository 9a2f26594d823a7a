// Stand-in for the host (Forge 1.16 names): a screen is about to open; another may be put in its place.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.eventbus.api.Event;

public class GuiOpenEvent extends Event {
    private Screen gui;

    public GuiOpenEvent(Screen gui) { this.gui = gui; }

    public Screen getGui() { return gui; }
    public void setGui(Screen value) { gui = value; }
}
