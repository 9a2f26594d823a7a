// Stand-in for the host (Minecraft 1.20 names): an axis-aligned box.
package net.minecraft.world.phys;

public class AABB extends net.minecraft.util.math.AxisAlignedBB {
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) { super(x1, y1, z1, x2, y2, z2); }

}
