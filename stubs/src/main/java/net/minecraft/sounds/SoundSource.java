// Stand-in for the host (Minecraft 1.20 names): the volume channel of a sound.
package net.minecraft.sounds;

public enum SoundSource { MASTER, BLOCKS, HOSTILE, PLAYERS, AMBIENT }
