// Stand-in for the host (Minecraft 1.20 names): a chest's 27 slots.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity implements net.minecraft.world.Container {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(27, net.minecraft.item.ItemStack.field_190927_a));

    public ChestBlockEntity(net.minecraft.core.BlockPos pos) { super(pos); }

    /**
     * Both setters only replace the slot; the host's setItem also marks the chest changed.
     */
    public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public String toString() { return items.stream().filter(s -> !s.empty()).toList().toString(); }
}
