// Stand-in for the host (Minecraft 1.16 names): the stack of GUI transforms, kept as 2D affine transforms
// (depth is dropped; rotations turn about the screen's axis).
package com.mojang.blaze3d.matrix;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Quaternion;

public class MatrixStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public MatrixStack() { stack.push(new AffineTransform()); }

    public AffineTransform last() { return stack.peek(); }

    public void func_227860_a_() { stack.push(new AffineTransform(stack.peek())); }
    /**
     * Never pops the last entry, unlike Minecraft, which removes it.
     */
    public void func_227865_b_() { if (stack.size() > 1) stack.pop(); }
    public void func_227861_a_(double x, double y, double z) { stack.peek().translate(x, y); }
    public void func_227862_a_(float x, float y, float z) { stack.peek().scale(x, y); }
    public void func_227863_a_(Quaternion q) { stack.peek().rotate(Math.toRadians(q.degrees)); }
}
