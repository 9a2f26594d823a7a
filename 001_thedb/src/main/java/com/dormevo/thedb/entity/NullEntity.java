/*
 * A stationary mob that cannot be damaged and that faces the nearest living player within 128
 * blocks, then removes itself when any living player comes within 5 blocks, when no living player
 * is left in that range, or when its appear timer runs out. Its rotation is set instantly once,
 * from onAddedToWorld, the first tick or setTargetPlayer, and after that the server turns it
 * toward the target by at most 20 degrees per tick. On the client it plays a random hum and
 * redraws small tremble offsets, which it exposes as public fields.
 */
package com.dormevo.thedb.entity;

import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

public class NullEntity extends MobEntity {

    /**
     * Compared against func_70032_d, and the check is inclusive, so a living player exactly 5.0
     * blocks away already triggers removal.
     */
    private static final int DESPAWN_DISTANCE = 5;
    /**
     * These are tick counts at 20 ticks per second: 1200 ticks for one minute and 2400 for two.
     */
    private static final int APPEAR_DURATION_MIN = 1 * 60 * 20;
    private static final int APPEAR_DURATION_MAX = 2 * 60 * 20;

    private int appearTimer;
    private PlayerEntity targetPlayer;

    public float trembleOffsetX = 0.0f;
    public float trembleOffsetZ = 0.0f;

    // Rotation tracking
    private boolean hasInitializedRotation = false;

    public NullEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.func_94061_f(false);
        this.func_189654_d(true);
        // nextInt(1200) yields 0 to 1199, so the timer starts between 1200 and 2399 ticks.
        // Math.max keeps the bound at 1 or more, because nextInt throws on a bound of zero or
        // less.
        this.appearTimer = APPEAR_DURATION_MIN + new Random().nextInt(Math.max(1, APPEAR_DURATION_MAX - APPEAR_DURATION_MIN));
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
    }

    @Override
    public EntitySize func_213305_a(Pose pose) {
        return EntitySize.func_220314_b(0.6F, 1.8F);
    }

    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 10.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.0D)
                .func_233815_a_(Attributes.field_233819_b_, 32.0D);
    }

    /**
     * Returning false turns away every damage source, including those from the kill logic that
     * calls this same method on players elsewhere.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    /**
     * Runs its body only once. If no living player is found, the flag stays false, so the tick
     * method tries again on the next tick.
     */
    private void initializeRotation() {
        if (hasInitializedRotation) return;
        if (this.targetPlayer == null) {
            List<PlayerEntity> players = this.field_70170_p.func_217357_a(PlayerEntity.class, this.func_174813_aQ().func_186662_g(128.0D));
            this.targetPlayer = players.stream()
                    .filter(LivingEntity::func_70089_S)
                    .min(Comparator.comparingDouble(this::func_70032_d))
                    .orElse(null);
        }
        if (this.targetPlayer != null) {
            lookAtPlayer(this.targetPlayer, true);
            hasInitializedRotation = true;
        }
    }

    /**
     * Yaw is atan2(dz, dx) in degrees minus 90. For example, dx=0 and dz=5 gives atan2=90 and so
     * yaw 0. Pitch is negative when the player's eyes are above this entity's.
     */
    private void lookAtPlayer(PlayerEntity player, boolean instant) {
        if (player == null) return;
        double dx = player.func_226277_ct_() - this.func_226277_ct_();
        double dy = (player.func_226278_cu_() + player.func_70047_e()) - (this.func_226278_cu_() + this.func_70047_e());
        double dz = player.func_226281_cx_() - this.func_226281_cx_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        float targetYaw = (float) (MathHelper.func_181159_b(dz, dx) * 57.29577951308232) - 90.0F;
        float targetPitch = (float) -(MathHelper.func_181159_b(dy, horizontalDistance) * 57.29577951308232);

        // Wraps yaw into the -180 to 180 range and clamps pitch so that later differences stay
        // small.
        targetYaw = MathHelper.func_76142_g(targetYaw);
        targetPitch = MathHelper.func_76131_a(targetPitch, -90.0F, 90.0F);

        if (instant) {
            this.field_70177_z = targetYaw;
            this.field_70126_B = targetYaw;
            this.field_70761_aq = targetYaw;
            this.field_70760_ar = targetYaw;
            this.field_70759_as = targetYaw;
            this.field_70758_at = targetYaw;
            this.field_70125_A = targetPitch;
            this.field_70127_C = targetPitch;
        } else {
            // Copies the current angles into the paired fields that the instant branch sets to the
            // target, so that both sets start from this tick's angles.
            this.field_70126_B = this.field_70177_z;
            this.field_70760_ar = this.field_70761_aq;
            this.field_70758_at = this.field_70759_as;
            this.field_70127_C = this.field_70125_A;

            float maxYawChange = 20.0F;
            float maxPitchChange = 20.0F;

            // Wrapping the difference makes the turn go the short way. A current yaw of 170 and a
            // target of -170 give a raw -340, which wraps to 20, so the turn is +20 instead of
            // -340. Each call then clamps the step to ±20.
            float yawDiff = MathHelper.func_76142_g(targetYaw - this.field_70177_z);
            float pitchDiff = targetPitch - this.field_70125_A;

            yawDiff = MathHelper.func_76131_a(yawDiff, -maxYawChange, maxYawChange);
            pitchDiff = MathHelper.func_76131_a(pitchDiff, -maxPitchChange, maxPitchChange);

            this.field_70177_z = MathHelper.func_76142_g(this.field_70177_z + yawDiff);
            this.field_70761_aq = this.field_70177_z;
            this.field_70759_as = this.field_70177_z;
            this.field_70125_A = MathHelper.func_76131_a(this.field_70125_A + pitchDiff, -90.0F, 90.0F);
        }
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!hasInitializedRotation) initializeRotation();
        // Targeting, despawn checks and the timer run only on the server.
        if (!this.field_70170_p.field_72995_K) {
            List<PlayerEntity> nearbyPlayers = this.field_70170_p.func_217357_a(PlayerEntity.class,
                            this.func_174813_aQ().func_186662_g(128.0D)).stream()
                    .filter(LivingEntity::func_70089_S)
                    .collect(Collectors.toList());
            // Removes the entity at once when no living player is within the 128-block box.
            if (nearbyPlayers.isEmpty()) {
                this.func_70106_y();
                return;
            }
            // A new target is chosen only when the current one is missing or dead. Otherwise it
            // stays even if another player is closer.
            if (this.targetPlayer == null || !this.targetPlayer.func_70089_S()) {
                this.targetPlayer = nearbyPlayers.stream().min(Comparator.comparingDouble(this::func_70032_d)).orElse(null);
            }
            if (this.targetPlayer != null) {
                // Every nearby living player, not only the target, can trigger removal by coming
                // within DESPAWN_DISTANCE.
                for (PlayerEntity player : nearbyPlayers) {
                    double distance = this.func_70032_d(player);
                    if (distance <= DESPAWN_DISTANCE) {
                        this.func_70106_y();
                        return;
                    }
                }
                lookAtPlayer(this.targetPlayer, false);
            }
            // The timer starts at 1200 or more, so this guard holds until the tick on which it
            // reaches 0 and the entity is removed.
            if (this.appearTimer > 0) {
                this.appearTimer--;
                if (this.appearTimer <= 0) {
                    this.func_70106_y();
                    return;
                }
            }
        }
        // Only on the client, and with a 1-in-60 chance per tick. The sound is looked up in the
        // registry each time and is skipped when it is not registered.
        if (this.field_70170_p.field_72995_K && this.field_70146_Z.nextInt(60) == 0) {
            SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedb", "null_hum"));
            if (sound != null) {
                this.field_70170_p.func_184134_a(
                        this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                        sound, SoundCategory.AMBIENT, 0.8F, 0.8F + this.field_70146_Z.nextFloat() * 0.4F, false
                );
            }
        }
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Offsets are drawn fresh on every client-side call, each within ±0.04.
        if (this.field_70170_p.field_72995_K) {
            this.trembleOffsetX = (this.field_70146_Z.nextFloat() - 0.5F) * 0.08F;
            this.trembleOffsetZ = (this.field_70146_Z.nextFloat() - 0.5F) * 0.08F;
        }
    }

    @Override
    public int func_70646_bf() {
        return 90;
    }

    @Override
    public int func_184649_cE() {
        return 180;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        initializeRotation();
    }

    /**
     * On the server this turns the entity instantly and sets the flag, so initializeRotation will
     * not pick another target. On the client it only stores the player.
     */
    public void setTargetPlayer(PlayerEntity player) {
        this.targetPlayer = player;
        if (player != null && !this.field_70170_p.field_72995_K) {
            lookAtPlayer(player, true);
            hasInitializedRotation = true;
        }
    }

    @Override
    public boolean func_184652_a(PlayerEntity player) {
        return false;
    }

    @Override
    public boolean func_70104_M() {
        return false;
    }

    @Override
    public boolean func_241845_aY() {
        return false;
    }

    /**
     * Returns a fixed 1.62 for every pose and ignores the size argument, as does the override
     * below.
     */
    @Override
    public float func_213307_e(Pose pose) {
        return 1.62F;
    }

    @Override
    protected float func_213348_b(Pose poseIn, EntitySize sizeIn) {
        return 1.62F;
    }
}
