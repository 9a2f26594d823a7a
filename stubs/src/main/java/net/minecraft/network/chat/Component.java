// Stand-in for the host (Minecraft 1.20 names): a chat text.
package net.minecraft.network.chat;

import net.minecraft.util.text.ITextComponent;

public interface Component extends ITextComponent {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
}
