// Stand-in for the host (Minecraft 1.16 names): a text given by a language key.
package net.minecraft.util.text;

import net.minecraft.network.chat.contents.TranslatableContents;

public class TranslationTextComponent extends net.minecraft.network.chat.MutableComponent {
    public TranslationTextComponent(String key, Object... args) { super(new TranslatableContents(key, args)); }

    public String func_150268_i() { return translatable.m_237508_(); }
}
