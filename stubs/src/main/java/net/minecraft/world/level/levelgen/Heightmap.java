// Stand-in for the host (Minecraft 1.20 names): which blocks count for a column's height.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE(true), MOTION_BLOCKING(true), MOTION_BLOCKING_NO_LEAVES(false);

        public final boolean leaves;

        Types(boolean leaves) { this.leaves = leaves; }
    }
}
