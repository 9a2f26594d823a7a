// Stand-in for the host (Minecraft 1.20 names): an immutable 3D vector.
package net.minecraft.world.phys;

public class Vec3 extends net.minecraft.util.math.vector.Vector3d {
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        super(x, y, z);
        f_82479_ = x;
        f_82480_ = y;
        f_82481_ = z;
    }

    public Vec3 m_82490_(double f) { return func_186678_a(f); }
    public double m_82526_(Vec3 o) { return func_72430_b(o); }
    public Vec3 m_82546_(Vec3 o) { return func_178788_d(o); }
    public Vec3 m_82541_() { return func_72432_b(); }
    public Vec3 m_82549_(Vec3 o) { return func_178787_e(o); }
    public Vec3 m_82520_(double x, double y, double z) { return func_72441_c(x, y, z); }
}
