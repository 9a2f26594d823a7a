// Stand-in for the host (Minecraft 1.20 names): swims up in water; the host's ground has none.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class FloatGoal extends Goal {
    public FloatGoal(PathfinderMob mob) { super(mob); }

    /**
     * Never runs; vanilla swims in water.
     */
    @Override public boolean canUse() { return false; }
    @Override public void tick() {}
}
