// Stand-in for the host (Minecraft 1.20 names): a block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends net.minecraft.util.math.BlockPos {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos of(net.minecraft.util.math.BlockPos p) {
        return p instanceof BlockPos b ? b : new BlockPos(p.func_177958_n(), p.func_177956_o(), p.func_177952_p());
    }

    public static BlockPos m_274446_(Vec3 v) { return new BlockPos((int) Math.floor(v.f_82479_), (int) Math.floor(v.f_82480_), (int) Math.floor(v.f_82481_)); }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos m_7918_(int dx, int dy, int dz) { return at(x + dx, y + dy, z + dz); }
    public BlockPos offset(int dx, int dy, int dz) { return at(x + dx, y + dy, z + dz); }
    public BlockPos m_7494_() { return at(x, y + 1, z); }
    public BlockPos above() { return at(x, y + 1, z); }
    public BlockPos above(int n) { return at(x, y + n, z); }
    public BlockPos m_7495_() { return at(x, y - 1, z); }
    public BlockPos below() { return at(x, y - 1, z); }

    /** A position that is moved about in place. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
