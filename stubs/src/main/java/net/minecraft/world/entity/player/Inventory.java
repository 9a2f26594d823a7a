// Stand-in for the host (Minecraft 1.20 names): a player's inventory.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory extends net.minecraft.entity.player.PlayerInventory implements net.minecraft.world.Container {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final List<ItemStack> f_35974_ = (List) field_70462_a;

    public ItemStack m_8020_(int slot) { return func_70301_a(slot); }
    public void m_6836_(int slot, ItemStack stack) { func_70299_a(slot, stack); }
    public boolean m_36054_(ItemStack stack) { return add(stack); }
    @Override public int getContainerSize() { return func_70302_i_(); }
    @Override public ItemStack getItem(int slot) { return func_70301_a(slot); }
}
