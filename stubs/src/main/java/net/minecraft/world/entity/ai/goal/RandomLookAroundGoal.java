// Stand-in for the host (Minecraft 1.20 names): now and then turns the head somewhere.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(PathfinderMob mob) { super(mob); }

    @Override public boolean canUse() { return mob.m_217043_().m_188501_() < 0.02f; }
    @Override public void tick() { mob.field_70759_as = mob.m_217043_().m_188501_() * 360f; }
}
