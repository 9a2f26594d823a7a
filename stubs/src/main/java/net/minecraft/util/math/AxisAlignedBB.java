// Stand-in for the host (Minecraft 1.16 names): an axis-aligned box.
package net.minecraft.util.math;

public class AxisAlignedBB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public net.minecraft.world.phys.AABB func_186662_g(double d) {
        return new net.minecraft.world.phys.AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d);
    }

    /**
     * Points on the max faces count as inside; Minecraft excludes them.
     */
    public boolean contains(double x, double y, double z) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }

    /**
     * Boxes that only touch intersect here, but not in Minecraft.
     */
    public boolean intersects(AxisAlignedBB o) {
        return o.maxX >= minX && o.minX <= maxX && o.maxY >= minY && o.minY <= maxY && o.maxZ >= minZ && o.minZ <= maxZ;
    }
}
