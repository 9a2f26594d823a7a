// Stand-in for the host (Minecraft 1.16 names): an item with a count and an NBT tag. Stacks are made as
// the 1.20 ItemStack, so they pass to either generation.
package net.minecraft.item;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only the item, count and tag are kept; the game's stack also holds Forge capabilities and a pop
 * timer that copies carry over.
 */
public class ItemStack {
    public static final net.minecraft.world.item.ItemStack field_190927_a = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.AIR, 0);

    protected final Item item;
    protected int count;
    protected CompoundTag tag;

    protected ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item func_77973_b() { return empty() ? net.minecraft.world.item.Items.AIR : item; }
    public boolean empty() { return this == field_190927_a || count <= 0 || item == net.minecraft.world.item.Items.AIR; }
    public int count() { return count; }

    public net.minecraft.world.item.ItemStack func_77946_l() {
        if (empty()) return field_190927_a;
        net.minecraft.world.item.ItemStack copy = new net.minecraft.world.item.ItemStack(item, count);
        if (tag != null) copy.tag = host.Nbt.copy(tag);
        return copy;
    }

    public CompoundNBT func_77955_b(CompoundNBT out) {
        out.values.put("id", String.valueOf(item.id));
        out.values.put("Count", (byte) count);
        if (tag != null) out.values.put("tag", tag);
        return out;
    }

    public static net.minecraft.world.item.ItemStack func_199557_a(CompoundNBT in) {
        Item item = ForgeRegistries.ITEMS.getValue(new net.minecraft.resources.ResourceLocation(in.getStringValue("id")));
        if (item == null || item == net.minecraft.world.item.Items.AIR) return field_190927_a;
        net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item, in.func_74762_e("Count"));
        if (in.values.get("tag") instanceof CompoundTag t) stack.tag = t;
        return stack;
    }

    @Override
    public String toString() {
        return empty() ? "empty" : count + " " + item + (tag == null ? "" : " " + tag);
    }
}
