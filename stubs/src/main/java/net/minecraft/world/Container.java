// Stand-in for the host (Minecraft 1.20 names): something that holds item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
}
