// Stand-in for the host (Minecraft 1.20 names): a chat text.
package net.minecraft.network.chat;

import net.minecraft.util.text.ITextComponent;

public interface Component extends ITextComponent {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    static MutableComponent literal(String text) { return new MutableComponent(text); }
    static MutableComponent empty() { return new MutableComponent(""); }
    /** A translated text; the 1.16 name of the same kind of text, so code of either generation reads its key. */
    static MutableComponent m_237110_(String key, Object... args) { return new net.minecraft.util.text.TranslationTextComponent(key, args); }
    static MutableComponent m_237115_(String key) { return m_237110_(key); }

    /** What the text is made of: its TranslatableContents, or its literal string. */
    Object m_214077_();

    /** Texts as JSON, as books and signs store them. */
    class Serializer {
        /**
         * Unlike vanilla, this writes only the plain text, dropping keys and styles.
         */
        public static String toJson(Component text) { return new com.google.gson.Gson().toJson(java.util.Map.of("text", text.getString())); }
    }
}
