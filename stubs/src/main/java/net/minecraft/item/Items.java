// Stand-in for the host (Minecraft 1.16 names): the vanilla items; each is the same item as its 1.20 name.
package net.minecraft.item;

public class Items {
    public static final Item field_221657_bQ = net.minecraft.world.item.Items.TORCH;
    public static final Item field_234737_dp_ = net.minecraft.world.item.Items.SOUL_TORCH;
}
