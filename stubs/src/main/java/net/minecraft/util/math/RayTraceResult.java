// Stand-in for the host (Minecraft 1.16 names): what a trace hit: nothing, or a block.
package net.minecraft.util.math;

public class RayTraceResult {
    public enum Type { MISS, BLOCK, ENTITY }

    private final Type type;
    private final BlockPos pos;

    public RayTraceResult(Type type, BlockPos pos) {
        this.type = type;
        this.pos = pos;
    }

    public Type func_216346_c() { return type; }
    public BlockPos pos() { return pos; }
}
