// Stand-in for the host (Minecraft 1.16 names): the block tags the mod reads: leaves, and the glass
// blocks that let no water through.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockTags {
    /**
     * One block per tag here; the real tags hold many.
     */
    public static final ITag<Block> field_206952_E = new ITag<>(() -> Set.of(Blocks.f_50050_));
    public static final ITag<Block> field_211923_H = new ITag<>(() -> Set.of(Blocks.GLASS));
}
