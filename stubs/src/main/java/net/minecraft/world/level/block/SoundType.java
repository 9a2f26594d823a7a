// Stand-in for the host (Minecraft 1.20 names): the sound set of a block.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType();
}
