// Stand-in for the host (Minecraft 1.20 names): text colours and formats.
package net.minecraft;

public enum ChatFormatting { RED, WHITE, YELLOW }
