// Stand-in for the host (Minecraft 1.16 names): utilities.
package net.minecraft.util;

public class Util {
    public static long func_211177_b() { return System.nanoTime() / 1_000_000L; }
}
