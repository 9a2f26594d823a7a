// Stand-in for the host (Minecraft 1.16 names): text colours and formats; as text, each is its section-sign code.
package net.minecraft.util.text;

public enum TextFormatting {
    RED('c'), YELLOW('e'), OBFUSCATED('k');

    private final char code;

    TextFormatting(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
