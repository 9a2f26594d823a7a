// Stand-in for the host (Minecraft 1.16 names): a kind of item, known by its registry id.
package net.minecraft.item;

public class Item {
    /** Set by the registry when the item is registered. */
    public net.minecraft.resources.ResourceLocation id;
    /** The block a block item places, or null. */
    public net.minecraft.block.Block block;

    @Override public String toString() { return String.valueOf(id); }
}
