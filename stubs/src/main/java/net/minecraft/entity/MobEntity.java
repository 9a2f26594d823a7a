// Stand-in for the host (Minecraft 1.16 names): a mob: it registers its goals when made and may be left
// without a mind.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.world.World;

public class MobEntity extends net.minecraft.world.entity.LivingEntity {
    protected boolean noAi, persistent;
    /** The goals and target goals of 1.20 mobs; made before the mob registers its goals. */
    public final net.minecraft.world.entity.ai.goal.GoalSelector f_21345_ = new net.minecraft.world.entity.ai.goal.GoalSelector();
    public final net.minecraft.world.entity.ai.goal.GoalSelector f_21346_ = new net.minecraft.world.entity.ai.goal.GoalSelector();
    public final net.minecraft.world.entity.PathfinderMob.WalkAnimationState f_267362_ = new net.minecraft.world.entity.PathfinderMob.WalkAnimationState();

    public MobEntity(EntityType<?> type, World world) {
        super(type, world);
        func_184651_r();
    }

    /** Where a mob adds its goals. */
    protected void func_184651_r() {}

    public static AttributeModifierMap.MutableAttribute func_233666_p_() {
        return new net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder()
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 20)
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_, 16);
    }

    public void func_94061_f(boolean v) { noAi = v; }
    public boolean func_175446_cd() { return noAi; }
    public void func_110163_bv() { persistent = true; }
    public int func_70646_bf() { return 40; }
    public int func_184649_cE() { return 10; }
    /**
     * Vanilla returns true here and checks persistence elsewhere.
     */
    public boolean func_213397_c(double distanceToClosestPlayer) { return !persistent; }
}
