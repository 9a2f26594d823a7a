// Stand-in for the host (Minecraft 1.16 names): maths helpers.
package net.minecraft.util.math;

public class MathHelper {
    public static int func_76128_c(double d) { return (int) Math.floor(d); }
    /**
     * Exact here; Minecraft's sin and cos use a lookup table, so values differ slightly.
     */
    public static float func_76126_a(float f) { return (float) Math.sin(f); }
    public static float func_76134_b(float f) { return (float) Math.cos(f); }
    public static double func_181159_b(double y, double x) { return Math.atan2(y, x); }
    public static float func_219799_g(float t, float a, float b) { return a + t * (b - a); }
    public static float func_76131_a(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }

    /** An angle in degrees brought into [-180, 180). */
    public static float func_76142_g(float deg) {
        float f = deg % 360.0f;
        if (f >= 180.0f) f -= 360.0f;
        if (f < -180.0f) f += 360.0f;
        return f;
    }
}
