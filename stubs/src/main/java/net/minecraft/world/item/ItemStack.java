// Stand-in for the host (Minecraft 1.20 names): an item with a count and an NBT tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ItemStack extends net.minecraft.item.ItemStack {
    public ItemStack(net.minecraft.item.Item item) { this(item, 1); }

    public ItemStack(net.minecraft.item.Item item, int count) { super(item, count); }

    public boolean m_41619_() { return empty(); }
    public boolean m_150930_(net.minecraft.item.Item other) { return func_77973_b() == other; }
    public boolean is(net.minecraft.item.Item other) { return func_77973_b() == other; }
    public ItemStack m_41777_() { return func_77946_l(); }
    public void m_41774_(int n) { count -= n; }
    public boolean m_41782_() { return tag != null; }
    public boolean hasTag() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag getTag() { return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }
    public net.minecraft.item.Item m_41720_() { return func_77973_b(); }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag getOrCreateTag() { return m_41784_(); }

    /** Sets the name shown for this stack (the display Name tag). */
    public ItemStack m_41714_(Component name) {
        CompoundTag display = m_41784_().getCompoundValue("display");
        // Stores plain text; Minecraft stores the name as JSON text and removes it for null.
        display.values.put("Name", name.getString());
        tag.values.put("display", display);
        return this;
    }

    /** Items here take no damage. */
    public boolean m_41763_() { return false; }
    public int m_41776_() { return 0; }
}
