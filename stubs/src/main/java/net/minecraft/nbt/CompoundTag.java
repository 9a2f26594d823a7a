// Stand-in for the host (Minecraft 1.20 names): a named map of NBT values.
package net.minecraft.nbt;

public class CompoundTag extends CompoundNBT implements Tag {
}
