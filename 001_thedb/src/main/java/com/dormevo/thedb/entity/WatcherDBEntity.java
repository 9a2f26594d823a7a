/*
 * Spawns a short-lived mob outside a window or door of a building a player is in, and keeps it
 * turned toward that player. Static helpers scan blocks around the player for glass, panes, doors,
 * trapdoors and fence gates. From such an opening they step outward, away from the player, to a
 * ground cell and reject cells that themselves look enclosed. Once added to a world the entity
 * picks a target, aims at it at once, then re-aims and broadcasts look packets on each server-side
 * call of func_70071_h_. It removes itself after MAX_LIFETIME such calls, or as soon as no nearby
 * player stands under a roof with walls on at least three sides. targetPlayer,
 * hasInitializedRotation and the timer are shared by func_70071_h_, setTargetPlayer and
 * onAddedToWorld.
 */
package com.dormevo.thedb.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.DoorBlock;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.GlassBlock;
import net.minecraft.block.PaneBlock;
import net.minecraft.block.StainedGlassBlock;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SEntityHeadLookPacket;
import net.minecraft.network.play.server.SEntityPacket;
import net.minecraft.network.play.server.SEntityTeleportPacket;
import net.minecraft.network.play.server.SSpawnMobPacket;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class WatcherDBEntity extends DBEntity {
    
    /**
     * Counts server-side calls of func_70071_h_; at 60 the entity sets shouldRemove and is removed
     * on that same call.
     */
    private int lifetimeTimer = 0;
    /**
     * Only ever set to true, and checked later in the same call, so any removal condition takes
     * effect on the call that detects it.
     */
    private boolean shouldRemove = false;
    
    private static final int MAX_LIFETIME = 60;
    private static final double MIN_SPAWN_DISTANCE = 3.0;
    /**
     * Compared as a squared distance: a candidate must be at least 25 squared blocks, 5 blocks,
     * from the player's block position.
     */
    private static final double PREFERRED_SPAWN_DISTANCE = 5.0;
    /**
     * Used squared (2500) so distance filters avoid a square root.
     */
    private static final double MAX_WATCH_DISTANCE = 50.0;
    
    /**
     * Stays false while no eligible player is within 50 blocks, so initializeRotation is retried
     * on each call of func_70071_h_ until a target is found.
     */
    private boolean hasInitializedRotation = false;
    
    public WatcherDBEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.enableJumpscare = false;
        this.func_94061_f(true);
        this.func_184224_h(true);
        this.field_70158_ak = true;
        this.func_110163_bv();
    }
    
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 50.0)
                .func_233815_a_(Attributes.field_233821_d_, 0.0)
                .func_233815_a_(Attributes.field_233819_b_, 100.0);
    }
        
    /**
     * Runs its work once at most; if no target was given it searches for the nearest player, and
     * when none exists it leaves the flag false so a later call can try again.
     */
    private void initializeRotation() {
        if (this.hasInitializedRotation) return;
        
        if (this.targetPlayer == null) {
            this.targetPlayer = findNearestPlayer();
        }
        
        if (this.targetPlayer != null) {
            lookAtPlayer(this.targetPlayer, true);
            this.hasInitializedRotation = true;
        }
    }
    
    /**
     * Derives yaw and pitch from the offset between the two eye positions. Example: a player 3
     * blocks along +x at the same eye height gives dx=3, dz=0, so the angle term is 0, yaw is -90
     * and pitch is 0.
     */
    private void lookAtPlayer(PlayerEntity player, boolean instant) {
        if (player == null) return;
        
        double dx = player.func_226277_ct_() - this.func_226277_ct_();
        double dy = player.func_226278_cu_() + player.func_70047_e() - (this.func_226278_cu_() + this.func_70047_e());
        double dz = player.func_226281_cx_() - this.func_226281_cx_();
        
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        
        float targetYaw = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90.0F;
        float targetPitch = (float) -(MathHelper.func_181159_b(dy, horizontalDistance) * (180D / Math.PI));
        
        targetYaw = MathHelper.func_76142_g(targetYaw);
        // Pitch is clamped to plus or minus 90 so the head never flips past vertical.
        targetPitch = MathHelper.func_76131_a(targetPitch, -90.0F, 90.0F);
        
        // The instant branch writes the target into both fields of each pair, so there is no blend
        // from an old angle. The other branch first copies each current value into its partner
        // field, so each pair holds the last and the new angle.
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
            this.field_70126_B = this.field_70177_z;
            this.field_70760_ar = this.field_70761_aq;
            this.field_70758_at = this.field_70759_as;
            this.field_70127_C = this.field_70125_A;
            
            this.field_70177_z = targetYaw;
            this.field_70761_aq = targetYaw;
            this.field_70759_as = targetYaw;
            this.field_70125_A = targetPitch;
        }
    }
    
    @Override
    public void func_70071_h_() {
        // Runs before the server check, so client and server copies both attempt the first aim.
        if (!this.hasInitializedRotation) {
            initializeRotation();
        }
        
        if (!this.field_70170_p.field_72995_K && this.field_70170_p instanceof ServerWorld) {
            lifetimeTimer++;
            
            if (lifetimeTimer >= MAX_LIFETIME) {
                shouldRemove = true;
            }
            
            // Eligible players are ServerPlayerEntity instances that pass func_70089_S, fail
            // func_175149_v, and are within 50 blocks inclusive; an empty list means removal.
            List<PlayerEntity> nearbyPlayers = this.field_70170_p.func_217369_A().stream()
                    .filter(p -> p instanceof ServerPlayerEntity)
                    .filter(LivingEntity::func_70089_S)
                    .filter(p -> !p.func_175149_v())
                    .filter(p -> p.func_70068_e(this) <= MAX_WATCH_DISTANCE * MAX_WATCH_DISTANCE)
                    .collect(Collectors.toList());
                        
            if (nearbyPlayers.isEmpty()) {
                shouldRemove = true;
            }
                        
            if (!shouldRemove) {
                // Retargets only when the current target is missing, fails func_70089_S or has
                // left the eligible list; the closest eligible player is chosen.
                if (this.targetPlayer == null || !this.targetPlayer.func_70089_S() || !nearbyPlayers.contains(this.targetPlayer)) {
                    this.targetPlayer = nearbyPlayers.stream()
                            .min(Comparator.comparingDouble(this::func_70032_d))
                            .orElse(null);
                    
                    if (this.targetPlayer == null) {
                        shouldRemove = true;
                    }
                }
                                
                if (!shouldRemove) {
                    // The entity survives only while at least one eligible player, not necessarily
                    // the target, passes isPlayerInside.
                    boolean anyPlayerInside = nearbyPlayers.stream()
                            .anyMatch(p -> isPlayerInside(this.field_70170_p, p));
                    if (!anyPlayerInside) {
                        shouldRemove = true;
                    }
                }
            }
            
            // Removal returns before any aiming, so no look packet is sent on the final call.
            if (shouldRemove) {
                this.func_70106_y();
                return;
            }
            
            if (this.targetPlayer != null) {
                lookAtPlayer(this.targetPlayer, false);
                
                // Rotation packets go out only on even values of field_70173_aa, halving traffic
                // while the angle changes every call.
                if (this.field_70173_aa % 2 == 0) {
                    syncRotationsToClients();
                }
            }
        } else if (this.targetPlayer != null) {
            lookAtPlayer(this.targetPlayer, false);
        }
    }
    
    private void syncRotationsToClients() {
        if (!(this.field_70170_p instanceof ServerWorld)) return;
        
        ServerWorld serverWorld = (ServerWorld) this.field_70170_p;
        
        // Angles are sent as bytes in steps of 1/256 of a full turn
        byte yawByte = (byte) (this.field_70177_z * 256.0F / 360.0F);
        // Example: yaw 90 becomes 90*256/360 = 64; yaw 270 gives 192, which the byte cast stores
        // as -64, the same angle as -90.
        byte pitchByte = (byte) (this.field_70125_A * 256.0F / 360.0F);
        byte headYawByte = (byte) (this.field_70759_as * 256.0F / 360.0F);
        
        serverWorld.func_72863_F().func_217218_b(this, new SEntityPacket.LookPacket(
            this.func_145782_y(),
            yawByte,
            pitchByte,
            this.field_70122_E
        ));
        
        serverWorld.func_72863_F().func_217218_b(this, new SEntityHeadLookPacket(this, headYawByte));
        
        // This method is only reached on even counts, so the full teleport packet is sent whenever
        // field_70173_aa is a multiple of 20.
        if (this.field_70173_aa % 20 == 0) {
            serverWorld.func_72863_F().func_217218_b(this, new SEntityTeleportPacket(this));
        }
    }
    
    /**
     * Left empty, so the superclass behaviour for this hook does not run for this entity.
     */
    @Override
    public void func_70636_d() {
    }
    
    public void func_70030_z() {
        if (!this.field_70170_p.field_72995_K) return;
    }
    
    @Override
    protected void func_70088_a() {
        super.func_70088_a();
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
     * Aiming comes before building the spawn packet, so the packet is created from the aimed
     * angles rather than the defaults.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        
        initializeRotation();
        
        if (!this.field_70170_p.field_72995_K && this.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) this.field_70170_p;
            
            serverWorld.func_72863_F().func_217218_b(this, new SSpawnMobPacket(this));
            
            // A null player argument plays the sound to everyone nearby, at volume 0.7 and pitch
            // 1.0.
            serverWorld.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), 
                    SoundEvents.field_187579_bV, SoundCategory.HOSTILE, 0.7F, 1.0F);
        }
    }
    
    @Override
    public void setTargetPlayer(PlayerEntity player) {
        // Instant aiming happens only off the client, where it also marks rotation as done so the
        // tick does not search again.
        super.setTargetPlayer(player);
        
        if (player != null && !this.field_70170_p.field_72995_K) {
            lookAtPlayer(player, true);
            this.hasInitializedRotation = true;
        }
    }
    
    /**
     * Starts the threshold at 2500, so only players strictly closer than 50 blocks qualify, while
     * the filter in func_70071_h_ accepts exactly 50. The strict comparison keeps the earlier
     * player in list order on ties.
     */
    @Nullable
    private PlayerEntity findNearestPlayer() {
        List<? extends PlayerEntity> players = this.field_70170_p.func_217369_A();
        PlayerEntity nearest = null;
        double nearestDistanceSq = MAX_WATCH_DISTANCE * MAX_WATCH_DISTANCE;
        
        for (PlayerEntity player : players) {
            if (player instanceof ServerPlayerEntity && player.func_70089_S() && !player.func_175149_v()) {
                double distSq = player.func_70068_e(this);
                if (distSq < nearestDistanceSq) {
                    nearest = player;
                    nearestDistanceSq = distSq;
                }
            }
        }
        
        return nearest;
    }
    
    /**
     * A player counts as inside when a qualifying block lies 1 to 8 cells above and qualifying
     * blocks lie within 6 cells in at least 3 of the 4 horizontal directions. Each direction
     * counts once at most, so a room open on one side passes and one open on two sides fails.
     */
    public static boolean isPlayerInside(World level, PlayerEntity player) {
        if (player == null || level == null) return false;
        
        BlockPos playerPos = player.func_233580_cy_();
        
        boolean hasRoof = false;
        for (int y = 1; y <= 8; y++) {
            BlockPos above = playerPos.func_177981_b(y);
            BlockState state = level.func_180495_p(above);
            // A block qualifies when its material passes func_76220_a, it is not in tag
            // field_206952_E, and func_196958_f is false.
            if (state.func_185904_a().func_76220_a() && !state.func_235714_a_(BlockTags.field_206952_E) && !state.func_196958_f()) {
                hasRoof = true;
                break;
            }
        }
        
        if (!hasRoof) return false;
        
        int wallCount = 0;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            for (int dist = 1; dist <= 6; dist++) {
                BlockPos checkPos = playerPos.func_177967_a(dir, dist);
                BlockState state = level.func_180495_p(checkPos);
                if (state.func_185904_a().func_76220_a() && !state.func_235714_a_(BlockTags.field_206952_E) && !state.func_196958_f()) {
                    wallCount++;
                    break;
                }
            }
        }
        
        return wallCount >= 3;
    }
    
    /**
     * Scans 21 x 7 x 21 = 3087 cells around the player, from 2 below to 4 above. For each opening
     * it keeps the outside ground cell it yields when that cell is at least 5 blocks away. Returns
     * null when no candidate exists.
     */
    @Nullable
    public static BlockPos findWatchPosition(World level, PlayerEntity player) {
        BlockPos playerPos = player.func_233580_cy_();
                
        List<BlockPos> candidates = new ArrayList<>();
                
        for (int x = -10; x <= 10; x++) {
            for (int y = -2; y <= 4; y++) {
                for (int z = -10; z <= 10; z++) {
                    BlockPos checkPos = playerPos.func_177982_a(x, y, z);
                    
                    if (isWindow(level, checkPos) || isDoor(level, checkPos)) {
                        BlockPos outsidePos = findOutsideSpawnPosition(level, checkPos, playerPos);
                        if (outsidePos != null && isValidSpawnPosition(level, outsidePos)) {
                            double distToPlayerSq = outsidePos.func_177951_i(playerPos);
                            if (distToPlayerSq >= PREFERRED_SPAWN_DISTANCE * PREFERRED_SPAWN_DISTANCE) {
                                candidates.add(outsidePos);
                            }
                        }
                    }
                }
            }
        }
                
        // Several openings can yield the same cell; the pick is the candidate with the smallest
        // height difference from the player, and Stream.min keeps the first one in scan order on
        // ties.
        return candidates.stream()
                .filter(pos -> !isInsideBuilding(level, pos, playerPos))
                .min(Comparator.comparingDouble(pos -> 
                    Math.abs(pos.func_177956_o() - playerPos.func_177956_o())))
                .orElse(null);
    }
    
    /**
     * Direction runs from the centre of the player's block to the centre of the opening, with the
     * vertical component dropped before it is snapped to a Direction. The first search goes 3 to 6
     * blocks straight out; the fallback goes 2 out and then 3 to 5 blocks along each of the two
     * directions derived from spawnDir.
     */
    @Nullable
    public static BlockPos findOutsideSpawnPosition(World level, BlockPos windowOrDoorPos, BlockPos playerPos) {
        Vector3d playerVec = new Vector3d(playerPos.func_177958_n() + 0.5, playerPos.func_177956_o(), playerPos.func_177952_p() + 0.5);
        Vector3d windowVec = new Vector3d(windowOrDoorPos.func_177958_n() + 0.5, windowOrDoorPos.func_177956_o() + 0.5, windowOrDoorPos.func_177952_p() + 0.5);
        
        Vector3d toWindow = windowVec.func_178788_d(playerVec);
        if (toWindow.func_72433_c() == 0) {
            toWindow = new Vector3d(0, 0, 1);
        } else {
            toWindow = toWindow.func_72432_b();
        }
        
        Direction spawnDir = Direction.func_210769_a(toWindow.field_72450_a, 0, toWindow.field_72449_c);
        
        // Each tried cell must pass findGroundLevel, isValidSpawnPosition and not look like the
        // inside of a building; the first success wins.
        for (int dist = 3; dist <= 6; dist++) {
            BlockPos checkPos = windowOrDoorPos.func_177967_a(spawnDir, dist);
            
            BlockPos groundPos = findGroundLevel(level, checkPos);
            if (groundPos != null && isValidSpawnPosition(level, groundPos)) {
                if (!isInsideBuilding(level, groundPos, playerPos)) {
                    return groundPos;
                }
            }
        }
        
        Direction[] alternates = {spawnDir.func_176746_e(), spawnDir.func_176735_f()};
        for (Direction altDir : alternates) {
            for (int dist = 3; dist <= 5; dist++) {
                BlockPos checkPos = windowOrDoorPos.func_177967_a(spawnDir, 2).func_177967_a(altDir, dist);
                BlockPos groundPos = findGroundLevel(level, checkPos);
                if (groundPos != null && isValidSpawnPosition(level, groundPos)) {
                    if (!isInsideBuilding(level, groundPos, playerPos)) {
                        return groundPos;
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * First climbs up to 10 cells until func_175623_d holds, to leave solid terrain. Then it
     * descends up to 20 cells, stopping above y 0, and returns the first cell that passes
     * func_175623_d with the cell above it and that stands on a block of passing material not in
     * tag field_206952_E. Returns null if the budget runs out.
     */
    @Nullable
    public static BlockPos findGroundLevel(World level, BlockPos pos) {
        BlockPos checkPos = pos;
        int searchDepth = 10;
        
        while (!level.func_175623_d(checkPos) && searchDepth > 0) {
            checkPos = checkPos.func_177984_a();
            searchDepth--;
        }
        
        searchDepth = 20;
        while (checkPos.func_177956_o() > 0 && searchDepth > 0) {
            BlockState below = level.func_180495_p(checkPos.func_177977_b());
            if (below.func_185904_a().func_76220_a() && !below.func_235714_a_(BlockTags.field_206952_E)) {
                if (level.func_175623_d(checkPos) && level.func_175623_d(checkPos.func_177984_a())) {
                    return checkPos;
                }
            }
            checkPos = checkPos.func_177977_b();
            searchDepth--;
        }
        
        return null;
    }
    
    /**
     * Requires two stacked cells passing func_175623_d and a supporting block below that meets the
     * same material and tag test as findGroundLevel.
     */
    public static boolean isValidSpawnPosition(World level, BlockPos pos) {
        if (!level.func_175623_d(pos) || !level.func_175623_d(pos.func_177984_a())) {
            return false;
        }
        
        BlockState below = level.func_180495_p(pos.func_177977_b());
        return below.func_185904_a().func_76220_a() && !below.func_235714_a_(BlockTags.field_206952_E);
    }
    
    /**
     * Returns false at once when func_226660_f_ holds for the cell. Otherwise it applies a looser
     * enclosure test than isPlayerInside: a roof 1 to 10 cells up, walls within 5 cells on at
     * least 3 sides, and no func_196958_f check.
     */
    public static boolean isInsideBuilding(World level, BlockPos pos, BlockPos playerPos) {
        if (level.func_226660_f_(pos)) {
            return false;
        }
        
        boolean hasRoofAbove = false;
        for (int y = 1; y <= 10; y++) {
            BlockPos above = pos.func_177981_b(y);
            BlockState state = level.func_180495_p(above);
            if (state.func_185904_a().func_76220_a() && !state.func_235714_a_(BlockTags.field_206952_E)) {
                hasRoofAbove = true;
                break;
            }
        }
        
        if (hasRoofAbove) {
            int wallCount = 0;
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                for (int dist = 1; dist <= 5; dist++) {
                    BlockPos checkPos = pos.func_177967_a(dir, dist);
                    BlockState state = level.func_180495_p(checkPos);
                    if (state.func_185904_a().func_76220_a() && !state.func_235714_a_(BlockTags.field_206952_E)) {
                        wallCount++;
                        break;
                    }
                }
            }
            return wallCount >= 3;
        }
        
        return false;
    }
    
    /**
     * Glass blocks, stained glass and panes all count, as does any block in tag field_211923_H
     * whose default state fails func_200132_m.
     */
    public static boolean isWindow(World level, BlockPos pos) {
        BlockState state = level.func_180495_p(pos);
        Block block = state.func_177230_c();
        return block instanceof GlassBlock || 
               block instanceof StainedGlassBlock || 
               block instanceof PaneBlock ||
               (block.func_203417_a(BlockTags.field_211923_H) && 
                !block.func_176223_P().func_200132_m());
    }
    
    /**
     * Doors, trapdoors and fence gates are all treated as openings the entity can watch through.
     */
    public static boolean isDoor(World level, BlockPos pos) {
        Block block = level.func_180495_p(pos).func_177230_c();
        return block instanceof DoorBlock || 
               block instanceof TrapDoorBlock ||
               block instanceof FenceGateBlock;
    }
    
    /**
     * Answers true for every distance argument, so no distance passed in can produce false.
     */
    @Override
    public boolean func_70112_a(double distance) {
        return true;
    }
    
    @Override
    public boolean func_213397_c(double distanceToClosestPlayer) {
        return false;
    }
    
    @Override
    public boolean func_189652_ae() {
        return true;
    }
    
    /**
     * Empty, so the three components passed in are discarded and the entity's motion is not
     * changed by this call.
     */
    @Override
    public void func_70024_g(double x, double y, double z) {
    }
    
    @Override
    public boolean func_241845_aY() {
        return false;
    }
    
    @Override
    public boolean func_70104_M() {
        return false;
    }
}
