// Stand-in for the host (Minecraft 1.20 names): a chat text (literal, or translated by key) with its style
// and appended parts. Styles of both generations are kept by name, so a text reads the same on either side.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;

public class MutableComponent implements Component, IFormattableTextComponent {
    private final String text;
    protected final TranslatableContents translatable;
    private final List<String> styles = new ArrayList<>();
    private final List<ITextComponent> siblings = new ArrayList<>();

    public MutableComponent(String text) {
        this.text = text;
        this.translatable = null;
    }

    public MutableComponent(TranslatableContents translatable) {
        this.text = null;
        this.translatable = translatable;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        styles.add(format.name());
        return this;
    }

    @Override
    public MutableComponent func_240699_a_(TextFormatting format) {
        styles.add(format.name());
        return this;
    }

    public MutableComponent m_7220_(Component other) {
        siblings.add(other);
        return this;
    }

    @Override public Object m_214077_() { return translatable != null ? translatable : text; }

    public List<String> styles() { return styles; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(translatable != null ? translatable.resolve() : text);
        for (ITextComponent s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override
    public String toString() {
        return (styles.isEmpty() ? "" : styles + " ") + getString();
    }
}
