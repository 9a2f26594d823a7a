// Stand-in for the host (Minecraft 1.16 names): a rotation about an axis, by degrees.
package net.minecraft.util.math.vector;

public class Quaternion {
    public final Vector3f axis;
    public final float degrees;

    public Quaternion(Vector3f axis, float degrees) {
        this.axis = axis;
        this.degrees = degrees;
    }
}
