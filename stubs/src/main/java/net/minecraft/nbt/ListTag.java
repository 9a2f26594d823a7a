// Stand-in for the host (Minecraft 1.20 names): an NBT list.
package net.minecraft.nbt;

public class ListTag extends ListNBT implements Tag {
}
