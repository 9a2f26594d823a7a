// Stand-in for the host (Minecraft 1.16 names): the client's chat box; a line added here is seen.
package net.minecraft.client.gui.chat;

public class NewChatGui {
    /**
     * The line is only printed here; the game keeps it in its chat history.
     */
    public void func_146227_a(net.minecraft.util.text.ITextComponent line) { host.Out.line("chat: " + line); }
}
