// Stand-in for the host (Minecraft 1.16 names): a level. The state lives in net.minecraft.world.level.Level.
package net.minecraft.world;

import java.util.Random;

public class World {
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();

    protected World(boolean clientSide) { this.field_72995_K = clientSide; }
}
