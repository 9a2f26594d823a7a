// Stand-in for the host (Minecraft 1.16 names): which blocks count for a column's height.
package net.minecraft.world.gen;

public class Heightmap {
    public enum Type { MOTION_BLOCKING }
}
