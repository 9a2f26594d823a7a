/*
 * Runs a cave entity that never moves on its own and takes no damage, and that stays in the world
 * only while its block is dark, a target player exists and no player comes within 2 blocks. Its
 * lifetime is at most 300 server ticks. Each server tick records the target's block path and
 * refreshes a weighted guess of where the target is heading. While the target is more than 8
 * blocks away, it regularly samples dark, walled spots around that guess and teleports to the
 * best-scoring one. The entity faces the target at once on setup and after each teleport, and
 * turns in capped steps every tick on both sides. The static findCaveSpawnPos probes sectors
 * behind, beside and ahead of a player and returns the best-scoring spawn block.
 */
package com.dormevo.thedb.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.LightType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * 洞-DB: 洞穴DB，会预测玩家移动并选择更优的伏击点
 * 会记录玩家行踪并重新定位到更好的伏击点位置
 * 生命周期约15秒，必须在黑暗中才不会立即消失
 * 始终面向目标玩家
 */
public class CaveDBEntity extends DBEntity {
    //状态管理
    private int lifeTimer = 300; //短生命周期计时器，300刻 = 15秒
    /**
     * On the server, refilled with the nearest living player whenever it is null or dead; on the
     * client it is set only by initializeRotation or setTargetPlayer, so it may stay null there.
     */
    private PlayerEntity targetPlayer; //跟踪的目标玩家
    /**
     * Null until the first teleport; while null, updateAmbushLogic checks on every call and
     * shouldReposition always answers true.
     */
    private BlockPos currentHidingPos; //当前隐藏位置
    private Vector3d lastPlayerPos; //玩家上次位置
    /**
     * Null until updatePlayerPrediction has run ten times, unless calculateOptimalAmbushPosition
     * fills it with the target's current position first.
     */
    private Vector3d predictedPlayerPos; //预测的玩家位置
    private int predictionUpdateTimer = 0; //预测更新计时器

    //AI状态管理
    private int repositionTimer = 0; //重新定位计时器
    private boolean isRepositioning = false; //是否正在重新定位
    /**
     * Newest block first; entries are added only when the target enters a different block, and the
     * list is capped at MAX_PATH_HISTORY.
     */
    private List<BlockPos> playerPath = new ArrayList<>(); //玩家移动路径记录
    private int pathUpdateTimer = 0; //路径更新计时器
    /**
     * Starts null, so the first tracking call always records the target's block.
     */
    private BlockPos lastPlayerBlockPos; //玩家上次所在的方块位置

    //追击控制
    private boolean shouldDespawnCave = false; //是否应该消失
    /**
     * Inclusive bound: a player at exactly 2.0 blocks also triggers removal.
     */
    private static final double CAVE_DESPAWN_DISTANCE = 2.0; //洞DB消失距离2格

    //固定朝向控制
    private boolean hasInitializedRotation = false; //是否已初始化朝向

    //AI参数
    private static final int PREDICTION_UPDATE_INTERVAL = 10; //预测更新间隔
    /**
     * Counts calls to updateAmbushLogic, which only runs while the target is beyond
     * MIN_AMBUSH_DISTANCE, so the real gap can be longer than 40 ticks.
     */
    private static final int REPOSITION_CHECK_INTERVAL = 40; //重新定位检查间隔
    /**
     * MIN and MAX bound the ring in which ambush spots are sampled; their midpoint, 16.5 blocks,
     * is the distance the scoring prefers.
     */
    private static final double MIN_AMBUSH_DISTANCE = 8.0; //最小伏击距离
    private static final double MAX_AMBUSH_DISTANCE = 25.0; //最大伏击距离
    private static final double PREDICTION_MULTIPLIER = 2.5; //预测乘数
    private static final int MAX_PATH_HISTORY = 10; //最大路径历史记录

    public CaveDBEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.enableJumpscare = false; //洞DB不执行跳吓逻辑
        // 完全静止，不能被推动
        this.func_94061_f(true); //禁用AI
        this.func_189654_d(true); //无重力
        // 无敌
        this.func_184224_h(true);
    }

    /**
     * Health 20 with speed 0; the entity only moves through teleportToPosition.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 20.0D) //洞DB有一些血量无所谓
                .func_233815_a_(Attributes.field_233821_d_, 0.0D); //静止不移动
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        //洞DB不受任何伤害
        return false;
    }

    /**
     * 初始化并锁定朝向
     */
    private void initializeRotation() {
        // If no living player is in range, the flag stays false and the tick calls this again on
        // the next tick.
        if (this.hasInitializedRotation) return;

        //如果还没有目标玩家，寻找最近的玩家
        if (this.targetPlayer == null) {
            // Looks in the entity's bounding box grown by 128 blocks on each side, the same search
            // area the tick uses.
            List<PlayerEntity> players = this.field_70170_p.func_217357_a(
                    PlayerEntity.class,
                    this.func_174813_aQ().func_186662_g(128.0D)
            );
            // Picks the living player closest to this entity; dead players are filtered out first.
            this.targetPlayer = players.stream()
                    .filter(LivingEntity::func_70089_S)
                    .min(Comparator.comparingDouble(this::func_70032_d))
                    .orElse(null);
        }

        //设置朝向指向玩家
        if (this.targetPlayer != null) {
            lookAtPlayer(this.targetPlayer, true);
            this.hasInitializedRotation = true;
        }
    }

    /**
     * 让实体看向指定玩家
     * @param player 目标玩家
     * @param instant 是否立即转向（true）还是平滑转向（false）
     */
    private void lookAtPlayer(PlayerEntity player, boolean instant) {
        // A null player leaves every rotation field unchanged.
        if (player == null) return;

        //计算朝向玩家的角度
        double dx = player.func_226277_ct_() - this.func_226277_ct_();
        // The vertical offset is taken between the two eye-height points, so pitch aims eye to eye
        // rather than feet to feet.
        double dy = (player.func_226278_cu_() + player.func_70047_e()) - (this.func_226278_cu_() + this.func_70047_e());
        double dz = player.func_226281_cx_() - this.func_226281_cx_();

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        // atan2(dz, dx) in degrees minus 90 gives the yaw; for example dx = 5, dz = 0 gives 0 − 90
        // = −90, and dx = 0, dz = 5 gives 90 − 90 = 0.
        float targetYaw = (float)(MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90.0F;
        // Negated, so a player higher than this entity (dy > 0) gives a negative pitch.
        float targetPitch = (float)-(MathHelper.func_181159_b(dy, horizontalDistance) * (180D / Math.PI));

        //标准化角度
        targetYaw = MathHelper.func_76142_g(targetYaw);
        // Yaw is wrapped into the −180..180 range and pitch is clamped to ±90.
        targetPitch = MathHelper.func_76131_a(targetPitch, -90.0F, 90.0F);

        // Instant mode writes the previous-tick fields too, so there is no interpolation from an
        // old facing.
        if (instant) {
            //立即设置所有相关的旋转属性
            this.field_70177_z = targetYaw;
            this.field_70126_B = targetYaw;
            this.field_70761_aq = targetYaw;      // 身体朝向
            this.field_70760_ar = targetYaw;      // 身体旧朝向
            this.field_70759_as = targetYaw;      // 头部朝向
            this.field_70758_at = targetYaw;      // 头部旧朝向
            this.field_70125_A = targetPitch;
            this.field_70127_C = targetPitch;
        } else {
            //平滑转向，但更快速
            this.field_70126_B = this.field_70177_z;
            this.field_70760_ar = this.field_70761_aq;
            this.field_70758_at = this.field_70759_as;
            this.field_70127_C = this.field_70125_A;

            //计算角度差
            float maxYawChange = 15.0F;  //提高转向速度
            float maxPitchChange = 15.0F;

            // The wrapped difference takes the short way round and is clamped to 15° per call; for
            // example current yaw 0 and target 100 gives a step to 15, so it arrives after about
            // seven calls.
            float yawDiff = MathHelper.func_76142_g(targetYaw - this.field_70177_z);
            float pitchDiff = targetPitch - this.field_70125_A;

            yawDiff = MathHelper.func_76131_a(yawDiff, -maxYawChange, maxYawChange);
            pitchDiff = MathHelper.func_76131_a(pitchDiff, -maxPitchChange, maxPitchChange);

            this.field_70177_z = MathHelper.func_76142_g(this.field_70177_z + yawDiff);
            this.field_70761_aq = this.field_70177_z;  // 同步身体朝向
            this.field_70759_as = this.field_70177_z;  // 同步头部朝向
            // Body and head yaw follow the main yaw each call, and pitch is clamped again after
            // the step.
            this.field_70125_A = MathHelper.func_76131_a(this.field_70125_A + pitchDiff, -90.0F, 90.0F);
        }
    }

    /**
     * The despawn and target checks run before the superclass tick, so a removed entity returns
     * without running the rest of the update.
     */
    @Override
    public void func_70071_h_() {
        //在生命周期管理之前就初始化朝向
        if (!this.hasInitializedRotation) {
            // Retried each tick until a target is found, on both sides.
            initializeRotation();
        }

        //优先检查追击条件，支持单人和多人场景
        if (!this.field_70170_p.field_72995_K) {
            // Nearby players are those in the 128-block grown box that are alive and pass the
            // second filter; this list serves both the proximity check and target reselection.
            List<PlayerEntity> nearbyPlayers = this.field_70170_p.func_217357_a(
                    PlayerEntity.class,
                    this.func_174813_aQ().func_186662_g(128.0D)
            ).stream()
                    .filter(LivingEntity::func_70089_S)
                    .filter(p -> !p.func_175149_v())
                    .collect(Collectors.toList());

            //检查是否有玩家离实体太近需要消失
            if (!nearbyPlayers.isEmpty()) {
                // Any nearby player counts, not only the target, and shouldDespawnCave is never
                // cleared once set.
                for (PlayerEntity player : nearbyPlayers) {
                    double distanceToPlayer = this.func_70032_d(player);
                    if (distanceToPlayer <= CAVE_DESPAWN_DISTANCE) {
                        this.shouldDespawnCave = true;
                        break;
                    }
                }
            }

            //如果有玩家太靠近，立即消失
            if (this.shouldDespawnCave) {
                this.func_70106_y();
                return;
            }

            //维护目标玩家
            if (this.targetPlayer == null || !this.targetPlayer.func_70089_S()) {
                // The target is replaced only when it is null or dead, so a living target is kept
                // even if it has left the box or another player is closer.
                this.targetPlayer = nearbyPlayers.stream()
                        .min(Comparator.comparingDouble(this::func_70032_d))
                        .orElse(null);
            }

            //如果没有目标玩家，直接消失
            if (this.targetPlayer == null) {
                // Removal happens when no qualifying player is near.
                this.func_70106_y();
                return;
            }
        }

        //在追击检查之后调用父类方法
        super.func_70071_h_();

        // Second server pass after the superclass tick; the target is checked again because it may
        // have died during that tick.
        if (!this.field_70170_p.field_72995_K && this.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) this.field_70170_p;

            //如果没有目标玩家，消失
            if (this.targetPlayer == null || !this.targetPlayer.func_70089_S()) {
                this.func_70106_y();
                return;
            }

            //检查光照条件 - 方块光照超过2或有任何天空光照就消失
            if (this.field_70170_p.func_226658_a_(LightType.BLOCK, this.func_233580_cy_()) > 2 ||
                    this.field_70170_p.func_226658_a_(LightType.SKY, this.func_233580_cy_()) > 0) {
                // Measured at the entity's own block with the same thresholds the spawn search
                // uses (block light at most 2, no sky light), so a freshly spawned entity passes
                // on its first tick.
                this.func_70106_y();
                return;
            }

            //更新生命计时器
            if (--this.lifeTimer <= 0) {
                // Pre-decrement: starting from 300, removal happens on the 300th server tick that
                // gets this far.
                this.func_70106_y();
                return;
            }

            //更新玩家追踪
            updatePlayerTracking();

            //更新玩家位置预测
            updatePlayerPrediction();

            //检查是否需要重新定位
            double currentDistance = this.func_70032_d(this.targetPlayer);
            // Inside 8 blocks it stays where it is, so tracking and prediction still run but no
            // teleport happens.
            if (currentDistance > MIN_AMBUSH_DISTANCE) {
                updateAmbushLogic(serverWorld);
            }

            //在服务器端也更新朝向，确保数据同步
            lookAtPlayer(this.targetPlayer, false);
        }

        //在客户端更新朝向，确保渲染正确
        if (this.field_70170_p.field_72995_K && this.targetPlayer != null) {
            // Client-side turning keeps the rendered facing close to the server's without waiting
            // for sync.
            lookAtPlayer(this.targetPlayer, false);
        }
    }

    /**
     * The tremble offsets are redrawn every client tick in the range −0.06 to just under 0.06 on X
     * and Z, and the server leaves them untouched.
     */
    @Override
    public void func_70636_d() {
        // 调用父类更新
        super.func_70636_d();
        // 保持完全静止 - 不移动
        if (this.field_70170_p.field_72995_K) {
            // 客户端添加轻微的颤抖效果（用于渲染）
            this.trembleOffsetX = (this.field_70146_Z.nextFloat() - 0.5F) * 0.12F;
            this.trembleOffsetZ = (this.field_70146_Z.nextFloat() - 0.5F) * 0.12F;
        }
    }

    @Override
    public int func_70646_bf() {
        return 90; // 头部俯仰转向速度
    }
    @Override
    public int func_184649_cE() {
        return 180; // 头部转向速度
    }
    @Override
    public void onAddedToWorld() {
        // initializeRotation returns at once if it has already run, so calling it here and in the
        // tick does not turn the entity twice.
        super.onAddedToWorld();
        //确保实体加入世界时立即设置朝向
        initializeRotation();
    }

    /**
     * 更新玩家追踪
     */
    private void updatePlayerTracking() {
        // Caller guarantees targetPlayer is non-null and alive.
        BlockPos currentPlayerPos = this.targetPlayer.func_233580_cy_();

        //只在玩家移动到新的方块位置时记录
        if (!currentPlayerPos.equals(this.lastPlayerBlockPos)) {
            //添加到路径历史
            this.playerPath.add(0, currentPlayerPos);

            //限制路径历史长度
            if (this.playerPath.size() > MAX_PATH_HISTORY) {
                // Removes the oldest entry from the end, so the list holds at most the ten most
                // recent distinct blocks.
                this.playerPath.remove(this.playerPath.size() - 1);
            }

            this.lastPlayerBlockPos = currentPlayerPos;
        }

        // Refreshed every call, whether or not the block changed.
        this.lastPlayerPos = this.targetPlayer.func_213303_ch();
    }

    /**
     * 更新玩家位置预测
     */
    private void updatePlayerPrediction() {
        // The prediction is recomputed only every tenth call; between refreshes shouldReposition
        // and the ambush search use the stored value.
        this.predictionUpdateTimer++;

        if (this.predictionUpdateTimer >= PREDICTION_UPDATE_INTERVAL) {
            this.predictionUpdateTimer = 0;

            // The three guesses are blended 0.4/0.3/0.3, and the weights add up to 1.
            Vector3d currentPos = this.targetPlayer.func_213303_ch();
            Vector3d velocity = this.targetPlayer.func_213322_ci();
            Vector3d lookDirection = this.targetPlayer.func_70040_Z();

            //基于多个因素预测玩家位置
            Vector3d velocityPrediction = currentPos.func_178787_e(velocity.func_186678_a(50)); //速度预测
            // For a still player at the origin looking along +X with a short path: velocity guess
            // (0,0,0), look guess (5,0,0), path guess (0,0,0), so the blend gives (1.5,0,0).
            Vector3d lookPrediction = currentPos.func_178787_e(lookDirection.func_186678_a(5)); //朝向预测
            Vector3d pathPrediction = predictFromPath(); //路径预测

            //加权平均预测
            this.predictedPlayerPos = velocityPrediction.func_186678_a(0.4)
                    .func_178787_e(lookPrediction.func_186678_a(0.3))
                    .func_178787_e(pathPrediction.func_186678_a(0.3));
        }
    }

    /**
     * 基于路径历史预测
     */
    private Vector3d predictFromPath() {
        // Needs three recorded blocks for two steps; otherwise it falls back to the current
        // position.
        if (this.playerPath.size() < 3) {
            return this.targetPlayer.func_213303_ch();
        }

        //计算移动方向
        BlockPos pos1 = this.playerPath.get(0);
        BlockPos pos2 = this.playerPath.get(1);
        BlockPos pos3 = this.playerPath.get(2);

        // Only X and Z differences are used, so climbing or falling does not tilt the direction.
        Vector3d dir1 = new Vector3d(pos1.func_177958_n() - pos2.func_177958_n(), 0, pos1.func_177952_p() - pos2.func_177952_p()).func_72432_b();
        Vector3d dir2 = new Vector3d(pos2.func_177958_n() - pos3.func_177958_n(), 0, pos2.func_177952_p() - pos3.func_177952_p()).func_72432_b();

        // Each step is normalised before averaging, so the step lengths do not change the
        // direction; path (2,0),(1,0),(0,0) gives (1,0,0) and a guess 8 blocks ahead on X.
        Vector3d avgDirection = dir1.func_178787_e(dir2).func_186678_a(0.5).func_72432_b();

        return this.targetPlayer.func_213303_ch().func_178787_e(avgDirection.func_186678_a(8));
    }

    /**
     * 更新伏击逻辑
     */
    private void updateAmbushLogic(ServerWorld world) {
        // Caller runs this only while the target is over 8 blocks away.
        this.repositionTimer++;

        //定期检查是否需要重新定位
        if (this.repositionTimer >= REPOSITION_CHECK_INTERVAL || this.currentHidingPos == null) {
            // The counter restarts on every check, whether or not a move follows.
            this.repositionTimer = 0;

            //检查是否需要重新定位
            if (shouldReposition()) {
                BlockPos newAmbushPos = calculateOptimalAmbushPosition(world);
                // Null means no candidate was found; choosing the current spot again causes no
                // teleport.
                if (newAmbushPos != null && !newAmbushPos.equals(this.currentHidingPos)) {
                    //确保新位置在安全距离外
                    double distanceToNewPos = this.targetPlayer.func_213303_ch().func_72438_d(
                            new Vector3d(newAmbushPos.func_177958_n() + 0.5, newAmbushPos.func_177956_o(), newAmbushPos.func_177952_p() + 0.5)
                    );

                    // This bound uses the target's real position, while the candidates were
                    // filtered against the predicted block, so a spot can pass one test and fail
                    // the other.
                    if (distanceToNewPos > MIN_AMBUSH_DISTANCE) {
                        teleportToPosition(newAmbushPos);
                        this.currentHidingPos = newAmbushPos;
                        // The flag only marks the teleport; it does not gate any step here.
                        this.isRepositioning = true;

                        //重新定位后确保面向玩家
                        lookAtPlayer(this.targetPlayer, true);
                    }
                }
            }
        }

        //重新定位状态结束
        if (this.isRepositioning && this.repositionTimer > 20) {
            // Since the counter was reset at the check, the flag clears after roughly 21 later
            // calls.
            this.isRepositioning = false;
        }
    }

    /**
     * 检查是否需要重新定位
     */
    private boolean shouldReposition() {
        // Tests run in order and the first match decides.
        if (this.currentHidingPos == null) {
            return true;
        }

        double distanceToPlayer = this.func_213303_ch().func_72438_d(this.targetPlayer.func_213303_ch());
        // Squared distance between block positions, which is why the limits below are squares.
        double distanceToHidingSq = this.currentHidingPos.func_177951_i(this.targetPlayer.func_233580_cy_());

        //如果玩家太近，不要重新定位
        if (distanceToPlayer < MIN_AMBUSH_DISTANCE) {
            // The caller already requires more than 8 blocks, so this is a guard for direct calls.
            return false;
        }

        //如果玩家太远，必须重新定位
        if (distanceToPlayer > MAX_AMBUSH_DISTANCE) {
            return true;
        }

        //如果玩家离开了伏击区域太远
        if (distanceToHidingSq > 625) { // 25格距离
            // 625 is 25 squared.
            return true;
        }

        //基于预测位置判断
        if (this.predictedPlayerPos != null) {
            double distanceToPredictedSq = this.currentHidingPos.func_177951_i(new BlockPos(this.predictedPlayerPos));
            // The square root of 312.5 is about 17.68 blocks between the hiding spot and the
            // predicted block.
            return distanceToPredictedSq > 312.5; // 17.7格
        }

        // Without a prediction, a target between 8 and 25 blocks that is still near the spot
        // causes no move.
        return false;
    }

    /**
     * 计算最优伏击位置
     */
    private BlockPos calculateOptimalAmbushPosition(ServerWorld world) {
        // Filling the prediction here means the scoring below always has a value to use.
        if (this.predictedPlayerPos == null) {
            this.predictedPlayerPos = this.targetPlayer.func_213303_ch();
        }

        List<BlockPos> candidates = new ArrayList<>();
        BlockPos predictedBlockPos = new BlockPos(this.predictedPlayerPos);

        //在预测的玩家位置周围搜索合适的伏击点
        for (int attempts = 0; attempts < 200; attempts++) {
            double angle = world.field_73012_v.nextDouble() * Math.PI * 2;
            // Each sample picks a random bearing and a distance uniform in 8..25 around the
            // predicted block.
            double distance = MIN_AMBUSH_DISTANCE + world.field_73012_v.nextDouble() * (MAX_AMBUSH_DISTANCE - MIN_AMBUSH_DISTANCE);

            // The int cast truncates toward zero, so offsets are rounded toward the predicted
            // column.
            int x = predictedBlockPos.func_177958_n() + (int)(Math.cos(angle) * distance);
            int z = predictedBlockPos.func_177952_p() + (int)(Math.sin(angle) * distance);

            //搜索Y轴
            int startY = Math.max(1, predictedBlockPos.func_177956_o() - 10);
            // Scans from 10 below to 5 above the predicted Y, clamped to 1 and world height − 3; a
            // predicted Y of 40 scans 30..45.
            int endY = Math.min(world.func_217301_I() - 3, predictedBlockPos.func_177956_o() + 5);

            for (int y = startY; y <= endY; y++) {
                BlockPos candidate = new BlockPos(x, y, z);

                // The returned score is not kept here; selectBestAmbushPosition scores every
                // candidate again.
                if (isValidAmbushPosition(world, candidate, predictedBlockPos)) {
                    calculateAmbushScore(world, candidate, predictedBlockPos);
                    candidates.add(candidate);

                    //找到足够多的候选点后结束当前列的搜索
                    if (candidates.size() >= 20) {
                        // Ends only this column: all 200 samples still run, and once 20 candidates
                        // exist each later column adds at most one.
                        break;
                    }
                }
            }
        }

        return selectBestAmbushPosition(world, candidates, predictedBlockPos);
    }

    /**
     * 验证伏击位置是否有效
     */
    private boolean isValidAmbushPosition(ServerWorld world, BlockPos pos, BlockPos targetPos) {
        //检查基本条件
        if (!world.func_175623_d(pos) || !world.func_175623_d(pos.func_177984_a())) {
            // The block and the one above must both be air, leaving room for a two-block-tall
            // body.
            return false;
        }

        //检查落脚点
        BlockPos floor = pos.func_177977_b();
        // The floor must pass the block-state test func_200132_m.
        if (!world.func_180495_p(floor).func_200132_m()) {
            return false;
        }

        //检查光照条件
        if (world.func_226658_a_(LightType.BLOCK, pos) > 2) {
            // Same darkness limits as the tick's despawn check, so a chosen spot does not remove
            // the entity on arrival.
            return false;
        }

        //检查天空光照
        if (world.func_226658_a_(LightType.SKY, pos) > 0) {
            return false;
        }

        //检查是否有足够的遮挡
        int wallCount = 0;
        // Counts solid horizontal neighbours; one is enough.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (!world.func_175623_d(pos.func_177972_a(dir))) {
                wallCount++;
            }
        }

        //必须至少有一面墙
        if (wallCount < 1) {
            return false;
        }

        //检查距离要求
        Vector3d posVec = new Vector3d(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
        // Distance runs between block centres at floor height, measured to the predicted block,
        // not to the player.
        Vector3d targetVec = new Vector3d(targetPos.func_177958_n() + 0.5, targetPos.func_177956_o(), targetPos.func_177952_p() + 0.5);
        double distanceToPlayer = posVec.func_72438_d(targetVec);

        if (distanceToPlayer < MIN_AMBUSH_DISTANCE) {
            return false;
        }

        return true;
    }

    /**
     * 计算伏击点评分
     */
    private double calculateAmbushScore(ServerWorld world, BlockPos pos, BlockPos targetPos) {
        double score = 0;

        //距离因子
        double distanceSq = pos.func_177951_i(targetPos);
        double optimalDistance = (MIN_AMBUSH_DISTANCE + MAX_AMBUSH_DISTANCE) / 2;
        // Peaks at 100 when the squared distance equals 16.5² = 272.25, and falls off fast: 272
        // gives 100/1.25 = 80, but a miss of 99 gives 1.
        double distanceScore = 100 / (1 + Math.abs(distanceSq - optimalDistance * optimalDistance));
        score += distanceScore;

        //黑暗度因子
        int lightLevel = world.func_226658_a_(LightType.BLOCK, pos);
        // Valid spots have block light 0..2, worth 75..65.
        score += (15 - lightLevel) * 5;

        //墙壁保护因子
        int nearbyWalls = 0;
        // Checks five neighbours (four sides and below); three or more solid ones earn a further
        // 50.
        for (Direction dir : Direction.values()) {
            if (dir != Direction.UP && !world.func_175623_d(pos.func_177972_a(dir))) {
                nearbyWalls++;
            }
        }
        score += nearbyWalls * 10;

        //非常好的伏击点
        if (nearbyWalls >= 3) {
            score += 50;
        }

        //预测因子 - 考虑到预测的玩家位置
        if (this.predictedPlayerPos != null) {
            double predictionDistanceSq = pos.func_177951_i(new BlockPos(this.predictedPlayerPos));
            // Closer to the predicted block scores higher: a squared distance of 100 gives 30/2 =
            // 15.
            score += 30 / (1 + predictionDistanceSq / 100);
        }

        return score;
    }

    /**
     * 从候选位置中选择最佳伏击点
     */
    private BlockPos selectBestAmbushPosition(ServerWorld world, List<BlockPos> candidates, BlockPos targetPos) {
        // An empty list returns null, which the caller treats as no move.
        if (candidates.isEmpty()) {
            return null;
        }

        //选择评分最高的位置，部分视线遮挡的位置额外加分
        BlockPos bestPos = null;
        // Every score is positive, so the first candidate always beats −1; on equal scores the
        // earlier candidate wins.
        double bestScore = -1;

        for (BlockPos candidate : candidates) {
            double score = calculateAmbushScore(world, candidate, targetPos);

            //检查是否有部分视线遮挡
            if (hasPartialLineOfSight(world, candidate, targetPos)) {
                // The bonus applies when 10–80% of the sight-line samples hit non-air blocks.
                score += 25; //部分视线遮挡加分
            }

            if (score > bestScore) {
                bestScore = score;
                bestPos = candidate;
            }
        }

        return bestPos;
    }

    /**
     * 检查部分视线（用于战术优势）
     */
    private boolean hasPartialLineOfSight(ServerWorld world, BlockPos from, BlockPos to) {
        // Both ends are raised one block, to the upper of the two air blocks at the candidate.
        Vector3d start = new Vector3d(from.func_177958_n() + 0.5, from.func_177956_o() + 1, from.func_177952_p() + 0.5);
        Vector3d end = new Vector3d(to.func_177958_n() + 0.5, to.func_177956_o() + 1, to.func_177952_p() + 0.5);

        // Two samples per whole block of distance: 10.3 blocks gives 20 steps.
        int steps = (int)(start.func_72438_d(end)) * 2;
        // Under one block apart gives zero steps, and that counts as partial sight.
        if (steps <= 0) return true;

        Vector3d direction = end.func_178788_d(start).func_186678_a(1.0 / steps);
        int blockedSteps = 0;

        // Samples 0..steps inclusive (steps + 1 points) but divides by steps, so a fully blocked
        // line gives a ratio above 1.
        for (int i = 0; i <= steps; i++) {
            Vector3d checkPos = start.func_178787_e(direction.func_186678_a(i));
            BlockPos blockPos = new BlockPos(checkPos);

            if (!world.func_175623_d(blockPos)) {
                blockedSteps++;
            }
        }

        //如果只有较小一部分被阻挡，则有部分视线
        double blockedRatio = (double) blockedSteps / steps;
        // For example, 3 blocked out of 20 gives 0.15, which is true.
        return blockedRatio > 0.1 && blockedRatio < 0.8;
    }

    /**
     * 传送到指定位置
     */
    private void teleportToPosition(BlockPos pos) {
        // Centres the entity on the block's X and Z and stands it at the block's base Y.
        func_70107_b(
                pos.func_177958_n() + 0.5,
                pos.func_177956_o(),
                pos.func_177952_p() + 0.5
        );

        //清除移动
        func_213317_d(Vector3d.field_186680_a);
    }

    /**
     * Stores the target and seeds the tracking fields so the first path entry is not the player's
     * current block.
     */
    @Override
    public void setTargetPlayer(PlayerEntity player) {
        super.setTargetPlayer(player);
        this.targetPlayer = player;
        if (player != null) {
            this.lastPlayerPos = player.func_213303_ch();
            this.lastPlayerBlockPos = player.func_233580_cy_();
        }

        //确保目标玩家设置后立即面向玩家
        if (player != null && !this.field_70170_p.field_72995_K) {
            // Only the server turns at once here; a client call keeps the target but leaves
            // rotation to the tick.
            lookAtPlayer(player, true);
            this.hasInitializedRotation = true;
        }
    }

    /**
     * 寻找洞穴生成位置
     * @param world 服务器世界
     * @param player 玩家
     * @return 找到的最佳洞穴位置，如果没有则返回null
     */
    @Nullable
    public static BlockPos findCaveSpawnPos(ServerWorld world, PlayerEntity player) {
        // Rotation is ignored: the direction vectors below may have a vertical part and are used
        // as they are.
        BlockPos playerPos = player.func_233580_cy_();

        //预测玩家接下来可能前往的区域
        Vector3d playerVelocity = player.func_213322_ci();
        Vector3d playerLookDir = player.func_70040_Z();

        //预测方向：基于速度和朝向的组合
        Vector3d predictedDirection;
        // Above 0.1 blocks per tick, the direction is 70% movement plus 30% look, normalised;
        // otherwise it is the look direction alone.
        if (playerVelocity.func_72433_c() > 0.1) {
            //玩家在移动，基于移动方向预测
            predictedDirection = playerVelocity.func_72432_b().func_186678_a(0.7).func_178787_e(playerLookDir.func_186678_a(0.3)).func_72432_b();
        } else {
            //玩家静止，基于朝向预测
            predictedDirection = playerLookDir;
        }

        //在玩家侧面和预测方向搜索洞穴
        List<SpawnCandidate> spawnCandidates = new ArrayList<>();

        //优先在预测方向的反方向搜索
        searchForSpawnPositions(world, player, playerPos, predictedDirection.func_186678_a(-1), spawnCandidates, 15, 0.4);

        //然后在玩家侧面搜索
        Vector3d sideDir1 = new Vector3d(-predictedDirection.field_72449_c, 0, predictedDirection.field_72450_a);
        // The two sides are the predicted direction rotated ±90° in the XZ plane.
        Vector3d sideDir2 = new Vector3d(predictedDirection.field_72449_c, 0, -predictedDirection.field_72450_a);

        // Search order and weights: behind (up to 15, +40), each side (up to 10, +30), ahead (up
        // to 5, +20).
        searchForSpawnPositions(world, player, playerPos, sideDir1, spawnCandidates, 10, 0.3);
        searchForSpawnPositions(world, player, playerPos, sideDir2, spawnCandidates, 10, 0.3);

        //最后在预测方向搜索
        searchForSpawnPositions(world, player, playerPos, predictedDirection, spawnCandidates, 5, 0.2);

        // The random fallback runs only when all four sector searches found nothing.
        if (spawnCandidates.isEmpty()) {
            //如果预测搜索失败，回退到随机搜索
            for (int attempts = 0; attempts < 50; attempts++) {
                double angle = world.field_73012_v.nextDouble() * Math.PI * 2;
                // Random distance 8..28 around the player.
                double distance = 8 + world.field_73012_v.nextDouble() * 20;

                int x = playerPos.func_177958_n() + (int)(Math.cos(angle) * distance);
                int z = playerPos.func_177952_p() + (int)(Math.sin(angle) * distance);

                BlockPos pos = findValidYPosition(world, x, z, playerPos.func_177956_o());
                if (pos != null && isValidCaveSpawnPosition(world, pos, playerPos)) {
                    // Fallback spots are scored against the predicted direction and get no sector
                    // bonus.
                    spawnCandidates.add(new SpawnCandidate(pos, calculateSpawnScore(world, pos, playerPos, predictedDirection)));
                }
            }
        }

        // No valid position anywhere gives null to the caller.
        if (spawnCandidates.isEmpty()) {
            return null;
        }

        //返回评分最高的候选位置
        return spawnCandidates.stream()
                .max(Comparator.comparingDouble(c -> c.score))
                .map(c -> c.pos)
                .orElse(null);
    }

    /**
     * 在指定方向搜索洞穴位置
     */
    private static void searchForSpawnPositions(ServerWorld world, PlayerEntity player,
                                                BlockPos playerPos, Vector3d searchDirection,
                                                List<SpawnCandidate> candidates, int maxCandidates,
                                                double directionWeight) {
        // Probes up to 5 rings × 5 angles = 25 points and stops early once maxCandidates are
        // found.
        int foundCount = 0;

        //在指定方向的扇形区域内搜索
        for (int distStep = 0; distStep < 5 && foundCount < maxCandidates; distStep++) {
            // Rings start at 8, 12, 16, 20 and 24 blocks, and each probe adds a random 0..4.
            double baseDistance = 8 + distStep * 4; //8-24格范围

            //在方向扇形内搜索
            for (int angleOffset = -30; angleOffset <= 30 && foundCount < maxCandidates; angleOffset += 15) {
                double angleRad = Math.toRadians(angleOffset);
                //旋转搜索方向
                double cos = Math.cos(angleRad);
                double sin = Math.sin(angleRad);
                // Standard 2D rotation in XZ by −30°, −15°, 0°, 15° or 30°; any Y part of the
                // direction is dropped.
                Vector3d rotatedDir = new Vector3d(
                        searchDirection.field_72450_a * cos - searchDirection.field_72449_c * sin,
                        0,
                        searchDirection.field_72450_a * sin + searchDirection.field_72449_c * cos
                );

                double distance = baseDistance + world.field_73012_v.nextDouble() * 4;

                // The direction is not normalised horizontally, so a look pointing mostly up or
                // down shortens the reach and probes land near the player, where the 6-block
                // minimum rejects them.
                int x = playerPos.func_177958_n() + (int)(rotatedDir.field_72450_a * distance);
                int z = playerPos.func_177952_p() + (int)(rotatedDir.field_72449_c * distance);

                BlockPos pos = findValidYPosition(world, x, z, playerPos.func_177956_o());
                if (pos != null && isValidCaveSpawnPosition(world, pos, playerPos)) {
                    // Scored against the look direction, not the search direction; the sector's
                    // weight × 100 is then added.
                    double score = calculateSpawnScore(world, pos, playerPos, player.func_70040_Z());
                    //给预测方向的位置额外加分
                    score += directionWeight * 100;
                    candidates.add(new SpawnCandidate(pos, score));
                    foundCount++;
                }
            }
        }
    }

    /**
     * 在指定X,Z坐标找到有效的Y位置
     */
    @Nullable
    private static BlockPos findValidYPosition(ServerWorld world, int x, int z, int playerY) {
        //优先查找玩家高度附近的位置
        int[] yOffsets = {0, -2, 2, -4, 4, -6, 6, -8, 8, -10, 10, -15, 15};

        // Offsets are tried nearest first and alternate below and above, so the closest valid
        // height wins; offsets of 12 to 14 are never tried.
        for (int yOffset : yOffsets) {
            int y = playerY + yOffset;
            // Heights outside 1..world height − 3 are skipped.
            if (y < 1 || y > world.func_217301_I() - 3) continue;

            BlockPos pos = new BlockPos(x, y, z);

            //检查是否是有效的洞穴位置
            if (world.func_175623_d(pos) && world.func_175623_d(pos.func_177984_a())) {
                //有地面支撑
                BlockPos floor = pos.func_177977_b();
                BlockState floorState = world.func_180495_p(floor);
                // The floor must pass func_200132_m and must not be liquid.
                if (floorState.func_200132_m() && !floorState.func_185904_a().func_76224_d()) {
                    return pos;
                }
            }
        }

        // Null when no listed offset fits.
        return null;
    }

    /**
     * 检查是否是有效的生成位置
     */
    private static boolean isValidCaveSpawnPosition(ServerWorld world, BlockPos pos, BlockPos playerPos) {
        //基本空气检查
        if (!world.func_175623_d(pos) || !world.func_175623_d(pos.func_177984_a())) {
            // These checks repeat findValidYPosition and add light, cave shape, distance and
            // liquid checks.
            return false;
        }

        //检查脚下是否有实体方块
        BlockPos floor = pos.func_177977_b();
        BlockState floorState = world.func_180495_p(floor);
        if (!floorState.func_200132_m() || floorState.func_185904_a().func_76224_d()) {
            return false;
        }

        //光照检查
        int blockLight = world.func_226658_a_(LightType.BLOCK, pos);
        int skyLight = world.func_226658_a_(LightType.SKY, pos);

        // Spawning allows block light up to 2, the same as the tick check, so a spawn does not end
        // on its first server tick.
        if (blockLight > 2) {
            return false;
        }

        //有天空光照，不适合生成
        if (skyLight > 0) {
            return false;
        }

        //洞穴特征检查
        CaveAnalysis cave = analyzeCaveStructure(world, pos);

        //必须被方块包围
        if (cave.enclosureRatio < 0.3) {
            // Needs at least 0.3 of the 96 sampled blocks solid, which is 29 or more.
            return false;
        }

        //洞顶不能太高（避免空旷区域）
        if (cave.ceilingHeight > 20) {
            return false;
        }

        //距离检查
        double distance = Math.sqrt(pos.func_177951_i(playerPos));
        // Straight-line distance between block positions, vertical part included, must be 6..30.
        if (distance < 6 || distance > 30) {
            return false;
        }

        //检查周围直接方块
        for (Direction dir : Direction.values()) {
            // All six neighbours, above and below included, must be free of liquid.
            BlockState neighborState = world.func_180495_p(pos.func_177972_a(dir));
            if (neighborState.func_185904_a().func_76224_d()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 分析洞穴结构
     */
    private static CaveAnalysis analyzeCaveStructure(ServerWorld world, BlockPos pos) {
        // Returns how solid the surroundings are, the ceiling height, and whether any solid block
        // is a natural cave block.
        int solidCount = 0;
        int totalChecked = 0;
        int ceilingHeight = 0;
        boolean hasNaturalWalls = false;

        //检查周围5x5x4区域
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Skips the entity's own column, so 24 columns × 4 heights (from one below to two
                // above) = 96 blocks are sampled.
                if (dx == 0 && dz == 0) continue;

                for (int dy = -1; dy <= 2; dy++) {
                    BlockPos checkPos = pos.func_177982_a(dx, dy, dz);
                    totalChecked++;

                    BlockState state = world.func_180495_p(checkPos);
                    if (!world.func_175623_d(checkPos)) {
                        solidCount++;

                        //检查是否是天然洞穴方块
                        if (isNaturalCaveBlock(state)) {
                            hasNaturalWalls = true;
                        }
                    }
                }
            }
        }

        //测量洞顶高度
        for (int y = 1; y <= 20; y++) {
            // The first non-air block 1..20 above counts as the ceiling.
            if (!world.func_175623_d(pos.func_177981_b(y))) {
                ceilingHeight = y;
                break;
            }
        }
        if (ceilingHeight == 0) {
            // No ceiling within 20 is treated the same as a ceiling at 20, so it earns no ceiling
            // bonus.
            ceilingHeight = 20;
        }

        double enclosureRatio = (double) solidCount / totalChecked;
        return new CaveAnalysis(enclosureRatio, ceilingHeight, hasNaturalWalls);
    }

    /**
     * 检查是否是天然洞穴方块
     */
    private static boolean isNaturalCaveBlock(BlockState state) {
        // Matches the state against a fixed list of thirteen blocks; any single match sets
        // hasNaturalWalls.
        return state.func_203425_a(Blocks.field_150348_b) || //石头
                state.func_203425_a(Blocks.field_196650_c) || //花岗岩
                state.func_203425_a(Blocks.field_196654_e) || //闪长岩
                state.func_203425_a(Blocks.field_196656_g) || //安山岩
                state.func_203425_a(Blocks.field_150346_d) || //泥土
                state.func_203425_a(Blocks.field_150351_n) || //沙砾
                state.func_203425_a(Blocks.field_150365_q) || //煤矿石
                state.func_203425_a(Blocks.field_150366_p) || //铁矿石
                state.func_203425_a(Blocks.field_150352_o) || //金矿石
                state.func_203425_a(Blocks.field_150482_ag) || //钻石矿石
                state.func_203425_a(Blocks.field_150412_bA) || //绿宝石矿石
                state.func_203425_a(Blocks.field_150369_x) || //青金石矿石
                state.func_203425_a(Blocks.field_150450_ax);   //红石矿石
    }

    /**
     * 计算洞穴生成位置评分
     */
    private static double calculateSpawnScore(ServerWorld world, BlockPos pos, BlockPos playerPos, Vector3d playerLookDir) {
        // All terms add up, and only the height term can subtract.
        double score = 0.0;

        //距离评分：理想距离约12格
        double distance = Math.sqrt(pos.func_177951_i(playerPos));
        double optimalDistance = 12.0;
        // A Gaussian centred on 12 blocks: 12 gives 100, and 17 gives 100·e^(−0.5) ≈ 60.7.
        score += 100 * Math.exp(-Math.pow(distance - optimalDistance, 2) / 50.0);

        //光照评分
        int lightLevel = world.func_226658_a_(LightType.BLOCK, pos);
        // Block light 0..2 here, worth 120..104.
        score += (15 - lightLevel) * 8;

        //洞穴质量评分
        CaveAnalysis cave = analyzeCaveStructure(world, pos);
        score += cave.enclosureRatio * 100;
        score += cave.hasNaturalWalls ? 50 : 0;
        // A low ceiling adds more: a ceiling at 3 gives (20 − 3) × 3 = 51.
        score += Math.max(0, 20 - cave.ceilingHeight) * 3;

        //方向评分：更倾向于在玩家侧面或斜后方
        Vector3d toSpawn = new Vector3d(
                pos.func_177958_n() - playerPos.func_177958_n(),
                0,
                pos.func_177952_p() - playerPos.func_177952_p()
        ).func_72432_b();

        // The horizontal unit vector to the spawn, dotted with the look direction; a look with a
        // vertical part shrinks the dot toward 0.
        double dotProduct = toSpawn.func_72430_b(playerLookDir);

        //如果生成位置在玩家侧面或后方，给予高分
        if (dotProduct < -0.5) { //在后方
            // Below −0.5 counts as behind (+80), between −0.5 and 0.5 as beside (+60), anything
            // else as ahead (+20).
            score += 80;
        } else if (Math.abs(dotProduct) < 0.5) { //在侧面
            score += 60;
        } else {
            score += 20; //在正前方，分数较低
        }

        //封闭性评分
        int walls = 0;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (!world.func_175623_d(pos.func_177972_a(dir))) {
                walls++;
            }
        }
        if (walls >= 2) { //至少有两面墙的位置更好
            // Two walls add 40, three add 60, four add 80, and one adds nothing.
            score += walls * 20;
        }

        //检查是否在死角或拐角
        if (isInAlcove(world, pos)) {
            // Only spots with exactly one open horizontal side count.
            score += 100;
        }

        //高度差评分：优先在玩家附近高度生成
        int heightDiff = pos.func_177956_o() - playerPos.func_177956_o();
        if (heightDiff >= -2 && heightDiff <= 0) {
            score += 30;
        } else {
            // Zero to two blocks below the player adds 30; otherwise 5 is taken off per block, so
            // 3 above costs 15.
            score -= Math.abs(heightDiff) * 5;
        }

        return score;
    }

    /**
     * 检查是否在凹处
     */
    private static boolean isInAlcove(ServerWorld world, BlockPos pos) {
        //检查是否只有一个开放方向
        int openSides = 0;
        // Exactly one horizontal air neighbour makes an alcove; 0, 2, 3 or 4 do not.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (world.func_175623_d(pos.func_177972_a(dir))) {
                openSides++;
            }
        }
        return openSides == 1;
    }

    //辅助类
    private static class SpawnCandidate {
        /**
         * Couples a spawn block with its total score so findCaveSpawnPos can choose the maximum.
         */
        final BlockPos pos;
        final double score;

        SpawnCandidate(BlockPos pos, double score) {
            this.pos = pos;
            this.score = score;
        }
    }

    private static class CaveAnalysis {
        /**
         * Results of analyzeCaveStructure: solid fraction 0..1, ceiling height 1..20, and the
         * natural-block flag.
         */
        final double enclosureRatio;
        final int ceilingHeight;
        final boolean hasNaturalWalls;

        CaveAnalysis(double enclosureRatio, int ceilingHeight, boolean hasNaturalWalls) {
            this.enclosureRatio = enclosureRatio;
            this.ceilingHeight = ceilingHeight;
            this.hasNaturalWalls = hasNaturalWalls;
        }
    }

}
