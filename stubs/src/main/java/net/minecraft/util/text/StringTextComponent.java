// Stand-in for the host (Minecraft 1.16 names): a plain chat text.
package net.minecraft.util.text;

public class StringTextComponent extends net.minecraft.network.chat.MutableComponent {
    public static final ITextComponent field_240750_d_ = new StringTextComponent("");

    public StringTextComponent(String text) { super(text); }
}
