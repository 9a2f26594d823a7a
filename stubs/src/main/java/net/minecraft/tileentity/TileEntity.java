// Stand-in for the host (Minecraft 1.16 names): the extra state a block keeps at its position.
package net.minecraft.tileentity;

public class TileEntity {
    protected final net.minecraft.core.BlockPos pos;

    public TileEntity(net.minecraft.core.BlockPos pos) { this.pos = pos; }

    /**
     * Does nothing here; the real call marks the chunk for saving.
     */
    public void func_70296_d() {}
}
