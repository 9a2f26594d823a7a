// Stand-in for the host (Minecraft 1.16 names): the volume channel of a sound.
package net.minecraft.util;

public enum SoundCategory { MASTER, BLOCKS, HOSTILE, PLAYERS, AMBIENT }
