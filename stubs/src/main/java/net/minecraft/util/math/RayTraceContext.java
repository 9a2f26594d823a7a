// Stand-in for the host (Minecraft 1.16 names): a segment to trace through the blocks.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

public class RayTraceContext {
    public enum BlockMode { COLLIDER, OUTLINE }
    public enum FluidMode { NONE, ANY }

    public final Vector3d from, to;

    /**
     * The block mode, fluid mode and entity are ignored here.
     */
    public RayTraceContext(Vector3d from, Vector3d to, BlockMode blocks, FluidMode fluids, net.minecraft.entity.Entity entity) {
        this.from = from;
        this.to = to;
    }
}
