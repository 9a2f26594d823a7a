// Stand-in for the host (Minecraft 1.16 names): a chat text that takes a style.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
    IFormattableTextComponent func_240699_a_(TextFormatting format);
}
