// Stand-in for the host (Minecraft 1.20 names): the extra state a block keeps at its position.
package net.minecraft.world.level.block.entity;

public class BlockEntity extends net.minecraft.tileentity.TileEntity {
    public BlockEntity(net.minecraft.core.BlockPos pos) { super(pos); }

    public void m_6596_() {}
    public net.minecraft.core.BlockPos m_58899_() { return pos; }
}
