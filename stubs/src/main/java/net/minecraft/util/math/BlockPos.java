// Stand-in for the host (Minecraft 1.16 names): a block position. New positions are made as the 1.20
// BlockPos, so they pass to either generation.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

public class BlockPos {
    public static final BlockPos field_177992_a = new net.minecraft.core.BlockPos(0, 0, 0);

    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos(Vector3d v) { this(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    protected static net.minecraft.core.BlockPos at(int x, int y, int z) { return new net.minecraft.core.BlockPos(x, y, z); }

    public int func_177958_n() { return x; }
    public int func_177956_o() { return y; }
    public int func_177952_p() { return z; }

    public net.minecraft.core.BlockPos func_177982_a(int dx, int dy, int dz) { return at(x + dx, y + dy, z + dz); }
    public net.minecraft.core.BlockPos func_177984_a() { return at(x, y + 1, z); }
    public net.minecraft.core.BlockPos func_177981_b(int n) { return at(x, y + n, z); }
    public net.minecraft.core.BlockPos func_177977_b() { return at(x, y - 1, z); }
    public net.minecraft.core.BlockPos func_177972_a(Direction d) { return func_177967_a(d, 1); }
    public net.minecraft.core.BlockPos func_177967_a(Direction d, int n) { return at(x + d.dx * n, y + d.dy * n, z + d.dz * n); }
    public net.minecraft.core.BlockPos func_185334_h() { return at(x, y, z); }

    public double func_177951_i(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public int func_218139_n(BlockPos o) { return Math.abs(x - o.x) + Math.abs(y - o.y) + Math.abs(z - o.z); }
    public String func_229422_x_() { return x + ", " + y + ", " + z; }

    public long key() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | ((long) y & 0xFFF); }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    /**
     * Prints bare coordinates; Minecraft prints a BlockPos{x=, y=, z=} form.
     */
    @Override public String toString() { return x + " " + y + " " + z; }
}
