// Stand-in for the host (Minecraft 1.16 names): text colours and formats.
package net.minecraft.util.text;

public enum TextFormatting { RED, YELLOW, OBFUSCATED }
