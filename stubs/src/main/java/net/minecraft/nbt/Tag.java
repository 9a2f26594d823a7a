// Stand-in for the host (Minecraft 1.20 names): an NBT tag.
package net.minecraft.nbt;

public interface Tag extends INBT {
}
