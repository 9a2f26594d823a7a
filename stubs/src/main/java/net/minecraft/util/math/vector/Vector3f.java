// Stand-in for the host (Minecraft 1.16 names): a float vector, here the unit axes for rotations.
package net.minecraft.util.math.vector;

public class Vector3f {
    public static final Vector3f field_229183_f_ = new Vector3f(0, 0, 1);

    public final float x, y, z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Quaternion func_229187_a_(float degrees) { return new Quaternion(this, degrees); }
}
