package com.dormevo.thedb.entity;

import com.dormevo.thedb.SoundInit;
import com.dormevo.thedb.events.SleepNightmareHandler;
import com.dormevo.thedb.network.NetworkHandler;
import com.dormevo.thedb.network.NightmareGlitchPacket;

import java.util.Random;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Scripted killer of one player. Server ticks run stare, glitch and rush phases off phaseTimer,
 * then a finishing countdown before the entity removes itself. Client ticks only recompute tremble
 * offsets for rendering.
 */
public class NightmareDBEntity extends DBEntity {

    /**
     * Increments once per server tick before the phases are dispatched, so the first phase tick
     * sees 1, not 0.
     */
    private int phaseTimer = 0;
    /**
     * Stays null until startNightmareSequence is called. A server tick with no target removes the
     * entity.
     */
    private ServerPlayerEntity targetPlayer;
    /**
     * Set only by startNightmareSequence. The phase handlers read it and are only reached after a
     * target has been set there.
     */
    private Vector3d originalPosition;
    /**
     * The tunnel runs from where the player stood to where this entity stood when the sequence
     * began. It is not updated when either one moves later.
     */
    private Vector3d tunnelStart;
    private Vector3d tunnelEnd;
    /**
     * Read on the client by updateClientGlitchEffects and the getters. Set on the server and synced
     * to clients through the data manager.
     */
    private static final DataParameter<Boolean> GLITCHING = EntityDataManager.func_187226_a(NightmareDBEntity.class, DataSerializers.field_187198_h);
    private static final DataParameter<Float> GLITCH_INTENSITY = EntityDataManager.func_187226_a(NightmareDBEntity.class, DataSerializers.field_187193_c);
    private float trembleX = 0.0f;
    private float trembleZ = 0.0f;
    private boolean isRushing = false;
    /**
     * Guards killPlayer so damage and the finishing switch happen at most once.
     */
    private boolean hasKilled = false;
    private boolean hasPlayedScream = false;
    /**
     * Shared by two timers. During the rush it counts rush ticks, and after a kill or a death it
     * is reset to 0 and counts the finishing delay.
     */
    private int rushTimer = 0;
    /**
     * Once true, every later server tick only counts down to removal, and the removal override
     * skips ending the nightmare.
     */
    private boolean isFinishing = false;

    // Phase timings
    private static final int STARE_PHASE_END = 200; // 10 seconds
    /**
     * Counts from tick 0, not from STARE_PHASE_END: 600 - 200 = 400 ticks is the extra 20 seconds.
     */
    private static final int GLITCH_PHASE_END = 600; // 20 seconds more
    /**
     * The rush starts where the glitch phase ends. Ticks between two different values would fall
     * through every branch and run no phase.
     */
    private static final int RUSH_PHASE_START = GLITCH_PHASE_END;

    private static final Random RANDOM = new Random();

    // Colored dust particles
    private static final RedstoneParticleData RED_DUST = new RedstoneParticleData(1.0F, 0.0F, 0.0F, 1.0F);
    private static final RedstoneParticleData BLUE_DUST = new RedstoneParticleData(0.0F, 0.0F, 1.0F, 1.0F);

    /**
     * Starts idle. startNightmareSequence must be called, or the first server tick removes the
     * entity because it has no target.
     */
    public NightmareDBEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.enableJumpscare = false;
        this.func_94061_f(true); // no AI
        this.func_184224_h(true); // invulnerable
        this.field_70158_ak = true; // always render
        this.func_110163_bv(); // persistence required
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(GLITCHING, false);
        this.field_70180_af.func_187214_a(GLITCH_INTENSITY, 0.0f);
    }

    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 999999.0) // High health
                .func_233815_a_(Attributes.field_233821_d_, 0.0) // No movement
                .func_233815_a_(Attributes.field_233819_b_, 256.0) // High follow range
                .func_233815_a_(Attributes.field_233820_c_, 1.0); // Max knockback resistance
    }

    /**
     * Captures both positions before anything moves. Later tremble and tunnel moves are computed
     * from these saved positions.
     */
    public void startNightmareSequence(ServerPlayerEntity player) {
        this.targetPlayer = player;
        this.originalPosition = this.func_213303_ch();
        setTargetPlayer(player);

        // Set up tunnel from player to entity
        this.tunnelStart = player.func_213303_ch();
        this.tunnelEnd = this.func_213303_ch();

        // Initial stare phase - look at player instantly
        lookAt(player, true);

        // Send glitch packet for 3 seconds.
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> targetPlayer),
                new NightmareGlitchPacket(60));

        // 60 ticks is the 3 seconds the comment above refers to.
        System.out.println("NightmareDB sequence started");
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // The client only animates tremble. All timers, kills and removal are server-side.
        if (field_70170_p.field_72995_K) {
            updateClientGlitchEffects();
            return;
        }

        // If we're in finishing state, just count down and remove
        if (isFinishing) {
            rushTimer++;
            // Removal happens on the 61st finishing tick.
            if (rushTimer > 60) { // 3 seconds after kill
                func_70106_y();
            }
            return;
        }

        if (targetPlayer == null) {
            System.out.println("Target player is null, removing entity");
            func_70106_y();
            return;
        }

        // A death from another cause also ends the sequence. hasKilled stays false here, but
        // isFinishing is now true, so removal will not call forceEndNightmare.
        if (!targetPlayer.func_70089_S() && !isFinishing) {
            System.out.println("Player died, entering finish state");
            isFinishing = true;
            rushTimer = 0;
            return;
        }

        // Incremented before the phase checks, so the glitch handler sees exactly 200 on its first
        // call.
        phaseTimer++;

        // Always look at player
        lookAt(targetPlayer, false);

        // Phase progression
        if (phaseTimer < STARE_PHASE_END) {
            handleStarePhase();
        } else if (phaseTimer < GLITCH_PHASE_END) {
            handleGlitchPhase();
        } else if (phaseTimer >= RUSH_PHASE_START) {
            handleRushPhase();
        }
    }

    private void updateClientGlitchEffects() {
        // Client-side visual effects for glitching
        if (isGlitching()) {
            // Random tremble
            trembleX = (RANDOM.nextFloat() - 0.5f) * getGlitchIntensity() * 0.5f;
            trembleZ = (RANDOM.nextFloat() - 0.5f) * getGlitchIntensity() * 0.5f;
        } else {
            // Subtle tremble always
            trembleX = (RANDOM.nextFloat() - 0.5f) * 0.05f;
            trembleZ = (RANDOM.nextFloat() - 0.5f) * 0.05f;
        }
    }

    /**
     * About one tick in ten, the entity jumps to a spot within plus or minus 0.1 block of its
     * start. Each jump is measured from originalPosition, so the tremble never drifts.
     */
    private void handleStarePhase() {
        // Slight tremble during stare
        if (RANDOM.nextFloat() < 0.1f) {
            // Small position adjustments for tremble
            func_70107_b(originalPosition.field_72450_a + (RANDOM.nextDouble() - 0.5) * 0.2,
                    originalPosition.field_72448_b,
                    originalPosition.field_72449_c + (RANDOM.nextDouble() - 0.5) * 0.2);
        }

        // Play ambient sound occasionally using custom sound.
        if (phaseTimer == 40 || phaseTimer == 120 || phaseTimer == 180) {
            // Falls back to a vanilla sound when the custom sound is not registered.
            if (SoundInit.NIGHTMARE_AMBIENT != null) {
                targetPlayer.func_71121_q().func_184148_a(
                        null,
                        targetPlayer.func_226277_ct_(),
                        targetPlayer.func_226278_cu_(),
                        targetPlayer.func_226281_cx_(),
                        SoundInit.NIGHTMARE_AMBIENT,
                        SoundCategory.HOSTILE,
                        1.5f, 0.7f);
            } else {
                // Fallback to vanilla sound
                targetPlayer.func_71121_q().func_184148_a(
                        null,
                        targetPlayer.func_226277_ct_(),
                        targetPlayer.func_226278_cu_(),
                        targetPlayer.func_226281_cx_(),
                        SoundEvents.field_187674_a,
                        SoundCategory.HOSTILE,
                        2.0f, 0.5f);
            }
        }
    }

    private void handleGlitchPhase() {
        // Start glitching
        if (phaseTimer == STARE_PHASE_END) {
            this.field_70180_af.func_187227_b(GLITCHING, true);
            if (SoundInit.NIGHTMARE_GLITCH != null) {
                targetPlayer.func_71121_q().func_184148_a(
                        null,
                        targetPlayer.func_226277_ct_(),
                        targetPlayer.func_226278_cu_(),
                        targetPlayer.func_226281_cx_(),
                        SoundInit.NIGHTMARE_GLITCH,
                        SoundCategory.HOSTILE,
                        2.0f, 0.5f);
            } else {
                // Fallback to vanilla sound
                targetPlayer.func_71121_q().func_184148_a(
                        null,
                        targetPlayer.func_226277_ct_(),
                        targetPlayer.func_226278_cu_(),
                        targetPlayer.func_226281_cx_(),
                        SoundEvents.field_187532_aV,
                        SoundCategory.HOSTILE,
                        2.0f, 0.3f);
            }

            // Send camera glitch packet to client (20 seconds)
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> targetPlayer),
                    new NightmareGlitchPacket(400));
        }

        // Glitch intensity oscillates over time
        this.field_70180_af.func_187227_b(GLITCH_INTENSITY, 0.5f + (float)Math.sin(phaseTimer * 0.3f) * 0.5f);

        // Move along tunnel erratically
        if (phaseTimer < RUSH_PHASE_START - 50) {
            // Random position along tunnel
            if (RANDOM.nextFloat() < 0.15f) {
                // Picks a point 30 to 90 percent of the way along the tunnel. At 0.5, with start
                // x=0 and end x=20, the point is x=10 before jitter.
                double tunnelProgress = 0.3 + RANDOM.nextDouble() * 0.6; // 30-90% along tunnel

                // Interpolate between tunnel start and end
                double newX = tunnelStart.field_72450_a + (tunnelEnd.field_72450_a - tunnelStart.field_72450_a) * tunnelProgress;
                double newY = originalPosition.field_72448_b; // Y never changes
                double newZ = tunnelStart.field_72449_c + (tunnelEnd.field_72449_c - tunnelStart.field_72449_c) * tunnelProgress;

                // Add some randomness to position
                newX += (RANDOM.nextDouble() - 0.5) * 1.0;
                newZ += (RANDOM.nextDouble() - 0.5) * 1.0;

                // A teleport rather than a position set, so clients see a jump instead of a glide.
                func_70634_a(newX, newY, newZ);

                // Force look at player after move
                lookAt(targetPlayer, true);
            }
        }

        // In the last 50 ticks (2.5 seconds) of glitch phase, prepare for rush
        if (phaseTimer >= RUSH_PHASE_START - 50) {
            // Move toward the player
            Vector3d toPlayer = targetPlayer.func_213303_ch().func_178788_d(this.func_213303_ch());
            double distance = toPlayer.func_72433_c();

            if (distance > 10) {
                // Step closer
                Vector3d movement = toPlayer.func_72432_b().func_186678_a(0.5);
                func_70107_b(this.func_226277_ct_() + movement.field_72450_a,
                        originalPosition.field_72448_b,
                        this.func_226281_cx_() + movement.field_72449_c);
            }

            // Make sure we're visible
            this.func_82142_c(false);
        }

        // Random visibility toggles during glitch (but not in last 2.5 seconds)
        if (phaseTimer < RUSH_PHASE_START - 50 && RANDOM.nextFloat() < 0.2f) {
            this.func_82142_c(!this.func_82150_aj());
        }

        // Apply nausea effect periodically
        if (phaseTimer % 60 == 0) {
            targetPlayer.func_195064_c(new EffectInstance(Effects.field_76431_k, 80, 2)); // 4 seconds
        }
    }

    /**
     * The first call does the one-time setup. Every call then re-disables the player's
     * invulnerability and tries to kill.
     */
    private void handleRushPhase() {
        // Play rush scream only once
        if (!hasPlayedScream) {
            hasPlayedScream = true;
            isRushing = true;

            // Make visible
            this.func_82142_c(false);

            System.out.println("=== RUSH PHASE STARTED ===");

            // Remove the player's nightmare invulnerability
            if (SleepNightmareHandler.isInNightmare(targetPlayer)) {
                SleepNightmareHandler.removeInvulnerability(targetPlayer);
            }

            // Remove invulnerability and flight
            targetPlayer.field_71075_bZ.field_75102_a = false;
            targetPlayer.field_71075_bZ.field_75101_c = false;
            targetPlayer.field_71075_bZ.field_75100_b = false;
            targetPlayer.func_71016_p();
            targetPlayer.func_195061_cb();

            // Play scream sound using custom sound
            if (SoundInit.NIGHTMARE_SCREAM != null) {
                this.field_70170_p.func_184148_a(
                        null,
                        targetPlayer.func_226277_ct_(),
                        targetPlayer.func_226278_cu_(),
                        targetPlayer.func_226281_cx_(),
                        SoundInit.NIGHTMARE_SCREAM,
                        SoundCategory.HOSTILE,
                        3.0f, 0.5f);
            } else {
                // Fallback to vanilla sound
                this.field_70170_p.func_184148_a(
                        null,
                        targetPlayer.func_226277_ct_(),
                        targetPlayer.func_226278_cu_(),
                        targetPlayer.func_226281_cx_(),
                        SoundEvents.field_189105_bM,
                        SoundCategory.HOSTILE,
                        3.0f, 0.5f);
            }

            // Apply strong blindness effect
            targetPlayer.func_195064_c(new EffectInstance(Effects.field_76440_q,
                    100, 255, false, false));

            // Send final camera effect packet
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> targetPlayer),
                    new NightmareGlitchPacket(60));
        }

        rushTimer++;

        // Keep invulnerability disabled every tick
        targetPlayer.field_71075_bZ.field_75102_a = false;
        targetPlayer.func_71016_p();

        // Check distance to player
        Vector3d toPlayer = targetPlayer.func_213303_ch().func_178788_d(this.func_213303_ch());
        double distance = toPlayer.func_72433_c();

        System.out.println("Rush timer: " + rushTimer + ", Distance: " + distance);

        // Kill on first tick of rush phase
        if (rushTimer == 1) {
            // Instantly teleport to player
            func_70634_a(targetPlayer.func_226277_ct_(), targetPlayer.func_226278_cu_(), targetPlayer.func_226281_cx_());

            // Kill immediately
            killPlayer();
        } else if (!hasKilled) {
            // If we somehow didn't kill on first tick, keep trying
            if (distance > 1.0) {
                // Hard teleport to player
                func_70634_a(targetPlayer.func_226277_ct_(), targetPlayer.func_226278_cu_(), targetPlayer.func_226281_cx_());
            }

            // Try to kill
            killPlayer();
        }
    }

    /**
     * Runs at most once, and only with a target. Order matters: protections are cleared, then
     * maximum damage is dealt, then health is forced to 0 if the player is still alive.
     */
    private void killPlayer() {
        if (!hasKilled && targetPlayer != null) {
            hasKilled = true;

            System.out.println("=== KILLING PLAYER ===");

            // Force disable invulnerability and flight
            targetPlayer.field_71075_bZ.field_75102_a = false;
            targetPlayer.field_71075_bZ.field_75101_c = false;
            targetPlayer.field_71075_bZ.field_75100_b = false;
            targetPlayer.func_71016_p();
            targetPlayer.func_195061_cb();

            // Kill the player with custom death message
            DamageSource nightmareDamage = new DamageSource("nightmare") {
                @Override
                public ITextComponent func_151519_b(LivingEntity entity) {
                    return new StringTextComponent(
                            "§4" + targetPlayer.func_200200_C_().getString() + " §c§kwas consumed by the nightmare");
                }
            }.func_76348_h().func_151518_m().func_76359_i();

            // Float.MAX_VALUE so no health or armor amount can absorb the hit.
            targetPlayer.func_70097_a(nightmareDamage, Float.MAX_VALUE);

            // If player somehow survives, force death
            if (targetPlayer.func_70089_S()) {
                targetPlayer.func_70606_j(0);
                targetPlayer.func_174812_G(); // Force death
            }

            System.out.println("Player killed: " + !targetPlayer.func_70089_S());
            System.out.println("Player health: " + targetPlayer.func_110143_aJ());

            // Become invisible immediately
            this.func_82142_c(true);

            // Start finishing state - do nothing for 3 seconds
            isFinishing = true;
            rushTimer = 0;
        }
    }

    @Override
    public void func_70106_y() {
        // If we're being removed without proper finish, something went wrong
        if (!isFinishing && !hasKilled && targetPlayer != null) {
            System.out.println("Entity removed without proper finish");

            // Make sure nightmare ends for player
            if (SleepNightmareHandler.isInNightmare(targetPlayer)) {
                SleepNightmareHandler.forceEndNightmare(targetPlayer);
            }
        }

        super.func_70106_y();
    }

    /**
     * Points body, head and pitch at the player's eyes. 57.2957... is 180/pi, converting radians
     * to degrees, and the -90 turns the atan2 angle into yaw. A player straight along +Z gives 90
     * - 90 = 0. Yaw is not wrapped here, so it ranges from -270 to 90.
     */
    private void lookAt(PlayerEntity player, boolean instant) {
        double dx = player.func_226277_ct_() - this.func_226277_ct_();
        double dy = (player.func_226278_cu_() + player.func_70047_e()) - (this.func_226278_cu_() + this.func_70047_e());
        double dz = player.func_226281_cx_() - this.func_226281_cx_();

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        float targetYaw = (float) (MathHelper.func_181159_b(dz, dx) * 57.29577951308232) - 90.0F;
        float targetPitch = (float) -(MathHelper.func_181159_b(dy, horizontalDistance) * 57.29577951308232);

        // Always set current rotation
        this.field_70177_z = targetYaw;
        this.field_70761_aq = targetYaw;
        this.field_70759_as = targetYaw;
        this.field_70125_A = targetPitch;

        // Setting the previous-tick fields too removes interpolation, so the turn snaps instead of
        // sweeping.
        if (instant) {
            this.field_70126_B = targetYaw;
            this.field_70760_ar = targetYaw;
            this.field_70758_at = targetYaw;
            this.field_70127_C = targetPitch;
        }
    }

    public boolean isGlitching() {
        return this.field_70180_af.func_187225_a(GLITCHING);
    }

    public float getGlitchIntensity() {
        return this.field_70180_af.func_187225_a(GLITCH_INTENSITY);
    }

    public float getTrembleX() {
        return trembleX;
    }

    public float getTrembleZ() {
        return trembleZ;
    }

    @Override
    public boolean func_70112_a(double distance) {
        // Paired with the always-render flag set in the constructor.
        return true; // Always render, regardless of distance
    }

    @Override
    public boolean func_189652_ae() {
        return true; // No gravity
    }
}
