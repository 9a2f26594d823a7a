// Stand-in for the host (Minecraft 1.20 names): a chat text.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.text.ITextComponent;

public interface Component extends ITextComponent {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    static MutableComponent literal(String text) { return new MutableComponent(text); }
    static MutableComponent empty() { return new MutableComponent(""); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
    static MutableComponent m_237115_(String key) { return m_237110_(key); }

    /** What the text is made of: its TranslatableContents, or its literal string. */
    Object m_214077_();

    /** Texts as JSON, as books and signs store them. */
    class Serializer {
        public static String toJson(Component text) { return new com.google.gson.Gson().toJson(java.util.Map.of("text", text.getString())); }
    }
}
