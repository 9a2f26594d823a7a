// Stand-in for the host (Minecraft 1.16 names): an NBT tag.
package net.minecraft.nbt;

public interface INBT {
}
