/*
 * Holds a mob that other code places and turns through forceSetPosition rather than one that moves
 * on its own: it refuses damage, has empty overrides for func_70024_g, func_85033_bc and
 * func_184651_r, and answers false from func_70104_M and func_241845_aY. Each func_70071_h_ call
 * counts down an arm swing started by swingArm, and turns the horizontal distance moved since the
 * previous call into the public limbSwing and limbSwingAmount values. Its spawn packet comes from
 * Forge's NetworkHooks, which a modded entity type needs so that the client can create it.
 */
package com.dormevo.thedb.entity;

import java.util.UUID;

import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class GhostPlayerEntity extends MobEntity {
    public String playerName = "";
    public UUID playerUUID = null;

    public boolean isSwingingArm = false;
    public int swingTime = 0;

    /**
     * prevX and prevZ hold the position at the end of the last func_70071_h_ call;
     * forceSetPosition does not touch them, so a jump made through it is counted as movement on
     * the next call.
     */
    private double prevX;
    private double prevZ;
    public float limbSwing = 0f;
    public float limbSwingAmount = 0f;
    public float oLimbSwing = 0f;
    public float oLimbSwingAmount = 0f;

    public GhostPlayerEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.func_189654_d(false);
        this.func_184224_h(true);
        this.func_174810_b(true);
        this.field_70145_X = false;
        this.field_70158_ak = true;
        this.prevX = this.func_226277_ct_();
        this.prevZ = this.func_226281_cx_();
    }

    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 20.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.0D);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
    }

    @Override
    public EntitySize func_213305_a(Pose pose) {
        return EntitySize.func_220314_b(0.6F, 1.95F);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        if (isSwingingArm) {
            swingTime++;
            // Trace: swingArm sets swingTime to 0, the next six calls raise it to 1 through 6, and
            // the sixth clears the swing; calling swingArm mid-swing restarts the count.
            if (swingTime >= 6) {
                isSwingingArm = false;
                swingTime = 0;
            }
        }

        // Limb animation is driven by the horizontal distance moved since the last tick
        double dx = this.func_226277_ct_() - prevX;
        double dz = this.func_226281_cx_() - prevZ;
        double distanceMoved = Math.sqrt(dx * dx + dz * dz);

        oLimbSwing = limbSwing;

        // Drift of 0.001 or less counts as standing still; a move of 0.25 per call adds 2.0 to
        // limbSwing, and a forced jump of 2.0 adds 16.0 at once.
        if (distanceMoved > 0.001) {
            limbSwing += distanceMoved * 8.0;
            limbSwingAmount = MathHelper.func_219799_g(0.4f, limbSwingAmount, 1.0f);
        } else {
            limbSwingAmount = MathHelper.func_219799_g(0.4f, limbSwingAmount, 0.0f);
        }

        prevX = this.func_226277_ct_();
        prevZ = this.func_226281_cx_();
    }
    /**
     * Writes the position first, then copies bodyYaw into four rotation fields, headYaw into two
     * and pitch into two so that no field keeps an earlier angle, and finally passes the same
     * position with bodyYaw and pitch to func_70012_b.
     */
    public void forceSetPosition(double x, double y, double z, float bodyYaw, float pitch, float headYaw) {
        this.func_70634_a(x, y, z);
        this.field_70177_z = bodyYaw;
        this.field_70126_B = bodyYaw;
        this.field_70761_aq = bodyYaw;
        this.field_70760_ar = bodyYaw;
        this.field_70759_as = headYaw;
        this.field_70758_at = headYaw;
        this.field_70125_A = pitch;
        this.field_70127_C = pitch;

        this.func_70012_b(x, y, z, bodyYaw, pitch);
    }

    public void swingArm() {
        this.func_226292_a_(Hand.MAIN_HAND, true);
        this.isSwingingArm = true;
        this.swingTime = 0;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean func_190530_aW() {
        return true;
    }

    @Override
    public boolean func_145773_az() {
        return true;
    }

    @Override
    public boolean func_241845_aY() {
        return false;
    }

    @Override
    public boolean func_70104_M() {
        return false;
    }

    @Override
    public void func_70024_g(double x, double y, double z) {
    }

    @Override
    protected void func_85033_bc() {
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void func_184651_r() {
    }

    public boolean func_184652_a(PlayerEntity player) {
        return false;
    }

    @Override
    public float func_213307_e(Pose pose) {
        return 1.62F;
    }

    @Override
    protected float func_213348_b(Pose poseIn, EntitySize sizeIn) {
        return 1.62F;
    }
}
