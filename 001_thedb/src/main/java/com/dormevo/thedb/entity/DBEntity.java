/*
 * Defines a stalking mob that never moves on its own and whose logic runs on the server. Each
 * server tick it gathers living players inside its box inflated by 128 and turns toward its
 * target. It then either removes itself, kills a player who stares straight at it with a fake
 * exception death message (the 25% aggressive mode), or, when not aggressive, sometimes relocates
 * beside its target and plays a jumpscare when anyone comes within 20 blocks. The static half
 * chooses where an entity should appear: findVisibleSpawnPos weights a strategy by weather, time
 * of day and player speed, runs its search, then falls back to the other strategies in enum order.
 * Four searches score candidate positions and return the highest; the other four return the first
 * position that passes their checks.
 */
package com.dormevo.thedb.entity;

import com.dormevo.thedb.SoundInit;
import com.dormevo.thedb.SoundUtil;
import com.dormevo.thedb.TheDB;
import com.dormevo.thedb.network.JumpscarePacket;
import com.dormevo.thedb.network.NetworkHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.LeavesBlock;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SPlaySoundEffectPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.LightType;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * The constructor turns the AI off and func_70097_a refuses all damage. All behaviour comes from
 * func_70071_h_, whose decisions are made only when field_72995_K is false. The other side only
 * rerolls the tremble offsets in func_70636_d.
 */
@Mod.EventBusSubscriber(modid = "thedb")
public class DBEntity extends MobEntity {

    /**
     * Radius, in blocks, under which a non-aggressive entity with enableJumpscare set plays the
     * jumpscare and removes itself. It is compared against func_70032_d for every nearby player,
     * not just the target.
     */
    private static final int DESPAWN_DISTANCE = 20;
    /**
     * The tick removes the entity when even the nearest gathered player is farther than this.
     * Players come from a box inflated by 128 on every side, so a player near a corner of that box
     * can still be farther than 128.
     */
    private static final int DESPAWN_DISTANCE_MAX = 128;

    /**
     * Written only in the field_72995_K branch of func_70636_d; instances on the other side keep
     * 0.
     */
    public float trembleOffsetX = 0.0F;
    public float trembleOffsetZ = 0.0F;

    /**
     * Counts consecutive server ticks with no player closer than DESPAWN_RADIUS. It drops back to
     * zero whenever one is closer, and at 600 the entity removes itself.
     */
    private int timeWithoutNearbyPlayer = 0;
    private static final int MAX_TIME_WITHOUT_NEARBY_PLAYER = 600;
    private static final double DESPAWN_RADIUS = 16.0;

    /**
     * Player the entity turns toward and stalks around. The tick replaces it with the nearest
     * living player when it is null or no longer alive, and setTargetPlayer can set it from
     * outside.
     */
    protected PlayerEntity targetPlayer;
    private boolean spawnedByCommand = false;

    /**
     * Ticks since the last successful stalking relocation. It resets only when a relocation
     * actually happens, so it keeps growing past 100 until one does.
     */
    private int stalkingTimer = 0;
    /**
     * Latches true the first time any nearby player faces the entity within the loose 0.85 cone
     * and is never cleared; it gates stalking.
     */
    private boolean hasBeenSeen = false;
    /**
     * Ticks since any nearby player last faced the entity within the loose cone; reset to zero on
     * each such tick.
     */
    private int timeSinceLastSeen = 0;

    /**
     * When false the close-range jumpscare branch is skipped; the aggressive kill path does not
     * read it.
     */
    protected boolean enableJumpscare = true;

    // Track if we've already initialized rotation
    private boolean hasInitializedRotation = false;

    // Whether this spawn is in aggressive "evolved" mode
    private boolean isAggressive = false;

    // Error messages used as fake death messages in aggressive mode
    private static final String[] ERROR_MESSAGES = {
            "java.lang.NullPointerException: Entity not found",
            "java.lang.OutOfMemoryError: Reality heap space",
            "java.lang.StackOverflowError: Dimension recursion limit exceeded",
            "java.lang.IllegalStateException: Player should not exist",
            "java.lang.RuntimeException: World corruption detected",
            "java.lang.ArrayIndexOutOfBoundsException: Chunk [-∞]",
            "java.lang.ClassCastException: Player cannot be cast to void",
            "java.io.IOException: Failed to read player data",
            "java.lang.InternalError: JVM panic - reality breach",
            "java.lang.VirtualMachineError: Universe segmentation fault"
    };

    public void setSpawnedByCommand(boolean value) {
        this.spawnedByCommand = value;
    }

    /**
     * Runs on both sides. Only the server-side instance rolls aggressive mode, and only when
     * TheDB.shouldUseEvolvedTexture() is true; otherwise every entity stays non-aggressive.
     */
    public DBEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        // Turns the AI off: no goals run, and the tick method moves the entity and removes it by
        // its explicit checks.
        this.func_94061_f(true);
        this.field_70138_W = 0.0F;
        // Decide aggressive vs non-aggressive once per entity if evolved mode
        if (!world.field_72995_K && TheDB.shouldUseEvolvedTexture()) {
            this.isAggressive = world.field_73012_v.nextFloat() < 0.25F; // 25% chance
        }
    }

    /**
     * Starts from the MobEntity defaults and overrides three attributes with 20, 0 and 128.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 20.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.0D)
                .func_233815_a_(Attributes.field_233819_b_, 128.0D);
    }

    /**
     * Returns false for every source and amount, so nothing damages the entity through this
     * method.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    /**
     * Faces the nearest living player once. If no target is set it searches the box inflated by
     * 128, and it marks rotation as done only when a target was found, so with no players around
     * the next call retries. It is called from onAddedToWorld and from each tick until it
     * succeeds.
     */
    private void initializeRotation() {
        if (this.hasInitializedRotation) return;

        if (this.targetPlayer == null) {
            List<PlayerEntity> players = this.field_70170_p.func_217357_a(PlayerEntity.class,
                    this.func_174813_aQ().func_186662_g(128.0D));
            this.targetPlayer = players.stream()
                    .filter(LivingEntity::func_70089_S)
                    .min(Comparator.comparingDouble(this::func_70032_d))
                    .orElse(null);
        }

        if (this.targetPlayer != null) {
            lookAtPlayer(this.targetPlayer, true);
            this.hasInitializedRotation = true;
        }
    }

    /**
     * Computes yaw and pitch from eye height to eye height. Yaw is atan2(dz, dx) in degrees minus
     * 90: a player straight along +z (dx 0, dz 1) gives 90 - 90 = 0, and one along +x gives 0 - 90
     * = -90. Pitch comes out negative when the player's eyes are higher.
     */
    private void lookAtPlayer(PlayerEntity player, boolean instant) {
        if (player == null) return;

        double dx = player.func_226277_ct_() - this.func_226277_ct_();
        double dy = (player.func_226278_cu_() + player.func_70047_e()) - (this.func_226278_cu_() + this.func_70047_e());
        double dz = player.func_226281_cx_() - this.func_226281_cx_();

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        float targetYaw = (float) (MathHelper.func_181159_b(dz, dx) * (180F / Math.PI)) - 90.0F;
        float targetPitch = (float) (-(MathHelper.func_181159_b(dy, horizontalDistance) * (180F / Math.PI)));

        targetYaw = MathHelper.func_76142_g(targetYaw);
        targetPitch = MathHelper.func_76131_a(targetPitch, -90.0F, 90.0F);

        // The instant branch writes the target into all six yaw fields and both pitch fields, so
        // each current/previous pair matches after a snap.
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
            // The smooth branch first copies each current angle into its paired field, then turns
            // at most 15 degrees per call. With current yaw 0 and target 100 it reaches 15, then
            // 30, and arrives at 100 on the seventh call.
            this.field_70126_B = this.field_70177_z;
            this.field_70760_ar = this.field_70761_aq;
            this.field_70758_at = this.field_70759_as;
            this.field_70127_C = this.field_70125_A;

            float maxYawChange = 15.0F;
            float maxPitchChange = 15.0F;

            float yawDiff = MathHelper.func_76142_g(targetYaw - this.field_70177_z);
            // Pitch is only clamped, not passed through func_76142_g, because it is always kept
            // within -90 to 90.
            float pitchDiff = targetPitch - this.field_70125_A;

            yawDiff = MathHelper.func_76131_a(yawDiff, -maxYawChange, maxYawChange);
            pitchDiff = MathHelper.func_76131_a(pitchDiff, -maxPitchChange, maxPitchChange);

            this.field_70177_z = MathHelper.func_76142_g(this.field_70177_z + yawDiff);
            this.field_70761_aq = this.field_70177_z;
            this.field_70759_as = this.field_70177_z;
            this.field_70125_A = MathHelper.func_76131_a(this.field_70125_A + pitchDiff, -90.0F, 90.0F);
        }
    }

    /**
     * Strict stare test for the kill path. The normalised look vector must match the normalised
     * direction to this entity, built with func_226280_cw_ for height on both sides, beyond both
     * 0.99 and 1 - 0.025 / distance, and func_70685_l must then pass. The distance term is
     * stricter only beyond 2.5 blocks: at 25 blocks the limit is 0.999, about 2.6 degrees.
     */
    private boolean isPlayerLookingAtMe(PlayerEntity player) {
        Vector3d lookVec = player.func_70040_Z().func_72432_b();
        Vector3d vec = new Vector3d(
                this.func_226277_ct_() - player.func_226277_ct_(),
                this.func_226280_cw_() - player.func_226280_cw_(),
                this.func_226281_cx_() - player.func_226281_cx_()
        );
        double distance = vec.func_72433_c();
        vec = vec.func_72432_b();
        double dot = lookVec.func_72430_b(vec);
        double threshold = 1.0 - (0.025 / distance);
        if (dot > threshold && dot > 0.99) {
            return player.func_70685_l(this);
        }
        return false;
    }

    /**
     * Server-side steps run in a fixed order: gather players, refresh the target, turn, run the
     * kill check, update the seen state, stalk, jumpscare, then the distance and idle removals.
     * Each removal returns at once, so no later step acts on a removed entity.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // Rotation setup runs on both sides, before the side check.
        if (!this.hasInitializedRotation) {
            initializeRotation();
        }

        if (!this.field_70170_p.field_72995_K) {
            List<PlayerEntity> nearbyPlayers = this.field_70170_p
                    .func_217357_a(PlayerEntity.class, this.func_174813_aQ().func_186662_g(128.0D))
                    .stream()
                    .filter(LivingEntity::func_70089_S)
                    .collect(Collectors.toList());

            // With no living player in range the entity removes itself at once, so later steps can
            // rely on a non-empty list.
            if (nearbyPlayers.isEmpty()) {
                this.func_70106_y();
                return;
            }

            // A dead or missing target is replaced by the nearest living player from this tick's
            // list. A living target is kept even if another player is now closer.
            if (this.targetPlayer == null || !this.targetPlayer.func_70089_S()) {
                this.targetPlayer = nearbyPlayers.stream()
                        .min(Comparator.comparingDouble(this::func_70032_d))
                        .orElse(null);
            }

            if (this.targetPlayer == null) {
                this.func_70106_y();
                return;
            }

            // Turns at most 15 degrees of yaw and pitch per tick toward the target.
            lookAtPlayer(this.targetPlayer, false);

            // Aggressive version: jumpscare and kill with a fake error message when the player looks directly
            if (isAggressive) {
                // Players are checked in list order, and only the first to pass the strict stare
                // test is acted on. The return ends the tick, so each entity kills at most one
                // player.
                for (PlayerEntity player : nearbyPlayers) {
                    if (player instanceof ServerPlayerEntity && isPlayerLookingAtMe(player)) {
                        ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;

                        // Teleport onto the player, play the jumpscare sounds and screen,
                        // then kill them with a fake error death message.
                        func_70634_a(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());
                        // The sounds go to every server player within 64 of the new position, not
                        // only the victim.
                        this.playDespawnSoundAndJumpscare();
                        // The screen packet goes only to the victim, and only when the network
                        // channel exists.
                        if (NetworkHandler.INSTANCE != null) {
                            NetworkHandler.INSTANCE.send(
                                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                                    new JumpscarePacket(0, 30)
                            );
                        }

                        // The entity's own random draws nextInt(10), an index from 0 to 9.
                        String errorMessage = ERROR_MESSAGES[this.field_70146_Z.nextInt(ERROR_MESSAGES.length)];
                        String deathMessage = serverPlayer.func_200200_C_().getString() + " " + errorMessage;

                        // The anonymous subclass overrides func_151519_b to return the prebuilt
                        // text, so the death message becomes the victim's name plus the chosen
                        // error string.
                        DamageSource customDamage = new DamageSource("db.evolved") {
                            @Override
                            public ITextComponent func_151519_b(LivingEntity entity) {
                                return new StringTextComponent(deathMessage);
                            }
                        }.func_76348_h().func_151518_m();

                        // Float.MAX_VALUE is passed as the amount. The entity then removes itself
                        // whether or not the damage was applied.
                        serverPlayer.func_70097_a(customDamage, Float.MAX_VALUE);

                        this.func_70106_y();
                        return;
                    }
                }
            }

            // Loose facing test: a player counts if the direction to this entity's func_213303_ch
            // position is within about 31.8 degrees of their look vector (dot above 0.85). This
            // test does no line-of-sight check.
            boolean isBeingLookedAt = nearbyPlayers.stream().anyMatch(p -> isPlayerLookingAt(p, this.func_213303_ch()));

            if (isBeingLookedAt) {
                this.hasBeenSeen = true;
                this.timeSinceLastSeen = 0;
            } else {
                this.timeSinceLastSeen++;
            }

            // Non-aggressive version can stalk instead of attacking
            if (!isAggressive) {
                // Stalking needs all four conditions: more than 100 ticks since the last move,
                // nobody facing it now, having been faced at least once, and a 2% roll. Once
                // eligible, a move therefore happens every 50 ticks on average.
                stalkingTimer++;
                if (stalkingTimer > 100
                        && !isBeingLookedAt
                        && hasBeenSeen
                        && field_70146_Z.nextFloat() < 0.02) {
                    BlockPos newPos = findStalkingPosition((ServerWorld) this.field_70170_p, this.targetPlayer);
                    if (newPos != null) {
                        // Centres the entity in the returned block column at the returned height,
                        // then snaps it to face the target.
                        this.func_70107_b(newPos.func_177958_n() + 0.5, newPos.func_177956_o(), newPos.func_177952_p() + 0.5);
                        lookAtPlayer(this.targetPlayer, true);
                        stalkingTimer = 0;
                    }
                }
            }

            // Jumpscare when very close (non-aggressive only)
            if (this.enableJumpscare && !isAggressive) {
                // Any gathered player within 20 blocks triggers this, not only the target. The
                // screen packet here carries 40 where the kill path sends 30.
                for (PlayerEntity player : nearbyPlayers) {
                    double distanceToPlayer = this.func_70032_d(player);
                    if (distanceToPlayer < DESPAWN_DISTANCE) {
                        this.playDespawnSoundAndJumpscare();

                        if (player instanceof ServerPlayerEntity && NetworkHandler.INSTANCE != null) {
                            NetworkHandler.INSTANCE.send(
                                    PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) player),
                                    new JumpscarePacket(0, 40)
                            );
                        }

                        this.func_70106_y();
                        return;
                    }
                }
            }

            // The minimum covers every gathered player, not just the target. The list is non-empty
            // at this point, so orElse is never reached.
            double closestDistance = nearbyPlayers.stream()
                    .mapToDouble(this::func_70032_d)
                    .min()
                    .orElse(Double.MAX_VALUE);

            if (closestDistance > DESPAWN_DISTANCE_MAX) {
                this.func_70106_y();
                return;
            }

            // Any player within 16 blocks clears the idle counter. Otherwise, after 600
            // consecutive such ticks, the entity removes itself.
            boolean nearby = !nearbyPlayers.isEmpty()
                    && nearbyPlayers.stream().anyMatch(p -> this.func_70032_d(p) < DESPAWN_RADIUS);

            if (nearby) {
                timeWithoutNearbyPlayer = 0;
            } else {
                timeWithoutNearbyPlayer++;
                if (timeWithoutNearbyPlayer >= MAX_TIME_WITHOUT_NEARBY_PLAYER) {
                    this.func_70106_y();
                    return;
                }
            }
        }
    }

    /**
     * Takes the dot product of the raw look vector with the normalised direction from the player's
     * eye height (func_70047_e above func_213303_ch) to targetPos, and accepts values above 0.85.
     */
    private boolean isPlayerLookingAt(PlayerEntity player, Vector3d targetPos) {
        Vector3d lookVec = player.func_70040_Z();
        Vector3d toTarget = targetPos.func_178788_d(player.func_213303_ch().func_72441_c(0, player.func_70047_e(), 0)).func_72432_b();
        double dot = lookVec.func_72430_b(toTarget);
        return dot > 0.85;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (this.field_70170_p.field_72995_K) {
            // (nextFloat - 0.5) * 0.12 gives a value from -0.06 up to just under 0.06, rerolled on
            // every call.
            trembleOffsetX = (this.field_70146_Z.nextFloat() - 0.5F) * 0.12F;
            trembleOffsetZ = (this.field_70146_Z.nextFloat() - 0.5F) * 0.12F;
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
    protected float func_213348_b(Pose poseIn, EntitySize sizeIn) {
        return 1.62F;
    }

    /**
     * Tries to face the nearest player as soon as the entity joins the world; if none is found,
     * the tick keeps retrying.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        initializeRotation();
    }

    /**
     * On the server it also marks rotation as initialised, so initializeRotation will not replace
     * this choice with the nearest player. On the client, or with null, the target is only stored.
     */
    public void setTargetPlayer(PlayerEntity player) {
        this.targetPlayer = player;
        if (player != null && !this.field_70170_p.field_72995_K) {
            lookAtPlayer(player, true);
            this.hasInitializedRotation = true;
        }
    }

    private void playDespawnSound() {
        if (this.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) this.field_70170_p;
            BlockPos pos = this.func_233580_cy_();
            double range = 64.0;
            SoundEvent despawnSound = SoundInit.JUMPSCARE;

            if (despawnSound == null) {
                System.out.println("Despawn sound not found.");
                return;
            }

            for (ServerPlayerEntity player : serverWorld.func_217357_a(ServerPlayerEntity.class,
                    this.func_174813_aQ().func_186662_g(range))) {
                player.field_71135_a.func_147359_a(new SPlaySoundEffectPacket(
                        despawnSound,
                        SoundCategory.AMBIENT,
                        pos.func_177958_n() + 0.5,
                        pos.func_177956_o() + 0.5,
                        pos.func_177952_p() + 0.5,
                        1.0F,
                        1.0F
                ));
            }
        }
    }

    /**
     * For each server player within 64 of the entity's box it sends two positional sounds at the
     * block centre: JUMPSCARE at volume 1 and pitch 1, then DESPAWN_SCREAM_2 at volume 1.5 and
     * pitch 0.8. It also plays a cave sound through SoundUtil. A null JUMPSCARE skips all of it.
     */
    private void playDespawnSoundAndJumpscare() {
        if (this.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) this.field_70170_p;
            BlockPos pos = this.func_233580_cy_();
            double range = 64.0;

            SoundEvent jumpscareSound = SoundInit.JUMPSCARE;

            if (jumpscareSound == null) {
                return;
            }

            for (ServerPlayerEntity player : serverWorld.func_217357_a(ServerPlayerEntity.class,
                    this.func_174813_aQ().func_186662_g(range))) {
                // Play jumpscare sound
                player.field_71135_a.func_147359_a(new SPlaySoundEffectPacket(
                        jumpscareSound,
                        SoundCategory.PLAYERS,
                        pos.func_177958_n() + 0.5,
                        pos.func_177956_o() + 0.5,
                        pos.func_177952_p() + 0.5,
                        1.0F,
                        1.0F
                ));

                // Play second scream for extra horror
                player.field_71135_a.func_147359_a(new SPlaySoundEffectPacket(
                        SoundInit.DESPAWN_SCREAM_2,
                        SoundCategory.PLAYERS,
                        pos.func_177958_n() + 0.5,
                        pos.func_177956_o() + 0.5,
                        pos.func_177952_p() + 0.5,
                        1.5F,
                        0.8F
                ));

                // Play ambient cave sound to add to horror (server-side)
                SoundUtil.playCaveSoundAt(serverWorld, pos, player);
            }
        }
    }

    /**
     * Returns null outside a ServerWorld or when every strategy fails. The primary strategy runs
     * once, then the rest run in declaration order, skipping the primary. For example, if
     * WATCHING_FROM_ABOVE fails, PERIPHERAL_VISION, BEHIND_PLAYER, DISTANT_SILHOUETTE and so on
     * are tried until one returns a position.
     */
    @Nullable
    public static BlockPos findVisibleSpawnPos(World world, PlayerEntity player) {
        if (!(world instanceof ServerWorld)) {
            return null;
        }

        ServerWorld serverWorld = (ServerWorld) world;

        // Choose spawn strategy based on the situation
        SpawnStrategy strategy = selectSpawnStrategy(serverWorld, player);

        // Try to find position using chosen strategy
        BlockPos spawnPos = executeSpawnStrategy(serverWorld, player, strategy);

        if (spawnPos == null) {
            // Fallback to other strategies if primary fails
            for (SpawnStrategy fallback : SpawnStrategy.values()) {
                if (fallback != strategy) {
                    spawnPos = executeSpawnStrategy(serverWorld, player, fallback);
                    if (spawnPos != null) {
                        break;
                    }
                }
            }
        }

        return spawnPos;
    }

    /**
     * Conditions apply in the order storm, night, moving. A stormy night therefore uses only the
     * storm weights: 70% PERIPHERAL_VISION, 30% WATCHING_FROM_ABOVE.
     */
    private static SpawnStrategy selectSpawnStrategy(ServerWorld world, PlayerEntity player) {
        Random rand = world.field_73012_v;
        // Night means tick 13000 through 23999 of each 24000-tick day.
        boolean isNight = world.func_72820_D() % 24000 >= 13000;
        boolean isStormy = world.func_72911_I();
        // The player counts as moving when its func_213322_ci vector is longer than 0.1, vertical
        // part included.
        boolean playerMoving = player.func_213322_ci().func_72433_c() > 0.1;

        // Weight strategies based on conditions
        if (isStormy) {
            // Storms reduce visibility - more peripheral and elevated spawns
            return rand.nextFloat() < 0.7 ?
                    SpawnStrategy.PERIPHERAL_VISION : SpawnStrategy.WATCHING_FROM_ABOVE;
        }

        if (isNight) {
            // Night time - more stalking and backlit scenarios
            float r = rand.nextFloat();
            // The cumulative bounds give the night weights: 30% peripheral, 20% behind, 20% above,
            // 15% silhouette, 15% corner of eye.
            if (r < 0.3) return SpawnStrategy.PERIPHERAL_VISION;
            if (r < 0.5) return SpawnStrategy.BEHIND_PLAYER;
            if (r < 0.7) return SpawnStrategy.WATCHING_FROM_ABOVE;
            if (r < 0.85) return SpawnStrategy.DISTANT_SILHOUETTE;
            return SpawnStrategy.CORNER_OF_EYE;
        }

        if (playerMoving) {
            // Moving player - wait ahead or watch from afar
            return rand.nextFloat() < 0.5 ?
                    SpawnStrategy.AHEAD_WATCHING : SpawnStrategy.DISTANT_SILHOUETTE;
        }

        // Stationary player
        float r = rand.nextFloat();
        // A stationary player gives each of these four strategies 25%. AHEAD_WATCHING can only be
        // chosen for a moving player, and BEHIND_OBSTACLE only here.
        if (r < 0.25) return SpawnStrategy.PERIPHERAL_VISION;
        if (r < 0.50) return SpawnStrategy.WATCHING_FROM_ABOVE;
        if (r < 0.75) return SpawnStrategy.DISTANT_SILHOUETTE;
        return SpawnStrategy.BEHIND_OBSTACLE;
    }

    private static BlockPos executeSpawnStrategy(ServerWorld world, PlayerEntity player, SpawnStrategy strategy) {
        switch (strategy) {
            case PERIPHERAL_VISION:
                return findPeripheralSpawnPos(world, player);
            case BEHIND_PLAYER:
                return findBehindPlayerSpawnPos(world, player);
            case WATCHING_FROM_ABOVE:
                return findElevatedWatchingPos(world, player);
            case DISTANT_SILHOUETTE:
                return findDistantSilhouettePos(world, player);
            case CORNER_OF_EYE:
                return findCornerOfEyePos(world, player);
            case AHEAD_WATCHING:
                return findAheadWatchingPos(world, player);
            case BEHIND_OBSTACLE:
                return findBehindObstaclePos(world, player);
            default:
                return findClassicSpawnPos(world, player);
        }
    }

    /**
     * Six side angles times six base distances (25 to 50 in steps of 5) give 36 searches. Each
     * search covers dist to dist + 10, so the ranges overlap and the same block can be scored more
     * than once. Every position that passes isGoodSpawnPosition is scored, and the best is
     * returned.
     */
    private static BlockPos findPeripheralSpawnPos(ServerWorld world, PlayerEntity player) {
        Vector3d lookDir = player.func_70040_Z();

        // Test multiple angles in peripheral vision zone
        double[] angles = {60, -60, 70, -70, 80, -80};
        List<SpawnCandidate> candidates = new ArrayList<>();

        for (double angleOffset : angles) {
            double angleRad = Math.toRadians(angleOffset);
            double cos = Math.cos(angleRad);
            double sin = Math.sin(angleRad);

            // Rotates the look vector's x and z by the angle and drops the vertical part before
            // normalising. Looking along +x, (1, 0), at 60 degrees gives (0.5, 0.866).
            Vector3d spawnDir = new Vector3d(
                    lookDir.field_72450_a * cos - lookDir.field_72449_c * sin,
                    0,
                    lookDir.field_72450_a * sin + lookDir.field_72449_c * cos
            ).func_72432_b();

            for (int dist = 25; dist <= 50; dist += 5) {
                BlockPos pos = findPositionInDirection(world, player, spawnDir, dist, dist + 10);
                if (pos != null && isGoodSpawnPosition(world, pos, player)) {
                    double score = calculatePeripheralScore(world, pos, player, angleOffset);
                    candidates.add(new SpawnCandidate(pos, score));
                }
            }
        }

        return selectBestCandidate(candidates);
    }

    /**
     * Searches ranges centred on 30, 40, 50 and 60 blocks, each plus or minus 5, and returns the
     * first position that also passes isGoodSpawnPosition. The negated look vector keeps its
     * vertical part, so at 60 degrees pitch each unit of distance moves only half a block
     * horizontally.
     */
    private static BlockPos findBehindPlayerSpawnPos(ServerWorld world, PlayerEntity player) {
        Vector3d lookDir = player.func_70040_Z();
        Vector3d behindDir = lookDir.func_186678_a(-1);

        for (int dist = 30; dist <= 60; dist += 10) {
            BlockPos pos = findPositionInDirection(world, player, behindDir, dist - 5, dist + 5);
            if (pos != null && isGoodSpawnPosition(world, pos, player)) {
                return pos;
            }
        }

        return null;
    }

    /**
     * Makes 50 random tries at a uniform angle and a distance of 30 to 70 blocks. A column counts
     * only if its heightmap position is more than 3 blocks above the player's block and the block
     * above it can see the block above the player within 100 blocks.
     */
    private static BlockPos findElevatedWatchingPos(ServerWorld world, PlayerEntity player) {
        BlockPos playerPos = player.func_233580_cy_();
        List<SpawnCandidate> candidates = new ArrayList<>();

        // Search for elevated positions
        for (int attempts = 0; attempts < 50; attempts++) {
            double angle = world.field_73012_v.nextDouble() * Math.PI * 2;
            // Searches from 30 to 70 blocks away.
            double distance = 30 + world.field_73012_v.nextDouble() * 40;

            int x = playerPos.func_177958_n() + (int)(Math.cos(angle) * distance);
            int z = playerPos.func_177952_p() + (int)(Math.sin(angle) * distance);

            BlockPos groundPos = world.func_205770_a(Heightmap.Type.MOTION_BLOCKING, new BlockPos(x, 0, z));
            if (groundPos.func_177956_o() > playerPos.func_177956_o() + 3) {
                // Check if DB would be visible from elevated position
                BlockPos spawnPos = groundPos;
                if (hasLineOfSight(world, spawnPos.func_177984_a(), playerPos.func_177984_a(), 100)) {
                    double score = calculateElevatedScore(world, spawnPos, player);
                    candidates.add(new SpawnCandidate(spawnPos, score));
                }
            }
        }

        return selectBestCandidate(candidates);
    }

    /**
     * Five angles from -30 to 30 degrees in 15-degree steps times distances 50, 60 and 70 give 15
     * searches. Unlike the peripheral search, positions here skip isGoodSpawnPosition, so lit
     * spots can still win.
     */
    private static BlockPos findDistantSilhouettePos(ServerWorld world, PlayerEntity player) {
        Vector3d lookDir = player.func_70040_Z();

        // Look for positions where DB would be backlit
        List<SpawnCandidate> candidates = new ArrayList<>();

        for (double angleOffset = -30; angleOffset <= 30; angleOffset += 15) {
            double angleRad = Math.toRadians(angleOffset);
            double cos = Math.cos(angleRad);
            double sin = Math.sin(angleRad);

            Vector3d spawnDir = new Vector3d(
                    lookDir.field_72450_a * cos - lookDir.field_72449_c * sin,
                    0,
                    lookDir.field_72450_a * sin + lookDir.field_72449_c * cos
            ).func_72432_b();

            for (int dist = 50; dist <= 70; dist += 10) {
                BlockPos pos = findPositionInDirection(world, player, spawnDir, dist, dist + 10);
                if (pos != null) {
                    // Check if this would create a silhouette effect
                    boolean hasBacklight = checkForBacklight(world, pos, player);
                    double score = calculateSilhouetteScore(world, pos, player, hasBacklight);
                    candidates.add(new SpawnCandidate(pos, score));
                }
            }
        }

        return selectBestCandidate(candidates);
    }

    /**
     * Tries 85 and 88 degrees to either side at 20 to 35 blocks and returns the first position
     * that passes isGoodSpawnPosition, or null.
     */
    private static BlockPos findCornerOfEyePos(ServerWorld world, PlayerEntity player) {
        Vector3d lookDir = player.func_70040_Z();

        // Very peripheral position - just at edge of vision
        double[] angles = {85, -85, 88, -88};

        for (double angleOffset : angles) {
            double angleRad = Math.toRadians(angleOffset);
            double cos = Math.cos(angleRad);
            double sin = Math.sin(angleRad);

            Vector3d spawnDir = new Vector3d(
                    lookDir.field_72450_a * cos - lookDir.field_72449_c * sin,
                    0,
                    lookDir.field_72450_a * sin + lookDir.field_72449_c * cos
            ).func_72432_b();

            BlockPos pos = findPositionInDirection(world, player, spawnDir, 20, 35);
            if (pos != null && isGoodSpawnPosition(world, pos, player)) {
                return pos;
            }
        }

        return null;
    }

    /**
     * Heads along the normalised motion vector when it is longer than 0.1, otherwise along the
     * look direction.
     */
    private static BlockPos findAheadWatchingPos(ServerWorld world, PlayerEntity player) {
        Vector3d velocity = player.func_213322_ci();
        Vector3d lookDir = player.func_70040_Z();

        // Predict where player is going
        Vector3d predictedDir = velocity.func_72433_c() > 0.1 ?
                velocity.func_72432_b() : lookDir;

        // Slightly to the side for better visibility
        for (double sideOffset = -20; sideOffset <= 20; sideOffset += 20) {
            // The double counter visits -20, 0 and 20. The tolerance test skips 0, leaving two
            // directions 20 degrees to either side.
            if (Math.abs(sideOffset) < 0.1) continue;

            double angleRad = Math.toRadians(sideOffset);
            double cos = Math.cos(angleRad);
            double sin = Math.sin(angleRad);

            Vector3d spawnDir = new Vector3d(
                    predictedDir.field_72450_a * cos - predictedDir.field_72449_c * sin,
                    0,
                    predictedDir.field_72450_a * sin + predictedDir.field_72449_c * cos
            ).func_72432_b();

            BlockPos pos = findPositionInDirection(world, player, spawnDir, 35, 50);
            if (pos != null && isGoodSpawnPosition(world, pos, player)) {
                return pos;
            }
        }

        return null;
    }

    /**
     * Makes 100 random tries at 25 to 60 blocks. A column is kept when hasNearbyObstacles accepts
     * it and under 30% of the line from above it to above the player passes through non-air
     * blocks. The highest obstacle score wins.
     */
    private static BlockPos findBehindObstaclePos(ServerWorld world, PlayerEntity player) {
        BlockPos playerPos = player.func_233580_cy_();
        List<SpawnCandidate> candidates = new ArrayList<>();

        // Look for positions where obstacles block part of DB's body
        // Searches from 25 to 60 blocks away.
        for (int attempts = 0; attempts < 100; attempts++) {
            double angle = world.field_73012_v.nextDouble() * Math.PI * 2;
            double distance = 25 + world.field_73012_v.nextDouble() * 35;

            int x = playerPos.func_177958_n() + (int)(Math.cos(angle) * distance);
            int z = playerPos.func_177952_p() + (int)(Math.sin(angle) * distance);

            BlockPos groundPos = world.func_205770_a(Heightmap.Type.MOTION_BLOCKING, new BlockPos(x, 0, z));

            // Check for nearby obstacles
            if (hasNearbyObstacles(world, groundPos)) {
                BlockPos spawnPos = groundPos;
                if (hasPartialLineOfSight(world, spawnPos.func_177984_a(), playerPos.func_177984_a())) {
                    double score = calculateObstacleScore(world, spawnPos, player);
                    candidates.add(new SpawnCandidate(spawnPos, score));
                }
            }
        }

        return selectBestCandidate(candidates);
    }

    @Nullable
    private static BlockPos findStalkingPosition(ServerWorld world, PlayerEntity player) {
        Vector3d playerPos = player.func_213303_ch();
        Vector3d lookDir = player.func_70040_Z();

        // Always relocate to the side when stalking - never teleport behind player
        // Pick a random side for relocation
        double angleOffset = world.field_73012_v.nextBoolean() ? 90 : -90; // Left or right
        angleOffset += (world.field_73012_v.nextDouble() - 0.5) * 30; // Add some variation

        double angleRad = Math.toRadians(angleOffset);
        double cos = Math.cos(angleRad);
        double sin = Math.sin(angleRad);

        Vector3d newDir = new Vector3d(
                lookDir.field_72450_a * cos - lookDir.field_72449_c * sin,
                0,
                lookDir.field_72450_a * sin + lookDir.field_72449_c * cos
        ).func_72432_b();

        // Find a position at reasonable distance
        double distance = 30 + world.field_73012_v.nextDouble() * 20;
        int x = (int)(playerPos.field_72450_a + newDir.field_72450_a * distance);
        int z = (int)(playerPos.field_72449_c + newDir.field_72449_c * distance);

        return world.func_205770_a(Heightmap.Type.MOTION_BLOCKING, new BlockPos(x, 0, z));
    }

    // Classic spawn as fallback
    private static BlockPos findClassicSpawnPos(World world, PlayerEntity player) {
        int minDistance = 40;
        int maxDistance = 70;
        int tries = 200;

        Vector3d playerEyes = player.func_213303_ch().func_72441_c(0, player.func_70047_e(), 0);
        for (int i = 0; i < tries; i++) {
            double angle = Math.toRadians(player.field_70177_z + world.field_73012_v.nextGaussian() * 120);
            double dist = minDistance + world.field_73012_v.nextInt(maxDistance - minDistance + 1);
            double dx = Math.cos(angle) * dist;
            double dz = Math.sin(angle) * dist;
            int x = MathHelper.func_76128_c(playerEyes.field_72450_a + dx);
            int z = MathHelper.func_76128_c(playerEyes.field_72449_c + dz);
            // y comes from the heightmap; the block at y - 1 is tested as the surface and y is the
            // standing position.
            int y = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING, x, z);

            BlockPos surface = new BlockPos(x, y - 1, z);
            BlockPos spawnPos = surface.func_177984_a();

            if (world.func_180495_p(surface).func_185904_a().func_76220_a()
                    && world.func_175623_d(spawnPos)
                    && world.func_175623_d(spawnPos.func_177984_a())) {

                Vector3d spawnVec = new Vector3d(spawnPos.func_177958_n() + 0.5, spawnPos.func_177956_o(), spawnPos.func_177952_p() + 0.5);
                RayTraceResult result = world.func_217299_a(new RayTraceContext(
                        playerEyes,
                        spawnVec,
                        RayTraceContext.BlockMode.COLLIDER,
                        RayTraceContext.FluidMode.NONE,
                        player
                ));
                if (result.func_216346_c() == RayTraceResult.Type.MISS || playerEyes.func_72438_d(spawnVec) < 50) {
                    return spawnPos;
                }
            }
        }
        return null;
    }

    // Helper methods
    private static BlockPos findPositionInDirection(World world, PlayerEntity player, Vector3d direction, int minDist, int maxDist) {
        // Walks from minDist to maxDist in steps of 2; 20 to 35 checks 20, 22, up to 34. It
        // returns the first heightmap position that has support below, two air blocks, and line of
        // sight from the block above it to the block above the player within dist + 10.
        Vector3d playerPos = player.func_213303_ch();

        for (int dist = minDist; dist <= maxDist; dist += 2) {
            int x = (int)(playerPos.field_72450_a + direction.field_72450_a * dist);
            int z = (int)(playerPos.field_72449_c + direction.field_72449_c * dist);

            BlockPos groundPos = world.func_205770_a(Heightmap.Type.MOTION_BLOCKING, new BlockPos(x, 0, z));

            if (world.func_180495_p(groundPos.func_177977_b()).func_185904_a().func_76220_a() &&
                    world.func_175623_d(groundPos) &&
                    world.func_175623_d(groundPos.func_177984_a()) &&
                    hasLineOfSight(world, groundPos.func_177984_a(), player.func_233580_cy_().func_177984_a(), dist + 10)) {
                return groundPos;
            }
        }

        return null;
    }

    /**
     * Rejects block light above 7, so only levels 0 to 7 pass, then requires support below and two
     * air blocks. Sky light is not checked, so open daylit ground can pass.
     */
    private static boolean isGoodSpawnPosition(World world, BlockPos pos, PlayerEntity player) {
        // Not in a lit area
        if (world.func_226658_a_(LightType.BLOCK, pos) > 7) {
            return false;
        }

        // Has support
        if (!world.func_180495_p(pos.func_177977_b()).func_185904_a().func_76220_a()) {
            return false;
        }

        // Has space
        if (!world.func_175623_d(pos) || !world.func_175623_d(pos.func_177984_a())) {
            return false;
        }

        // Not in fluid
        BlockState posState = world.func_180495_p(pos);
        if (posState.func_185904_a().func_76224_d()) {
            return false;
        }

        return true;
    }

    /**
     * Traces a block-collision ray between the two block centres, ignoring fluids and with no
     * entity, and returns true only on a miss. A gap longer than maxDistance fails before any
     * trace.
     */
    private static boolean hasLineOfSight(World world, BlockPos from, BlockPos to, double maxDistance) {
        Vector3d start = new Vector3d(from.func_177958_n() + 0.5, from.func_177956_o() + 0.5, from.func_177952_p() + 0.5);
        Vector3d end = new Vector3d(to.func_177958_n() + 0.5, to.func_177956_o() + 0.5, to.func_177952_p() + 0.5);

        if (start.func_72438_d(end) > maxDistance) {
            return false;
        }

        RayTraceResult result = world.func_217299_a(new RayTraceContext(
                start, end,
                RayTraceContext.BlockMode.COLLIDER,
                RayTraceContext.FluidMode.NONE,
                null
        ));

        return result.func_216346_c() == RayTraceResult.Type.MISS;
    }

    /**
     * Samples the segment once per whole block of its length and counts samples that are not air;
     * the start point is sampled and the end is not. For example, 40 samples with 11 blocked gives
     * 0.275 and passes, while 12 gives exactly 0.3 and fails.
     */
    private static boolean hasPartialLineOfSight(World world, BlockPos from, BlockPos to) {
        Vector3d start = new Vector3d(from.func_177958_n() + 0.5, from.func_177956_o() + 0.5, from.func_177952_p() + 0.5);
        Vector3d end = new Vector3d(to.func_177958_n() + 0.5, to.func_177956_o() + 0.5, to.func_177952_p() + 0.5);

        int steps = (int)(start.func_72438_d(end));
        Vector3d step = end.func_178788_d(start).func_186678_a(1.0 / steps);

        int blocked = 0;
        for (int i = 0; i < steps; i++) {
            Vector3d checkPos = start.func_178787_e(step.func_186678_a(i));
            BlockPos blockPos = new BlockPos(checkPos);
            if (!world.func_175623_d(blockPos)) {
                blocked++;
            }
        }

        // Less than 30% blocked
        return (double)blocked / steps < 0.3;
    }

    /**
     * Returns false outside a ServerWorld and in daytime. Near sunrise (23000 to 1000) and sunset
     * (11000 to 13000) it compares a direction derived from the time with the direction from the
     * position to the player. During the rest of the night it requires sky light above 10 at the
     * position.
     */
    private static boolean checkForBacklight(World world, BlockPos pos, PlayerEntity player) {
        if (!(world instanceof ServerWorld)) return false;

        // Check if there's a bright light behind the position relative to player
        ServerWorld serverWorld = (ServerWorld) world;
        long dayTime = serverWorld.func_72820_D() % 24000;

        // Sunset/sunrise creates backlight
        boolean isSunrise = dayTime >= 23000 || dayTime <= 1000;
        boolean isSunset = dayTime >= 11000 && dayTime <= 13000;

        if (isSunrise || isSunset) {
            // Check if position creates backlight effect
            Vector3d toPlayer = player.func_213303_ch().func_178786_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()).func_72432_b();
            // At dayTime 12000 the angle is pi, giving (-1, -0.5, 0), normalised to about (-0.894,
            // -0.447, 0). The test passes when the direction to the player is within 60 degrees of
            // it.
            double sunAngle = (dayTime / 24000.0) * Math.PI * 2;
            Vector3d sunDir = new Vector3d(Math.cos(sunAngle), -0.5, Math.sin(sunAngle)).func_72432_b();

            double dot = sunDir.func_72430_b(toPlayer);
            return dot > 0.5; // Sun is behind DB relative to player
        }

        if (dayTime >= 13000 && dayTime <= 23000) {
            // Night time - check sky light at the position
            return world.func_226658_a_(LightType.SKY, pos) > 10;
        }

        return false;
    }

    /**
     * Counts solid or leaves blocks in a 7 by 7 area, four layers from the position upward,
     * skipping the centre column: 48 columns times 4 layers gives 192 checks. A count from 3 to 15
     * passes.
     */
    private static boolean hasNearbyObstacles(World world, BlockPos pos) {
        int obstacles = 0;
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                for (int dy = 0; dy <= 3; dy++) {
                    if (dx == 0 && dz == 0) continue;
                    BlockPos checkPos = pos.func_177982_a(dx, dy, dz);
                    BlockState state = world.func_180495_p(checkPos);
                    if (state.func_185904_a().func_76220_a() ||
                            state.func_177230_c() instanceof LeavesBlock) {
                        obstacles++;
                    }
                }
            }
        }
        return obstacles >= 3 && obstacles <= 15; // Some obstacles but not too many
    }

    // Scoring methods
    private static double calculatePeripheralScore(World world, BlockPos pos, PlayerEntity player, double angleOffset) {
        double score = 100.0;

        // Prefer angles near 65 degrees
        double idealAngle = 65.0;
        score -= Math.abs(Math.abs(angleOffset) - idealAngle) * 2.0;

        // Distance score
        double distanceSq = pos.func_177951_i(player.func_233580_cy_());
        double idealDistSq = 35.0 * 35.0;
        score -= Math.abs(distanceSq - idealDistSq) / 100.0;

        // Darkness bonus
        int light = world.func_226658_a_(LightType.BLOCK, pos);
        score += (15 - light) * 3;

        return score;
    }

    /**
     * Adds 5 per block of height only when the gap is 5 to 15, so 10 blocks above gives +50. It
     * subtracts the squared-distance gap from 2025 divided by 150, and adds 50 if this block
     * itself, not the one above, sees the player's block within 100.
     */
    private static double calculateElevatedScore(World world, BlockPos pos, PlayerEntity player) {
        double score = 100.0;

        // Height advantage
        int heightDiff = pos.func_177956_o() - player.func_233580_cy_().func_177956_o();
        if (heightDiff >= 5 && heightDiff <= 15) {
            score += heightDiff * 5;
        }

        // Distance
        double distanceSq = pos.func_177951_i(player.func_233580_cy_());
        double idealDistSq = 45.0 * 45.0;
        score -= Math.abs(distanceSq - idealDistSq) / 150.0;

        // Line of sight
        if (hasLineOfSight(world, pos, player.func_233580_cy_(), 100)) {
            score += 50.0;
        }

        return score;
    }

    /**
     * Starts at 100, adds 100 with backlight, 50 when 50 to 70 blocks away and 75 on a ridge, for
     * at most 325. A ridge means no column 3 blocks away in any of the four horizontal directions
     * has a heightmap height above this position's y.
     */
    private static double calculateSilhouetteScore(World world, BlockPos pos, PlayerEntity player, boolean hasBacklight) {
        double score = 100.0;

        // Backlight bonus
        if (hasBacklight) {
            score += 100.0;
        }

        // Distance preference
        double distance = Math.sqrt(pos.func_177951_i(player.func_233580_cy_()));
        if (distance >= 50 && distance <= 70) {
            score += 50.0;
        }

        // Prefer hills/elevated positions for silhouette
        boolean onRidge = true;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos neighbor = pos.func_177967_a(dir, 3);
            if (world.func_201676_a(Heightmap.Type.MOTION_BLOCKING,
                    neighbor.func_177958_n(), neighbor.func_177952_p()) > pos.func_177956_o()) {
                onRidge = false;
                break;
            }
        }
        if (onRidge) score += 75.0;

        return score;
    }

    /**
     * Samples 20 points from one block above the position's centre toward the player's eyes,
     * including the start and excluding the eyes. Two to six non-air samples (10% to 30%) add 50;
     * the squared-distance gap from 1225 divided by 100 is then subtracted.
     */
    private static double calculateObstacleScore(World world, BlockPos pos, PlayerEntity player) {
        double score = 100.0;

        // Count partial obstructions
        int obstructionCount = 0;
        Vector3d start = new Vector3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 1, pos.func_177952_p() + 0.5);
        Vector3d end = player.func_213303_ch().func_72441_c(0, player.func_70047_e(), 0);

        int steps = 20;
        Vector3d step = end.func_178788_d(start).func_186678_a(1.0 / steps);

        for (int i = 0; i < steps; i++) {
            Vector3d checkPos = start.func_178787_e(step.func_186678_a(i));
            if (!world.func_175623_d(new BlockPos(checkPos))) {
                obstructionCount++;
            }
        }

        // 10-30% obstruction is ideal
        double obstructionRatio = (double)obstructionCount / steps;
        if (obstructionRatio >= 0.1 && obstructionRatio <= 0.3) {
            score += 50.0;
        }

        // Distance
        double distanceSq = pos.func_177951_i(player.func_233580_cy_());
        double idealDistSq = 35.0 * 35.0;
        score -= Math.abs(distanceSq - idealDistSq) / 100.0;

        return score;
    }

    /**
     * Returns the position with the highest score, or null for an empty list. When scores tie,
     * Stream.max keeps the earliest candidate added.
     */
    private static BlockPos selectBestCandidate(List<SpawnCandidate> candidates) {
        if (candidates.isEmpty()) return null;

        return candidates.stream()
                .max(Comparator.comparingDouble(c -> c.score))
                .map(c -> c.pos)
                .orElse(null);
    }

    // Enums and classes
    private enum SpawnStrategy {
        /**
         * Declaration order is the fallback order that findVisibleSpawnPos uses after the primary
         * strategy fails.
         */
        PERIPHERAL_VISION,      // Side of vision
        BEHIND_PLAYER,          // Classic stalking
        WATCHING_FROM_ABOVE,    // Elevation advantage
        DISTANT_SILHOUETTE,     // Backlit effect
        CORNER_OF_EYE,         // Edge of vision
        AHEAD_WATCHING,        // Waiting ahead
        BEHIND_OBSTACLE        // Partial obstruction
    }

    /**
     * Pairs a position with its score; selectBestCandidate compares candidates by score only.
     */
    private static class SpawnCandidate {
        final BlockPos pos;
        final double score;

        SpawnCandidate(BlockPos pos, double score) {
            this.pos = pos;
            this.score = score;
        }
    }
}
