// Stand-in for the host (Minecraft 1.20 names): the four lines on one side of a sign.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.util.text.ITextComponent;

public class SignText {
    /**
     * The host's SignText also keeps filtered lines, a colour and glow; this one keeps only lines.
     */
    private final ITextComponent[] lines;

    public SignText() { this(new ITextComponent[] {empty(), empty(), empty(), empty()}); }

    private SignText(ITextComponent[] lines) { this.lines = lines; }

    private static ITextComponent empty() { return net.minecraft.network.chat.Component.m_237113_(""); }

    public SignText m_276913_(int line, ITextComponent text) {
        ITextComponent[] copy = lines.clone();
        copy[line] = text;
        return new SignText(copy);
    }

    @Override public String toString() { return Arrays.stream(lines).map(ITextComponent::getString).toList().toString(); }
}
