// Stand-in for the host (Minecraft 1.20 names): something on a screen that takes mouse input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
