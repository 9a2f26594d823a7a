// Stand-in for the host (Minecraft 1.20 names): one thing a mob may do; it runs each tick it can.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public abstract class Goal {
    protected final PathfinderMob mob;

    protected Goal(PathfinderMob mob) { this.mob = mob; }

    /**
     * Runs whenever asked; vanilla's canUse is abstract.
     */
    public boolean canUse() { return true; }
    public abstract void tick();
}
