// Stand-in for the host (Minecraft 1.20 names): a mob that thinks through its goals each tick and walks
// straight toward where they send it.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathfinderMob extends net.minecraft.entity.MobEntity {
    protected LivingEntity target;

    public PathfinderMob(net.minecraft.entity.EntityType<?> type, net.minecraft.world.World level) { super(type, level); }

    @Override
    protected void func_184651_r() { m_8099_(); }

    /** Where a mob adds its goals. */
    protected void m_8099_() {}

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22277_, 16);
    }

    public void m_21557_(boolean v) { noAi = v; }
    public void m_21530_() { persistent = true; }
    /**
     * A new LookControl each call here; vanilla keeps one per mob.
     */
    public LookControl m_21563_() { return new LookControl(this); }
    public LivingEntity target() { return target; }
    public void setTarget(LivingEntity t) { target = t; }

    /** Takes one step toward the point at the given speed factor, turning to face it. */
    public void stepToward(double tx, double tz, double speed) {
        double dx = tx - x, dz = tz - z, d = Math.sqrt(dx * dx + dz * dz);
        if (d < 0.1) return;
        double step = Math.min(d, attribute(Attributes.f_22279_) * speed * 0.5);
        field_70177_z = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        field_70759_as = field_70177_z;
        double nx = x + dx / d * step, nz = z + dz / d * step;
        net.minecraft.world.level.Level level = m_9236_();
        if (level.solidAt(nx, y, nz) && !level.solidAt(nx, y + 1, nz)) y += 1;
        if (!level.solidAt(nx, y, nz)) {
            x = nx;
            z = nz;
        }
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (field_70170_p.field_72995_K || noAi || removed) return;
        f_21346_.tick();
        f_21345_.tick();
    }

    /** Turns a mob's head toward an entity. */
    public static class LookControl {
        private final PathfinderMob mob;

        LookControl(PathfinderMob mob) { this.mob = mob; }

        public void m_24960_(net.minecraft.entity.Entity at, float maxYaw, float maxPitch) {
            // Turns at once, ignoring maxYaw and maxPitch; vanilla turns gradually within those
            // limits.
            mob.m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES, at.func_174824_e(1f));
        }
    }

    /** The leg swing of a walking mob. */
    public static class WalkAnimationState {
        public float speed;

        public void m_267771_(float value) { speed = value; }
    }
}
