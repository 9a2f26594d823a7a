// Stand-in for the host (Minecraft 1.16 names): a player's inventory: 36 main slots (the first 9 the
// hotbar), 4 armour slots and the off hand. The 1.20 Inventory shares these lists.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public class PlayerInventory {
    public final List<ItemStack> field_70462_a = new ArrayList<>(Collections.nCopies(36, ItemStack.field_190927_a));
    public final List<ItemStack> field_70460_b = new ArrayList<>(Collections.nCopies(4, ItemStack.field_190927_a));
    public final List<ItemStack> field_184439_c = new ArrayList<>(Collections.nCopies(1, ItemStack.field_190927_a));

    public int func_70302_i_() { return 41; }

    public net.minecraft.world.item.ItemStack func_70301_a(int slot) {
        if (slot < 36) return (net.minecraft.world.item.ItemStack) field_70462_a.get(slot);
        return (net.minecraft.world.item.ItemStack) (slot < 40 ? field_70460_b.get(slot - 36) : field_184439_c.get(slot - 40));
    }

    public void func_70299_a(int slot, ItemStack stack) {
        if (slot < 36) field_70462_a.set(slot, stack);
        else if (slot < 40) field_70460_b.set(slot - 36, stack);
        else field_184439_c.set(slot - 40, stack);
    }

    public void func_174888_l() {
        Collections.fill(field_70462_a, ItemStack.field_190927_a);
        Collections.fill(field_70460_b, ItemStack.field_190927_a);
        Collections.fill(field_184439_c, ItemStack.field_190927_a);
    }

    /**
     * Vanilla counts a change here; this stub does nothing.
     */
    public void func_70296_d() {}

    /** Puts the stack into the first empty main slot; false when there is none. */
    public boolean add(ItemStack stack) {
        // Vanilla first tops up matching stacks; this stub fills only empty slots.
        for (int i = 0; i < field_70462_a.size(); i++) {
            if (field_70462_a.get(i).empty()) {
                field_70462_a.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
