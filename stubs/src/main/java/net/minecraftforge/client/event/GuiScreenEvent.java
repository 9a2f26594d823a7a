// Stand-in for the host (Forge 1.16 names): events of an open screen.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge, every event in these stubs reports itself as cancelable, including
 * InitGuiEvent.Post; in Forge only the Pre stage can be cancelled.
 */
public class GuiScreenEvent extends Event {
    private final Screen gui;

    public GuiScreenEvent(Screen gui) { this.gui = gui; }

    public Screen getGui() { return gui; }

    public static class InitGuiEvent extends GuiScreenEvent {
        private final List<Widget> widgets;

        public InitGuiEvent(Screen gui, List<Widget> widgets) {
            super(gui);
            this.widgets = widgets;
        }

        public List<Widget> getWidgetList() { return widgets; }

        public static class Post extends InitGuiEvent {
            public Post(Screen gui, List<Widget> widgets) { super(gui, widgets); }
        }
    }

    public static class MouseClickedEvent extends GuiScreenEvent {
        private final double mouseX, mouseY;

        /**
         * This stub carries no mouse button, unlike Forge, whose click event also reports which
         * button was pressed.
         */
        public MouseClickedEvent(Screen gui, double mouseX, double mouseY) {
            super(gui);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getMouseX() { return mouseX; }
        public double getMouseY() { return mouseY; }

        public static class Pre extends MouseClickedEvent {
            public Pre(Screen gui, double mouseX, double mouseY) { super(gui, mouseX, mouseY); }
        }
    }
}
