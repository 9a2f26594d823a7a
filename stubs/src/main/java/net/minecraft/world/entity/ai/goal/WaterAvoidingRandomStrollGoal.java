// Stand-in for the host (Minecraft 1.20 names): now and then walks to a nearby spot.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final double speed;
    private double tx, tz;
    private int left;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        super(mob);
        this.speed = speed;
    }

    @Override
    public boolean canUse() {
        if (left > 0) return true;
        if (mob.m_217043_().m_188503_(120) != 0) return false;
        tx = mob.x() + mob.m_217043_().m_188503_(21) - 10;
        tz = mob.z() + mob.m_217043_().m_188503_(21) - 10;
        // Walks stop after 100 ticks; Minecraft's stroll lasts until its path ends.
        left = 100;
        return true;
    }

    @Override
    public void tick() {
        left--;
        mob.stepToward(tx, tz, speed);
    }
}
