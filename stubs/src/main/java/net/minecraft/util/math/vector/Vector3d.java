// Stand-in for the host (Minecraft 1.16 names): an immutable 3D vector. New vectors are made as the
// 1.20 Vec3, so they pass to either generation.
package net.minecraft.util.math.vector;

public class Vector3d {
    public static final Vector3d field_186680_a = new net.minecraft.world.phys.Vec3(0, 0, 0);

    public final double field_72450_a, field_72448_b, field_72449_c;

    public Vector3d(double x, double y, double z) {
        field_72450_a = x;
        field_72448_b = y;
        field_72449_c = z;
    }

    protected static net.minecraft.world.phys.Vec3 v(double x, double y, double z) { return new net.minecraft.world.phys.Vec3(x, y, z); }

    public net.minecraft.world.phys.Vec3 func_178787_e(Vector3d o) { return v(field_72450_a + o.field_72450_a, field_72448_b + o.field_72448_b, field_72449_c + o.field_72449_c); }
    public net.minecraft.world.phys.Vec3 func_178788_d(Vector3d o) { return v(field_72450_a - o.field_72450_a, field_72448_b - o.field_72448_b, field_72449_c - o.field_72449_c); }
    public net.minecraft.world.phys.Vec3 func_178786_a(double x, double y, double z) { return v(field_72450_a - x, field_72448_b - y, field_72449_c - z); }
    public net.minecraft.world.phys.Vec3 func_72441_c(double x, double y, double z) { return v(field_72450_a + x, field_72448_b + y, field_72449_c + z); }
    public net.minecraft.world.phys.Vec3 func_186678_a(double f) { return v(field_72450_a * f, field_72448_b * f, field_72449_c * f); }
    public double func_72430_b(Vector3d o) { return field_72450_a * o.field_72450_a + field_72448_b * o.field_72448_b + field_72449_c * o.field_72449_c; }
    public double func_72433_c() { return Math.sqrt(func_72430_b(this)); }
    public double func_72438_d(Vector3d o) { return func_178788_d(o).func_72433_c(); }

    public net.minecraft.world.phys.Vec3 func_72432_b() {
        double l = func_72433_c();
        return l < 1.0E-4 ? v(0, 0, 0) : v(field_72450_a / l, field_72448_b / l, field_72449_c / l);
    }

    /**
     * Rounds to two decimals; Minecraft prints the full values.
     */
    @Override public String toString() { return String.format("(%.2f, %.2f, %.2f)", field_72450_a, field_72448_b, field_72449_c); }
}
