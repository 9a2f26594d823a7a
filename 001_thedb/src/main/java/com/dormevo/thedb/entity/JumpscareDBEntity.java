/*
 * Plays a 60-step scripted scare on the server. setTargetAndPosition places the entity 1.5 along
 * the target's lookVec from eyePos and plays the spawn effects, and each later func_70071_h_ call
 * advances lifeTime through three 20-step phases. The rush closes in to 0.3 with light jitter, the
 * scream holds at 0.3 with strong jitter and hits the players nearby, and the vanish backs off
 * without jitter until func_70106_y at lifeTime 60. Every position is rebuilt from the player's
 * current eyePos and lookVec, so the entity stays wherever the player looks. The spawn and each
 * phase change send a JumpscareDBEffectPacket of type 0, 1 or 2 to the target alone.
 */
package com.dormevo.thedb.entity;

import com.dormevo.thedb.network.JumpscareDBEffectPacket;
import com.dormevo.thedb.network.NetworkHandler;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.PacketDistributor;

public class JumpscareDBEntity extends DBEntity {

    /**
     * Counts only server-side func_70071_h_ calls, since the client branch never increments it;
     * the phase boundaries at 20, 40 and MAX_LIFETIME 60 are all checked against it.
     */
    private int lifeTime = 0;
    private static final int MAX_LIFETIME = 60;

    private PlayerEntity targetPlayer;

    // Whether the orientation towards the target has been set
    private boolean hasInitializedRotation = false;

    // Whether the spawn effects have already been played
    private boolean hasPlayedSpawnEffects = false;

    // Jumpscare phases
    private int currentPhase = 0; // 0 = rush, 1 = scream, 2 = vanish
    /**
     * Removal happens at MAX_LIFETIME, a separate constant, so changing a duration without it
     * lengthens or cuts off the vanish phase.
     */
    private static final int RUSH_DURATION = 20;
    private static final int SCREAM_DURATION = 20;
    private static final int VANISH_DURATION = 20;

    // Positioning relative to the player's eyes
    private double initialDistance = 1.5;
    private double currentDistance = 1.5;
    private static final double MIN_DISTANCE = 0.3;

    // Glitch jitter
    private int glitchTimer = 0;
    /**
     * Until glitchTimer first reaches 3 in the rush phase, the offset that gets added is this
     * initial field_186680_a value.
     */
    private Vector3d glitchOffset = Vector3d.field_186680_a;

    private static final Random random = new Random();

    /**
     * Clears the inherited enableJumpscare flag; targetPlayer starts null, so positioning, turning
     * and the packets all skip until setTargetAndPosition or setTargetPlayer supplies a player.
     */
    public JumpscareDBEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.targetPlayer = null;
        this.enableJumpscare = false;
        this.func_94061_f(true);
        this.func_184224_h(true);
        this.field_70158_ak = true;
    }

    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 20.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.0D)
                .func_233815_a_(Attributes.field_233819_b_, 0.0D);
    }

    /**
     * Order matters: targetPlayer must be stored before positionInFrontOfPlayer, which returns
     * early on null, and before playSpawnEffects, whose packet only goes to a ServerPlayerEntity
     * target.
     */
    public void setTargetAndPosition(PlayerEntity targetPlayer) {
        this.targetPlayer = targetPlayer;
        positionInFrontOfPlayer();
        playSpawnEffects();
    }

    private void positionInFrontOfPlayer() {
        if (targetPlayer == null) return;

        Vector3d eyePos = targetPlayer.func_213303_ch()
                .func_72441_c(0, targetPlayer.func_70047_e(), 0);
        Vector3d lookVec = targetPlayer.func_70040_Z();

        // A second call re-places the entity at 1.5 even mid-rush, but the next rush update
        // recomputes currentDistance from lifeTime anyway.
        currentDistance = initialDistance;
        Vector3d spawnPos = eyePos.func_178787_e(lookVec.func_186678_a(currentDistance));

        // The same 0.3 drop below the point on the look line is applied in every phase, so a phase
        // change never shifts the entity vertically.
        this.func_70107_b(
                spawnPos.field_72450_a,
                spawnPos.field_72448_b - 0.3,
                spawnPos.field_72449_c
        );

        lookAtPlayer(targetPlayer, true);
        this.setTargetPlayer(targetPlayer);
        this.hasInitializedRotation = true;
    }

    // Spawn packet and sounds, played once on the server
    private void playSpawnEffects() {
        // The flag is set before the target check, so only the first call does anything: if it
        // comes from onAddedToWorld or func_70071_h_ while targetPlayer is still null, the two
        // sounds play but no spawn packet is sent, and later calls from setTargetAndPosition
        // change nothing.
        if (!hasPlayedSpawnEffects && !field_70170_p.field_72995_K) {
            hasPlayedSpawnEffects = true;

            if (field_70170_p instanceof ServerWorld) {
                ServerWorld serverWorld = (ServerWorld) field_70170_p;

                if (targetPlayer instanceof ServerPlayerEntity) {
                    NetworkHandler.INSTANCE.send(
                            PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) targetPlayer),
                            new JumpscareDBEffectPacket(
                                    0,                    // type: spawn
                                    this.func_145782_y(), // entityId
                                    1.0f,                 // intensity
                                    20                    // duration
                            )
                    );
                }

                serverWorld.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                        SoundEvents.field_187674_a, SoundCategory.HOSTILE, 1.5F, 0.3F);
                serverWorld.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                        SoundEvents.field_189109_ed, SoundCategory.HOSTILE, 2.0F, 0.5F);
            }
        }
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // initializeRotation only marks itself done once a target exists, so this step retries on
        // every call until one is set.
        if (!hasInitializedRotation) {
            initializeRotation();
        }

        if (!hasPlayedSpawnEffects && !field_70170_p.field_72995_K) {
            playSpawnEffects();
        }

        if (!field_70170_p.field_72995_K) {
            // The transitions below run before the phase dispatch, so the new phase's update runs
            // in the same call: at lifeTime 20 the scream update runs, at 40 the vanish update
            // runs with progress 0, and at 60 the entity calls func_70106_y and returns before any
            // update.
            lifeTime++;

            // Phase transitions
            if (lifeTime == RUSH_DURATION) {
                enterScreamPhase();
            } else if (lifeTime == RUSH_DURATION + SCREAM_DURATION) {
                enterVanishPhase();
            } else if (lifeTime >= MAX_LIFETIME) {
                this.func_70106_y();
                return;
            }

            if (currentPhase == 0) {
                updateRushPhase();
            } else if (currentPhase == 1) {
                updateScreamPhase();
            } else if (currentPhase == 2) {
                updateVanishPhase();
            }

            if (targetPlayer != null) {
                lookAtPlayer(targetPlayer, true);
            }
        } else {
            // targetPlayer is private to this class, so on the client it is only non-null if
            // setTargetPlayer or setTargetAndPosition ran on that side.
            if (targetPlayer != null) {
                lookAtPlayer(targetPlayer, true);
            }
        }
    }

    private void updateRushPhase() {
        if (targetPlayer == null) return;

        // Close in from the initial distance to the minimum distance
        float rushProgress = (float) lifeTime / RUSH_DURATION;
        // rushProgress runs from 0.05 at lifeTime 1 to 0.95 at 19, so currentDistance falls from
        // 1.44 to 0.36; at lifeTime 10 it is 1.5 - 1.2 * 0.5 = 0.9, and it only reaches
        // MIN_DISTANCE once the scream update takes over.
        currentDistance = initialDistance - (initialDistance - MIN_DISTANCE) * rushProgress;

        glitchTimer++;
        // A new offset of up to 0.05 per axis is drawn on every third call, and the same offset is
        // reused in between.
        if (glitchTimer % 3 == 0) {
            glitchOffset = new Vector3d(
                    (random.nextDouble() - 0.5) * 0.1,
                    (random.nextDouble() - 0.5) * 0.1,
                    (random.nextDouble() - 0.5) * 0.1
            );
        }

        Vector3d eyePos = targetPlayer.func_213303_ch()
                .func_72441_c(0, targetPlayer.func_70047_e(), 0);
        Vector3d lookVec = targetPlayer.func_70040_Z();
        Vector3d newPos = eyePos.func_178787_e(lookVec.func_186678_a(currentDistance))
                .func_178787_e(glitchOffset);

        this.func_70107_b(
                newPos.field_72450_a,
                newPos.field_72448_b - 0.3,
                newPos.field_72449_c
        );

        // Fires at lifeTime 5, 10 and 15, and the two trailing float arguments follow
        // rushProgress: 0.75 and 1.0 at lifeTime 10, 0.875 and 0.75 at 15.
        if (lifeTime % 5 == 0 && field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) field_70170_p;
            serverWorld.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                    SoundEvents.field_232831_nS_, SoundCategory.HOSTILE, 0.5F + rushProgress * 0.5F, 1.5F - rushProgress);
        }
    }

    private void enterScreamPhase() {
        currentPhase = 1;

        if (!field_70170_p.field_72995_K && field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) field_70170_p;

            if (targetPlayer instanceof ServerPlayerEntity) {
                NetworkHandler.INSTANCE.send(
                        PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) targetPlayer),
                        new JumpscareDBEffectPacket(
                                1,                    // type: scream
                                this.func_145782_y(), // entityId
                                2.0f,                 // intensity
                                20                    // duration
                        )
                );
            }

            serverWorld.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                    SoundEvents.field_187525_aO, SoundCategory.HOSTILE, 3.0F, 0.3F);
            serverWorld.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                    SoundEvents.field_189105_bM, SoundCategory.HOSTILE, 2.5F, 0.5F);
            serverWorld.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                    SoundEvents.field_187925_gy, SoundCategory.HOSTILE, 2.0F, 0.4F);

            // Damage and debuff all players nearby
            List<ServerPlayerEntity> nearbyPlayers = serverWorld.func_217357_a(
                    ServerPlayerEntity.class,
                    this.func_174813_aQ().func_186662_g(8.0D)
            );

            // The query is not limited to targetPlayer: every ServerPlayerEntity found in the box
            // built from func_174813_aQ() with 8.0 takes the 4.0 damage call.
            for (ServerPlayerEntity player : nearbyPlayers) {
                player.func_70097_a(DamageSource.func_76358_a(this), 4.0F);
                // The four effects last 40, 60, 100 and 80 ticks with amplifiers 0, 3, 2 and 1,
                // and since this runs once, at lifeTime 20, each player is hit only once per
                // entity.
                player.func_195064_c(new EffectInstance(Effects.field_76440_q, 40, 0));
                player.func_195064_c(new EffectInstance(Effects.field_76421_d, 60, 3));
                player.func_195064_c(new EffectInstance(Effects.field_76431_k, 100, 2));
                player.func_195064_c(new EffectInstance(Effects.field_76437_t, 80, 1));
            }
        }
    }

    private void updateScreamPhase() {
        if (targetPlayer == null) return;

        // Strong jitter every tick
        glitchTimer++;
        // The jitter is picked again every tick, up to 0.15 blocks per axis.
        glitchOffset = new Vector3d(
                (random.nextDouble() - 0.5) * 0.3,
                (random.nextDouble() - 0.5) * 0.3,
                (random.nextDouble() - 0.5) * 0.3
        );

        Vector3d eyePos = targetPlayer.func_213303_ch()
                .func_72441_c(0, targetPlayer.func_70047_e(), 0);
        Vector3d lookVec = targetPlayer.func_70040_Z();
        // Holds at MIN_DISTANCE for the whole scream.
        Vector3d newPos = eyePos.func_178787_e(lookVec.func_186678_a(MIN_DISTANCE))
                .func_178787_e(glitchOffset);

        this.func_70107_b(
                newPos.field_72450_a,
                newPos.field_72448_b - 0.3,
                newPos.field_72449_c
        );
    }

    private void enterVanishPhase() {
        currentPhase = 2;

        // Unlike in the scream phase, the vanish sound sits inside the ServerPlayerEntity check,
        // so without such a target neither the packet nor the sound happens.
        if (!field_70170_p.field_72995_K && targetPlayer instanceof ServerPlayerEntity) {
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) targetPlayer),
                    new JumpscareDBEffectPacket(
                            2,                    // type: vanish
                            this.func_145782_y(), // entityId
                            1.0f,                 // intensity
                            20                    // duration
                    )
            );

            if (field_70170_p instanceof ServerWorld) {
                ServerWorld serverWorld = (ServerWorld) field_70170_p;
                serverWorld.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                        SoundEvents.field_187534_aX, SoundCategory.HOSTILE, 2.0F, 0.7F);
            }
        }
    }

    private void updateVanishPhase() {
        if (targetPlayer == null) return;

        // Move away from the player
        float vanishProgress = (float)(lifeTime - RUSH_DURATION - SCREAM_DURATION) / VANISH_DURATION;
        // vanishProgress is 0 at lifeTime 40 and 0.95 at 59, so currentDistance grows from 0.3 to
        // 0.3 + 0.95 * 3.0 = 3.15; no glitchOffset is added here, so the jitter stops.
        currentDistance = MIN_DISTANCE + vanishProgress * 3.0;

        Vector3d eyePos = targetPlayer.func_213303_ch()
                .func_72441_c(0, targetPlayer.func_70047_e(), 0);
        Vector3d lookVec = targetPlayer.func_70040_Z();
        Vector3d newPos = eyePos.func_178787_e(lookVec.func_186678_a(currentDistance));

        this.func_70107_b(
                newPos.field_72450_a,
                newPos.field_72448_b - 0.3,
                newPos.field_72449_c
        );
    }

    private void initializeRotation() {
        if (hasInitializedRotation) return;

        if (targetPlayer != null) {
            lookAtPlayer(targetPlayer, true);
            hasInitializedRotation = true;
        }
    }

    /**
     * Both ends of dy are taken at eye height, using func_70047_e() of the player and of this
     * entity; with instant false nothing is written, and every call in this class passes true.
     */
    private void lookAtPlayer(PlayerEntity player, boolean instant) {
        if (player == null) return;

        double dx = player.func_226277_ct_() - this.func_226277_ct_();
        double dy = player.func_226278_cu_() + player.func_70047_e() - (this.func_226278_cu_() + this.func_70047_e());
        double dz = player.func_226281_cx_() - this.func_226281_cx_();

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        // Convert the direction into yaw and pitch in degrees
        float targetYaw = (float)(MathHelper.func_181159_b(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        float targetPitch = (float)-(MathHelper.func_181159_b(dy, horizontalDistance) * (180.0D / Math.PI));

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

    /**
     * One of three callers of playSpawnEffects; the flag there keeps the sounds from playing twice
     * when both this hook and setTargetAndPosition run.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        initializeRotation();

        if (!field_70170_p.field_72995_K) {
            playSpawnEffects();
        }
    }

    /**
     * Always stores the player, null included, but turns and marks the rotation done only on the
     * server; on the client a non-null player is left for the next func_70071_h_ call to turn
     * towards.
     */
    @Override
    public void setTargetPlayer(PlayerEntity player) {
        super.setTargetPlayer(player);
        this.targetPlayer = player;
        if (player != null && !field_70170_p.field_72995_K) {
            lookAtPlayer(player, true);
            hasInitializedRotation = true;
        }
    }

    @Override
    public boolean func_70112_a(double distance) {
        return distance < 256.0D;
    }

    @Override
    public boolean func_189652_ae() {
        return true;
    }
}
