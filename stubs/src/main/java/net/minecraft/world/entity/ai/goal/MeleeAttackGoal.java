// Stand-in for the host (Minecraft 1.20 names): walks to the target and hits it when within reach.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MeleeAttackGoal extends Goal {
    private final double speed;
    private int cooldown;

    /**
     * The last argument is ignored; Minecraft's goal uses it to chase targets out of sight.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followWithoutSight) {
        super(mob);
        this.speed = speed;
    }

    @Override
    public boolean canUse() { return mob.target() != null && mob.target().func_70089_S(); }

    @Override
    public void tick() {
        if (cooldown > 0) cooldown--;
        mob.stepToward(mob.target().x(), mob.target().z(), speed);
        if (mob.func_70068_e(mob.target()) <= 4.0 && cooldown == 0) {
            cooldown = 20;
            mob.target().m_6469_(net.minecraft.util.DamageSource.func_76358_a(mob), (float) mob.attribute(Attributes.f_22281_));
        }
    }
}
