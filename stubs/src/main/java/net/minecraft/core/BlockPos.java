// Stand-in for the host (Minecraft 1.20 names): a block position.
package net.minecraft.core;

public class BlockPos extends net.minecraft.util.math.BlockPos {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos of(net.minecraft.util.math.BlockPos p) {
        return p instanceof BlockPos b ? b : new BlockPos(p.func_177958_n(), p.func_177956_o(), p.func_177952_p());
    }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
}
