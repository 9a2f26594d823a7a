// Stand-in for the host (Minecraft 1.20 names): the item that places a block.
package net.minecraft.world.item;

public class BlockItem extends Item {
    public BlockItem(net.minecraft.world.level.block.Block block, Properties properties) {
        super(properties);
        this.block = block;
    }
}
