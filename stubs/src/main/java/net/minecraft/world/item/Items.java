// Stand-in for the host (Minecraft 1.20 names): the vanilla items the mod and the verbs use; each block
// item places its block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = reg("air", new Item(new Item.Properties()));
    public static final Item TORCH = reg("torch", new BlockItem(Blocks.f_50081_, new Item.Properties()));
    public static final Item SOUL_TORCH = reg("soul_torch", new BlockItem(Blocks.f_50139_, new Item.Properties()));
    public static final Item f_42615_ = reg("written_book", new Item(new Item.Properties()));
    public static final Item WRITTEN_BOOK = f_42615_;

    static {
        // Minecraft keeps a field for every item; these block items are only registered, with no
        // field of their own.
        for (String block : new String[] {"stone", "dirt", "cobblestone", "oak_planks", "glass", "oak_door", "oak_trapdoor",
                "oak_fence_gate", "red_bed", "chest", "oak_sign", "sand"}) {
            reg(block, new BlockItem((net.minecraft.world.level.block.Block) ForgeRegistries.BLOCKS.getValue(
                    new net.minecraft.resources.ResourceLocation("minecraft", block)), new Item.Properties()));
        }
    }

    private static Item reg(String path, Item item) {
        ForgeRegistries.ITEMS.register(new net.minecraft.resources.ResourceLocation("minecraft", path), item);
        return item;
    }
}
