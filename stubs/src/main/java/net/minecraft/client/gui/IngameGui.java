// Stand-in for the host (Minecraft 1.16 names): the in-game HUD, with its chat.
package net.minecraft.client.gui;

public class IngameGui extends AbstractGui {
    private final net.minecraft.client.gui.chat.NewChatGui chat = new net.minecraft.client.gui.chat.NewChatGui();

    public net.minecraft.client.gui.chat.NewChatGui func_146158_b() { return chat; }
}
