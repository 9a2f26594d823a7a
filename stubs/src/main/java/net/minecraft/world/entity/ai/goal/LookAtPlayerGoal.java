// Stand-in for the host (Minecraft 1.20 names): looks at the nearest entity of a class within range.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;

public class LookAtPlayerGoal extends Goal {
    private final Class<?> type;
    private final float range;
    private Entity seen;

    public LookAtPlayerGoal(PathfinderMob mob, Class<?> type, float range) {
        super(mob);
        this.type = type;
        this.range = range;
    }

    @Override
    public boolean canUse() {
        seen = mob.m_9236_().nearest(mob, type, range);
        return seen != null;
    }

    @Override public void tick() { mob.m_21563_().m_24960_(seen, 10f, 10f); }
}
