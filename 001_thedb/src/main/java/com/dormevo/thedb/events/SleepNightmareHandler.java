/*
 * Runs a one-time nightmare sequence for sleeping players on the server. onPlayerSleep starts a
 * SleepTracker, onPlayerTick counts sleep ticks, rolls once at tick 10, and on a hit at tick 60
 * calls func_213366_dy and schedules startNightmare. startNightmare builds a walled tunnel far
 * from the bed, stores inventory and XP in a NightmareData, adds the player to three static UUID
 * collections, and spawns the nightmare entity down the tunnel. While the player is in
 * playersInNightmare, interaction events are cancelled and the player is pinned in place. Death
 * saves the stored data to persistent NBT, and respawn, logout or forceEndNightmare restore the
 * player and clear the tunnel.
 */
package com.dormevo.thedb.events;

import com.dormevo.thedb.entity.EntityTypeInit;
import com.dormevo.thedb.entity.NightmareDBEntity;
import com.dormevo.thedb.network.DisableDisconnectPacket;
import com.dormevo.thedb.network.EnableDisconnectPacket;
import com.dormevo.thedb.network.NetworkHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "thedb")
public class SleepNightmareHandler {

    /**
     * One shared generator, used for the trigger roll and for both tunnel offsets.
     */
    private static final Random RANDOM = new Random();
    /**
     * Compared against nextFloat, which returns values in [0, 1), so a roll below 0.10 triggers:
     * about one tracked sleep in ten that lasts past tick 10.
     */
    private static final float NIGHTMARE_CHANCE = 0.10f; // 10%
    
    /**
     * Holds the stored inventory, XP and flags for each player. An entry lives from startNightmare
     * until a respawn after death, a logout while in playersInNightmare, or
     * resetNightmareTracking. forceEndNightmare leaves it in place.
     */
    private static final Map<UUID, NightmareData> activeNightmares = new HashMap<>();
    /**
     * isInNightmare reads only this set, so it gates every cancelled event and the pinning.
     * forceEndNightmare can remove a player from it while their activeNightmares entry remains.
     */
    private static final Set<UUID> playersInNightmare = new HashSet<>();
    /**
     * Players in this set are never tracked by onPlayerSleep again until resetNightmareTracking
     * clears it.
     */
    private static final Set<UUID> playersWhoHadNightmare = new HashSet<>();
    private static final Map<UUID, SleepTracker> sleepingPlayers = new HashMap<>();
    
    /**
     * Sleep-tick count at which a winning roll fires. The roll happens at tick 10, so a hit fires
     * 50 ticks later, which is the number the log prints.
     */
    private static final int NIGHTMARE_TRIGGER_DELAY = 60;
    /**
     * A 5 by 5 cross-section with walls on its outer ring leaves a 3 by 3 open interior, 100
     * slices long.
     */
    private static final int TUNNEL_LENGTH = 100;
    private static final int TUNNEL_WIDTH = 5;
    private static final int TUNNEL_HEIGHT = 5;

    /**
     * One per sleeping player. rolled makes the chance check run once per sleep, and willTrigger
     * keeps its result until the trigger tick.
     */
    private static class SleepTracker {
        BlockPos bedPos;
        int sleepTicks;
        boolean rolled;
        boolean willTrigger;
        
        SleepTracker(BlockPos bedPos) {
            this.bedPos = bedPos;
            this.sleepTicks = 0;
            this.rolled = false;
            this.willTrigger = false;
        }
    }

    /**
     * The constructor fills the three lists in slot order from the player's three inventory lists
     * through func_77946_l, one entry per slot. Index i therefore matches slot i when
     * onPlayerRespawn writes them back.
     */
    private static class NightmareData {
        BlockPos bedPos;
        BlockPos tunnelStart;
        List<ItemStack> savedInventory;
        List<ItemStack> savedArmor;
        List<ItemStack> savedOffhand;
        int experienceLevel;
        float experienceProgress;
        int totalExperience;
        /**
         * Set by either death handler, and required by onPlayerRespawn before anything is
         * restored.
         */
        boolean isDead = false;
        /**
         * Set only by removeInvulnerability. Once true, onPlayerTick and onLivingUpdate stop
         * pinning the player.
         */
        boolean invulnerabilityRemoved = false;
        // True only when this nightmare turned keepInventory on, so only then is it turned off.
        boolean keepInventoryEnabled = false;
        
        NightmareData(BlockPos bed, BlockPos tunnel, ServerPlayerEntity player) {
            this.bedPos = bed;
            this.tunnelStart = tunnel;
            this.savedInventory = new ArrayList<>();
            this.savedArmor = new ArrayList<>();
            this.savedOffhand = new ArrayList<>();
            
            for (ItemStack item : player.field_71071_by.field_70462_a) {
                savedInventory.add(item.func_77946_l());
            }
            for (ItemStack item : player.field_71071_by.field_70460_b) {
                savedArmor.add(item.func_77946_l());
            }
            for (ItemStack item : player.field_71071_by.field_184439_c) {
                savedOffhand.add(item.func_77946_l());
            }
            
            this.experienceLevel = player.field_71068_ca;
            this.experienceProgress = player.field_71106_cc;
            this.totalExperience = player.field_71067_cb;
        }
    }

    public static boolean isInNightmare(PlayerEntity player) {
        return playersInNightmare.contains(player.func_110124_au());
    }

    /**
     * A one-shot release: the flag makes a second call do nothing, and a player without an entry
     * is ignored. After it, the tick handlers stop holding the player still, though the long
     * effects they applied are not removed here.
     */
    public static void removeInvulnerability(ServerPlayerEntity player) {
        NightmareData data = activeNightmares.get(player.func_110124_au());
        if (data != null && !data.invulnerabilityRemoved) {
            data.invulnerabilityRemoved = true;
            player.field_71075_bZ.field_75102_a = false;
            player.func_71016_p();
            System.out.println("Removed invulnerability for " + player.func_200200_C_().getString());
        }
    }

    /**
     * Restores the ability flags the way onPlayerRespawn does, but does not restore items or XP,
     * change keepInventory, or remove the activeNightmares entry. Because the entry stays,
     * onLivingDrops still cancels this player's drops. Because the player has left
     * playersInNightmare, onPlayerLogout skips its restore for them.
     */
    public static void forceEndNightmare(ServerPlayerEntity player) {
        UUID playerId = player.func_110124_au();
        NightmareData data = activeNightmares.get(playerId);
        
        if (data != null) {
            System.out.println("Force ending nightmare for " + player.func_200200_C_().getString());
            
            player.field_71075_bZ.field_75102_a = false;
            player.field_71075_bZ.field_75099_e = true;
            player.field_71075_bZ.field_75101_c = player.func_184812_l_();
            player.func_71016_p();
            player.func_195061_cb();
            
            NetworkHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> player),
                new EnableDisconnectPacket()
            );
            
            // Removed before the tunnel is cleared, so the event cancels and pinning stop from the
            // next event on.
            playersInNightmare.remove(playerId);
            cleanupTunnel(player.func_71121_q(), data.tunnelStart);
            
            player.func_145747_a(new StringTextComponent("DO YOU FORGET OUR FRIENDSHIP?"), player.func_110124_au());
        }
    }

    /**
     * The cast below relies on the early return when field_72995_K is true on the player's world,
     * so tracking happens only on the server.
     */
    @SubscribeEvent
    public static void onPlayerSleep(PlayerSleepInBedEvent event) {
        if (event.getPlayer().field_70170_p.field_72995_K) return;
        
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        UUID playerId = player.func_110124_au();
        
        if (playersWhoHadNightmare.contains(playerId)) {
            System.out.println("Player " + player.func_200200_C_().getString() + " already had nightmare, skipping");
            return;
        }
        
        // Replaces any earlier tracker for this UUID, so each new sleep restarts the count at 0
        // with a fresh roll.
        SleepTracker tracker = new SleepTracker(event.getPos());
        sleepingPlayers.put(playerId, tracker);
        
        System.out.println("Player " + player.func_200200_C_().getString() + " started sleeping, tracking for nightmare...");
    }

    /**
     * Runs only in the END phase, so a tracker advances by exactly one tick per player tick.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayerEntity)) return;
        
        ServerPlayerEntity player = (ServerPlayerEntity) event.player;
        UUID playerId = player.func_110124_au();
        
        if (sleepingPlayers.containsKey(playerId)) {
            SleepTracker tracker = sleepingPlayers.get(playerId);
            
            // When func_70608_bn reports false, the tracker is dropped; the log treats this as
            // waking without a nightmare.
            if (!player.func_70608_bn()) {
                sleepingPlayers.remove(playerId);
                System.out.println("Player " + player.func_200200_C_().getString() + " woke up naturally, no nightmare");
                return;
            }
            
            tracker.sleepTicks++;
            
            // Example: the roll happens when sleepTicks reaches 10, and rolled stops it from
            // repeating on ticks 11 and later.
            if (!tracker.rolled && tracker.sleepTicks >= 10) {
                tracker.rolled = true;
                tracker.willTrigger = RANDOM.nextFloat() < NIGHTMARE_CHANCE;
                
                if (tracker.willTrigger) {
                    System.out.println("Player " + player.func_200200_C_().getString() + " will have nightmare in " + (NIGHTMARE_TRIGGER_DELAY - tracker.sleepTicks) + " ticks");
                } else {
                    System.out.println("Player " + player.func_200200_C_().getString() + " will not have nightmare this time");
                }
            }
            
            // Example: with willTrigger set at tick 10, this branch is first reached at tick 60.
            if (tracker.willTrigger && tracker.sleepTicks >= NIGHTMARE_TRIGGER_DELAY) {
                System.out.println("TRIGGERING NIGHTMARE for " + player.func_200200_C_().getString());
                player.func_213366_dy();
                // The tracker is removed before scheduling, so later ticks cannot fire a second
                // start. The lambda captures the bed position from the tracker.
                sleepingPlayers.remove(playerId);
                
                // startNightmare is deferred through execute rather than run inside this tick
                // handler.
                player.func_184102_h().execute(() -> {
                    startNightmare(player, tracker.bedPos);
                });
                return;
            }
        }
        
        // Keep the player pinned at the tunnel start until invulnerability is removed
        if (isInNightmare(player)) {
            NightmareData data = activeNightmares.get(playerId);
            if (data != null && !data.isDead && !data.invulnerabilityRemoved) {
                // Centre of the 5-wide tunnel (x offset 2), one above the floor ring, five slices
                // in. Example: tunnelStart (50100, 5, 57000) gives (50102, 6, 57005), and the
                // player is placed at 50102.5, 6, 57005.5.
                BlockPos playerPos = data.tunnelStart.func_177982_a(2, 1, 5);
                player.func_70634_a(playerPos.func_177958_n() + 0.5, playerPos.func_177956_o(), playerPos.func_177952_p() + 0.5);
                
                player.field_70125_A = 0;
                player.field_70177_z = 0;
                player.field_70127_C = 0;
                player.field_70126_B = 0;
                
                player.func_213293_j(0, 0, 0);
                player.field_70133_I = true;
                
                if (!player.func_70644_a(Effects.field_76421_d)) {
                    player.func_195064_c(new EffectInstance(Effects.field_76421_d, 999999, 255, false, false));
                }
                if (!player.func_70644_a(Effects.field_76437_t)) {
                    player.func_195064_c(new EffectInstance(Effects.field_76437_t, 999999, 255, false, false));
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getEntityLiving();
        
        if (isInNightmare(player)) {
            NightmareData data = activeNightmares.get(player.func_110124_au());
            if (data != null && !data.invulnerabilityRemoved) {
                player.func_213293_j(0, 0, 0);
                player.field_70133_I = true;
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;
        
        ServerPlayerEntity player = (ServerPlayerEntity) event.getEntityLiving();
        NightmareData data = activeNightmares.get(player.func_110124_au());
        
        if (data != null) {
            System.out.println("Canceling item drops for nightmare death!");
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;
        
        ServerPlayerEntity player = (ServerPlayerEntity) event.getEntityLiving();
        
        if (isInNightmare(player)) {
            NightmareData data = activeNightmares.get(player.func_110124_au());
            if (data != null) {
                data.isDead = true;
                
                CompoundNBT nbt = new CompoundNBT();
                
                ListNBT inventoryNBT = new ListNBT();
                for (ItemStack item : data.savedInventory) {
                    CompoundNBT itemNBT = new CompoundNBT();
                    item.func_77955_b(itemNBT);
                    inventoryNBT.add(itemNBT);
                }
                nbt.func_218657_a("nightmare_inventory", inventoryNBT);
                
                ListNBT armorNBT = new ListNBT();
                for (ItemStack item : data.savedArmor) {
                    CompoundNBT itemNBT = new CompoundNBT();
                    item.func_77955_b(itemNBT);
                    armorNBT.add(itemNBT);
                }
                nbt.func_218657_a("nightmare_armor", armorNBT);
                
                ListNBT offhandNBT = new ListNBT();
                for (ItemStack item : data.savedOffhand) {
                    CompoundNBT itemNBT = new CompoundNBT();
                    item.func_77955_b(itemNBT);
                    offhandNBT.add(itemNBT);
                }
                nbt.func_218657_a("nightmare_offhand", offhandNBT);
                
                nbt.func_74768_a("nightmare_xp_level", data.experienceLevel);
                nbt.func_74776_a("nightmare_xp_progress", data.experienceProgress);
                nbt.func_74768_a("nightmare_xp_total", data.totalExperience);
                
                // Overwrites any tag left from an earlier death.
                player.getPersistentData().func_218657_a("nightmare_saved_data", nbt);
                
                System.out.println("Player died in nightmare - items saved!");
            }
        }
    }

    /**
     * This handler and the five after it follow the same rule: only players in playersInNightmare
     * are affected. Breaking, placing, both clicks and attacks are cancelled, while a jump is not
     * cancelled but has its motion zeroed.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() != null && isInNightmare(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof PlayerEntity && isInNightmare((PlayerEntity) event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (isInNightmare(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (isInNightmare(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (isInNightmare(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(AttackEntityEvent event) {
        if (isInNightmare(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntityLiving() instanceof PlayerEntity && isInNightmare((PlayerEntity) event.getEntityLiving())) {
            event.getEntityLiving().func_213293_j(0, 0, 0);
        }
    }

    /**
     * The snapshot is taken after the tunnel is built and before the teleport, so it records the
     * inventory and XP the player had in bed.
     */
    private static void startNightmare(ServerPlayerEntity player, BlockPos bedPos) {
        ServerWorld world = player.func_71121_q();
        
        // Only turns keepInventory on. The data remembers whether it did, so the respawn path turns
        // it back off only then, and a world that already had it on keeps it.
        boolean keepInvWasOn = world.func_82736_K().func_223586_b(GameRules.field_223600_c);
        if (!keepInvWasOn) {
            world.func_82736_K().func_223585_a(GameRules.field_223600_c).func_223570_a(true, world.func_73046_m());
            System.out.println("Enabled keepInventory for nightmare");
        }
        
        // Each horizontal coordinate is moved 50000 to 59999 blocks from the bed; the height is
        // fixed at 5. Example: bed (100, 64, -20) with rolls 0 and 9999 gives (50100, 5, 59979).
        BlockPos tunnelStart = new BlockPos(
            bedPos.func_177958_n() + 50000 + RANDOM.nextInt(10000),
            5,
            bedPos.func_177952_p() + 50000 + RANDOM.nextInt(10000)
        );
        
        generateNightmareTunnel(world, tunnelStart);
        
        NightmareData data = new NightmareData(bedPos, tunnelStart, player);
        // Recorded so that the respawn and logout paths only turn off a rule that this call turned
        // on.
        data.keepInventoryEnabled = !keepInvWasOn;
        activeNightmares.put(player.func_110124_au(), data);
        playersInNightmare.add(player.func_110124_au());
        // This set is permanent, unlike playersInNightmare, which is cleared when the nightmare
        // ends.
        playersWhoHadNightmare.add(player.func_110124_au());
        
        System.out.println("Player " + player.func_200200_C_().getString() + " added to nightmare list - will never have another");
        
        BlockPos playerPos = tunnelStart.func_177982_a(2, 1, 5);
        player.func_70634_a(playerPos.func_177958_n() + 0.5, playerPos.func_177956_o(), playerPos.func_177952_p() + 0.5);
        
        // All five ability flags are cleared, and func_71016_p is called afterwards, matching
        // every other place in this file that changes them.
        player.field_71075_bZ.field_75101_c = false;
        player.field_71075_bZ.field_75100_b = false;
        player.field_71075_bZ.field_75102_a = false;
        player.field_71075_bZ.field_75099_e = false;
        player.field_71075_bZ.field_75098_d = false;
        player.func_71016_p();
        // The two long effects run for 999999 ticks at amplifier 255, and onPlayerTick re-applies
        // them if they go missing. The third effect lasts 40 ticks.
        player.func_195064_c(new EffectInstance(Effects.field_76421_d, 999999, 255, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76437_t, 999999, 255, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76440_q, 40, 0, false, false));
        
        player.field_70125_A = 0;
        player.field_70177_z = 0;
        player.field_70127_C = 0;
        player.field_70126_B = 0;
        player.func_213293_j(0, 0, 0);
        
        // Sent only to this player. EnableDisconnectPacket is the counterpart sent by every path
        // that ends the nightmare.
        NetworkHandler.INSTANCE.send(
            PacketDistributor.PLAYER.with(() -> player),
            new DisableDisconnectPacket()
        );
        
        // Deferred again with execute. The entity is placed 80 slices ahead of the player (z
        // offset 85) and 15 before the sealed end. startNightmareSequence is called before the
        // entity is added to the world.
        player.func_184102_h().execute(() -> {
            NightmareDBEntity nightmare = EntityTypeInit.NIGHTMARE_DB_ENTITY.get().func_200721_a(world);
            if (nightmare != null) {
                BlockPos entityPos = tunnelStart.func_177982_a(2, 1, 85);
                nightmare.func_70107_b(entityPos.func_177958_n() + 0.5, entityPos.func_177956_o(), entityPos.func_177952_p() + 0.5);
                nightmare.startNightmareSequence(player);
                world.func_217376_c(nightmare);
            }
        });
        
        player.func_146105_b(new StringTextComponent("what.db"), false);
        player.func_145747_a(new StringTextComponent("WHY"), player.func_110124_au());
        player.func_145747_a(new StringTextComponent("FORGET"), player.func_110124_au());
    }

    private static void generateNightmareTunnel(ServerWorld world, BlockPos start) {
        // For each slice z from 0 to 99, the outer ring of the 5 by 5 square (x or y equal to 0 or
        // 4) gets field_150357_h, and the inner 3 by 3 (x and y from 1 to 3) gets field_150350_a.
        // The slice at z = -1 is not touched, so the near end is left as the world has it.
        for (int z = 0; z < TUNNEL_LENGTH; z++) {
            for (int x = 0; x < TUNNEL_WIDTH; x++) {
                for (int y = 0; y < TUNNEL_HEIGHT; y++) {
                    BlockPos pos = start.func_177982_a(x, y, z);
                    
                    if (x == 0 || x == TUNNEL_WIDTH - 1 || y == 0 || y == TUNNEL_HEIGHT - 1) {
                        world.func_175656_a(pos, Blocks.field_150357_h.func_176223_P());
                    } else {
                        world.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
                    }
                }
            }
        }
        
        // Seal the far end of the tunnel
        for (int x = 0; x < TUNNEL_WIDTH; x++) {
            for (int y = 0; y < TUNNEL_HEIGHT; y++) {
                BlockPos endPos = start.func_177982_a(x, y, TUNNEL_LENGTH);
                world.func_175656_a(endPos, Blocks.field_150357_h.func_176223_P());
            }
        }
    }

    public static boolean hasHadNightmare(UUID playerId) {
        return playersWhoHadNightmare.contains(playerId);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getPlayer().field_70170_p.field_72995_K) return;
        
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        UUID playerId = player.func_110124_au();
        NightmareData data = activeNightmares.get(playerId);
        
        // Rebuilds the data only when nothing is in memory. Bed and tunnel are set to the origin
        // constant, so the teleport and tunnel cleanup below are skipped by the identity checks
        // further down. keepInventory was already put back on logout, so the rebuilt entry leaves
        // it alone.
        if (data == null && player.getPersistentData().func_74764_b("nightmare_saved_data")) {
            CompoundNBT nbt = player.getPersistentData().func_74775_l("nightmare_saved_data");
            data = new NightmareData(BlockPos.field_177992_a, BlockPos.field_177992_a, player);
            data.isDead = true;
            
            ListNBT inventoryNBT = nbt.func_150295_c("nightmare_inventory", 10);
            data.savedInventory.clear();
            for (int i = 0; i < inventoryNBT.size(); i++) {
                data.savedInventory.add(ItemStack.func_199557_a((CompoundNBT) inventoryNBT.get(i)));
            }
            
            ListNBT armorNBT = nbt.func_150295_c("nightmare_armor", 10);
            data.savedArmor.clear();
            for (int i = 0; i < armorNBT.size(); i++) {
                data.savedArmor.add(ItemStack.func_199557_a((CompoundNBT) armorNBT.get(i)));
            }
            
            ListNBT offhandNBT = nbt.func_150295_c("nightmare_offhand", 10);
            data.savedOffhand.clear();
            for (int i = 0; i < offhandNBT.size(); i++) {
                data.savedOffhand.add(ItemStack.func_199557_a((CompoundNBT) offhandNBT.get(i)));
            }
            
            data.experienceLevel = nbt.func_74762_e("nightmare_xp_level");
            data.experienceProgress = nbt.func_74760_g("nightmare_xp_progress");
            data.totalExperience = nbt.func_74762_e("nightmare_xp_total");
            
            player.getPersistentData().func_82580_o("nightmare_saved_data");
        }
        
        // When an in-memory entry exists, the persistent tag is neither read nor removed, and the
        // restore uses the entry's own lists.
        if (data != null && data.isDead) {
            ServerWorld world = player.func_71121_q();
            
            // A rebuilt entry has keepInventoryEnabled false, so this branch only turns off a rule
            // the live nightmare turned on.
            if (data.keepInventoryEnabled && world.func_82736_K().func_223586_b(GameRules.field_223600_c)) {
                world.func_82736_K().func_223585_a(GameRules.field_223600_c).func_223570_a(false, world.func_73046_m());
                System.out.println("Restored keepInventory to false");
            }
            
            // The inventory is cleared first. Each copy loop then stops at the shorter of the
            // saved list and the slot list, so a size mismatch leaves extra slots empty rather
            // than failing.
            player.field_71071_by.func_174888_l();
            
            for (int i = 0; i < data.savedInventory.size() && i < player.field_71071_by.field_70462_a.size(); i++) {
                player.field_71071_by.field_70462_a.set(i, data.savedInventory.get(i).func_77946_l());
            }
            for (int i = 0; i < data.savedArmor.size() && i < player.field_71071_by.field_70460_b.size(); i++) {
                player.field_71071_by.field_70460_b.set(i, data.savedArmor.get(i).func_77946_l());
            }
            for (int i = 0; i < data.savedOffhand.size() && i < player.field_71071_by.field_184439_c.size(); i++) {
                player.field_71071_by.field_184439_c.set(i, data.savedOffhand.get(i).func_77946_l());
            }
            
            player.field_71068_ca = data.experienceLevel;
            player.field_71106_cc = data.experienceProgress;
            player.field_71067_cb = data.totalExperience;
            
            // The identity check matches only the shared origin constant placed in rebuilt
            // entries, so only those skip the teleport. Otherwise the player lands one block above
            // the bed position.
            if (data.bedPos != null && data.bedPos != BlockPos.field_177992_a) {
                player.func_70634_a(data.bedPos.func_177958_n() + 0.5, data.bedPos.func_177956_o() + 1, data.bedPos.func_177952_p() + 0.5);
            }
            
            player.field_71075_bZ.field_75102_a = false;
            player.field_71075_bZ.field_75099_e = true;
            player.field_71075_bZ.field_75101_c = player.func_184812_l_();
            player.func_71016_p();
            player.func_195061_cb();
            
            // These three effects have short durations, unlike the long ones applied during the
            // nightmare.
            player.func_195064_c(new EffectInstance(Effects.field_76431_k, 200, 1));
            player.func_195064_c(new EffectInstance(Effects.field_76421_d, 100, 0));
            player.func_195064_c(new EffectInstance(Effects.field_76440_q, 40, 0));
            
            NetworkHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> player),
                new EnableDisconnectPacket()
            );
            
            player.func_145747_a(new StringTextComponent("..."), player.func_110124_au());
            
            // The entry is dropped after the restore, so onLivingDrops cancels drops up to this
            // point. The tunnel is cleared last, with the same origin check used for rebuilt
            // entries.
            activeNightmares.remove(playerId);
            playersInNightmare.remove(playerId);
            
            if (data.tunnelStart != null && data.tunnelStart != BlockPos.field_177992_a) {
                cleanupTunnel(world, data.tunnelStart);
            }
        }
    }
    
    @SubscribeEvent
    public static void onPlayerDeath(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) return;
        
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        UUID playerId = player.func_110124_au();
        
        NightmareData data = activeNightmares.get(playerId);
        if (data != null) {
            data.isDead = true;
        }
    }
    
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerId = event.getPlayer().func_110124_au();
        
        // Always dropped, so a sleep that is interrupted by logging out never rolls.
        sleepingPlayers.remove(playerId);
        
        // Logging out ends the nightmare: the player is put back at the bed with abilities restored
        // and the effects removed, and keepInventory is turned off if the nightmare turned it on.
        // Items and XP were never taken, so they stay. Any saved tag stays for the next respawn.
        if (playersInNightmare.contains(playerId)) {
            playersInNightmare.remove(playerId);
            NightmareData data = activeNightmares.get(playerId);
            if (data != null) {
                ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
                ServerWorld world = player.func_71121_q();
                // Same bed target as onPlayerRespawn, one block above the bed position. It uses
                // the entry's own bed, so a player whose entry was removed by forceEndNightmare
                // never reaches this.
                player.func_70634_a(data.bedPos.func_177958_n() + 0.5, data.bedPos.func_177956_o() + 1, data.bedPos.func_177952_p() + 0.5);
                player.field_71075_bZ.field_75102_a = false;
                player.field_71075_bZ.field_75099_e = true;
                player.field_71075_bZ.field_75101_c = player.func_184812_l_();
                player.func_71016_p();
                player.func_195061_cb();
                if (data.keepInventoryEnabled) {
                    world.func_82736_K().func_223585_a(GameRules.field_223600_c).func_223570_a(false, world.func_73046_m());
                }
                cleanupTunnel(world, data.tunnelStart);
                activeNightmares.remove(playerId);
            }
        }
    }
    
    /**
     * Turns keepInventory off through the world of the first online player who still has a
     * nightmare, when a running nightmare turned it on. If none are online, the rule is left
     * untouched.
     */
    public static void resetNightmareTracking() {
        if (!activeNightmares.isEmpty()) {
            ServerPlayerEntity anyPlayer = null;
            // Online status is checked one UUID at a time, and the loop stops at the first
            // non-null lookup.
            for (UUID uuid : activeNightmares.keySet()) {
                anyPlayer = ServerLifecycleHooks.getCurrentServer().func_184103_al().func_177451_a(uuid);
                if (anyPlayer != null) break;
            }
            
            // The rule is changed through that one player's world only, and only if some entry
            // turned it on.
            if (anyPlayer != null && activeNightmares.values().stream().anyMatch(d -> d.keepInventoryEnabled)) {
                ServerWorld world = anyPlayer.func_71121_q();
                if (world.func_82736_K().func_223586_b(GameRules.field_223600_c)) {
                    world.func_82736_K().func_223585_a(GameRules.field_223600_c).func_223570_a(false, world.func_73046_m());
                    System.out.println("[SleepNightmareHandler] Reset keepInventory to false");
                }
            }
        }
        
        // Clearing this set lets every player be tracked and rolled again. Entries are dropped
        // without restoring any player or clearing their tunnels.
        playersWhoHadNightmare.clear();
        activeNightmares.clear();
        playersInNightmare.clear();
        sleepingPlayers.clear();
        System.out.println("[SleepNightmareHandler] Reset all tracking data");
    }
    
    /**
     * Covers one block beyond the tunnel on every side: z from -1 to 101, and x and y from -1 to
     * 5, which is 103 × 7 × 7 = 5047 positions. Every position is set to field_150350_a, including
     * the walls and the sealed end. Example: a tunnelStart at y = 5 clears y from 4 to 10.
     */
    private static void cleanupTunnel(ServerWorld world, BlockPos start) {
        for (int z = -1; z <= TUNNEL_LENGTH + 1; z++) {
            for (int x = -1; x <= TUNNEL_WIDTH; x++) {
                for (int y = -1; y <= TUNNEL_HEIGHT; y++) {
                    BlockPos pos = start.func_177982_a(x, y, z);
                    world.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
                }
            }
        }
    }
}
