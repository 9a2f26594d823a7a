// Stand-in for the host (Forge 1.20 names): events of a screen.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Init extends ScreenEvent {
        public Init(Screen screen) { super(screen); }

        public List<GuiEventListener> getListenersList() { return getScreen().m_6702_(); }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }

    public static class Render extends ScreenEvent {
        private final GuiGraphics graphics;

        /**
         * This stub carries no mouse position or partial tick, unlike Forge's screen render event.
         */
        public Render(Screen screen, GuiGraphics graphics) {
            super(screen);
            this.graphics = graphics;
        }

        public GuiGraphics getGuiGraphics() { return graphics; }

        public static class Post extends Render {
            public Post(Screen screen, GuiGraphics graphics) { super(screen, graphics); }
        }
    }

    public static class MouseButtonPressed extends ScreenEvent {
        private final double mouseX, mouseY;

        /**
         * This stub carries no mouse button, unlike Forge, which also reports the button that was
         * pressed.
         */
        public MouseButtonPressed(Screen screen, double mouseX, double mouseY) {
            super(screen);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getMouseX() { return mouseX; }
        public double getMouseY() { return mouseY; }

        public static class Pre extends MouseButtonPressed {
            public Pre(Screen screen, double mouseX, double mouseY) { super(screen, mouseX, mouseY); }
        }
    }

    /** A screen is about to open; another may be put in its place. */
    public static class Opening extends ScreenEvent {
        private final Screen current;
        private Screen next;

        public Opening(Screen current, Screen next) {
            super(next);
            this.current = current;
            this.next = next;
        }

        public Screen getCurrentScreen() { return current; }
        public Screen getNewScreen() { return next; }
        public void setNewScreen(Screen value) { next = value; }
    }
}
