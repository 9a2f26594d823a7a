// Stand-in for the host (Minecraft 1.20 names): picks the nearest living entity of a class within follow
// range as the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Class<T> type;

    /**
     * Ignores mustSee, which vanilla uses to require sight.
     */
    public NearestAttackableTargetGoal(PathfinderMob mob, Class<T> type, boolean mustSee) {
        super(mob);
        this.type = type;
    }

    @Override
    public void tick() {
        if (mob.m_9236_().nearest(mob, type, mob.attribute(Attributes.f_22277_)) instanceof LivingEntity t && t.func_70089_S()) mob.setTarget(t);
        else mob.setTarget(null);
    }
}
