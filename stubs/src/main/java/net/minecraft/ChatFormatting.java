// Stand-in for the host (Minecraft 1.20 names): text colours and formats; as text, each is its section-sign code.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only three of the game's colours and formats.
     */
    RED('c'), WHITE('f'), YELLOW('e');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
