// Stand-in for the host (Minecraft 1.16 names): an NBT list.
package net.minecraft.nbt;

public class ListNBT extends java.util.ArrayList<INBT> implements INBT {
}
