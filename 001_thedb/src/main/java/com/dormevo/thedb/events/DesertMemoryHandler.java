/*
 * Tracks sleeping players whom SleepNightmareHandler reports as having had a nightmare, and after
 * a 20 percent roll starts a scripted scene once per player until resetDesertMemoryTracking runs.
 * onPlayerSleep creates a SleepTracker, and onPlayerTick first rolls and triggers through
 * startDesertMemory, then advances the scene's timeline from DesertMemoryData.timer until
 * endDesertMemory restores the player and clears the arena. At the start the server difficulty is
 * set to peaceful, a sand arena is built high in the sky, and the player's inventory and
 * experience are saved and cleared. While the player is held on an observer platform, packets sent
 * only to that player drive two figures through walking, chat dialogue, a flicker and a fade. The
 * static UUID-keyed collections are the shared state, the cancel handlers block building,
 * interaction and attacks during the scene, and logging out mid-scene runs the same ending.
 */
package com.dormevo.thedb.events;

import com.dormevo.thedb.SoundInit;
import com.dormevo.thedb.network.DesertCameraLockPacket;
import com.dormevo.thedb.network.DesertMemoryJumpscarePacket;
import com.dormevo.thedb.network.DespawnFakePlayerPacket;
import com.dormevo.thedb.network.DisableDisconnectPacket;
import com.dormevo.thedb.network.EnableDisconnectPacket;
import com.dormevo.thedb.network.FadeToBlackPacket;
import com.dormevo.thedb.network.FakePlayerAnimationPacket;
import com.dormevo.thedb.network.FakePlayerHeadTrackPacket;
import com.dormevo.thedb.network.FakePlayerWalkPacket;
import com.dormevo.thedb.network.NetworkHandler;
import com.dormevo.thedb.network.SkinFlickerPacket;
import com.dormevo.thedb.network.SpawnDesertFakePlayerPacket;
import com.dormevo.thedb.network.WindowShakePacket;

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
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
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

@Mod.EventBusSubscriber(modid = "thedb")
public class DesertMemoryHandler {
    /**
     * Shared by the trigger roll, the head-movement pitch and the intervals between head
     * movements.
     */
    private static final Random RANDOM = new Random();
    /**
     * Compared as nextFloat() < 0.20, so about one in five sleeps that last 10 ticks is picked.
     */
    private static final float DESERT_MEMORY_CHANCE = 0.20f;
    /**
     * At 20 ticks per second this is 56 seconds. The last timed step, the fade at tick 1070, comes
     * 50 ticks before it.
     */
    private static final int TOTAL_DURATION = 1120;
    /**
     * The sand layer sits at this Y. The base fills 217 to 219, the observer platform 228 to 230,
     * and the observer stands at 231.
     */
    private static final int DESERT_SKY_HEIGHT = 220;

    /**
     * Kept in step with playersInDesertMemory: startDesertMemory adds to both and endDesertMemory
     * removes from both. onPlayerTick drops a set entry that has no data here.
     */
    private static final Map<UUID, DesertMemoryData> activeMemories = new HashMap<>();
    private static final Set<UUID> playersInDesertMemory = new HashSet<>();
    /**
     * Only ever added to, and cleared only by resetDesertMemoryTracking. Any player in it is
     * refused by onPlayerSleep, which makes the scene once per player.
     */
    private static final Set<UUID> playersWhoHadDesertMemory = new HashSet<>();
    /**
     * Holds players who are asleep and not yet decided. An entry leaves when the player wakes or
     * when the scene triggers.
     */
    private static final Map<UUID, SleepTracker> sleepingPlayers = new HashMap<>();

    /**
     * Sleep ticks before the scene starts, 3 seconds, and 50 ticks after the roll made at tick 10.
     */
    private static final int DESERT_TRIGGER_DELAY = 60;

    /**
     * Per-sleep state. rolled allows a single roll per sleep. If willTrigger comes out false, the
     * tracker stays until the player wakes, so the same sleep gets no second chance.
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
     * A line fires only when the timer equals its tick, and the index only moves past a line once
     * it fires. Ticks must therefore ascend, be at least 150, when the dialogue phase begins, and
     * stay below 1120. A line placed earlier would block every line after it.
     */
    private static final DialogueLine[] DIALOGUE = {
            new DialogueLine("Dunewalker", "chat.desert_memory.dunewalker.line1", 200),
            new DialogueLine("nomad88", "chat.desert_memory.nomad88.line1", 300),
            new DialogueLine("Dunewalker", "chat.desert_memory.dunewalker.line2", 400),
            new DialogueLine("nomad88", "chat.desert_memory.nomad88.line2", 500),
            new DialogueLine("Dunewalker", "chat.desert_memory.dunewalker.line3", 600),
            new DialogueLine("nomad88", "chat.desert_memory.nomad88.line3", 700),
            new DialogueLine("Dunewalker", "chat.desert_memory.dunewalker.line4", 800),
            new DialogueLine("nomad88", "chat.desert_memory.nomad88.line4", 900),
            new DialogueLine("Dunewalker", "chat.desert_memory.dunewalker.line5", 950),
            new DialogueLine("nomad88", "chat.desert_memory.nomad88.line5", 1050),
    };

    /**
     * speaker is shown in angle brackets before the text, messageKey is looked up through
     * getLangMessage, and tick is the exact timer value at which the line is sent.
     */
    private static class DialogueLine {
        String speaker;
        String messageKey;
        int tick;

        DialogueLine(String speaker, String messageKey, int tick) {
            this.speaker = speaker;
            this.messageKey = messageKey;
            this.tick = tick;
        }
    }

    /**
     * Per-viewer scene state. bedPos is the return point, the saved lists and experience are
     * written back by endDesertMemory, and timer drives every timed step in onPlayerTick.
     */
    private static class DesertMemoryData {
        BlockPos bedPos;
        BlockPos desertPos;
        BlockPos observerPos;
        BlockPos cameraTarget;
        List<ItemStack> savedInventory;
        List<ItemStack> savedArmor;
        List<ItemStack> savedOffhand;
        int experienceLevel;
        float experienceProgress;
        int totalExperience;
        int timer;
        int dialogueIndex;
        UUID destaneoUUID;
        UUID sakaryaliUUID;
        String destaneoName;
        String sakaryaliName;
        boolean walkingPhase;
        boolean dialoguePhase;
        boolean flickerStarted;
        int nextHeadMoveTick;
        Difficulty originalDifficulty;
        boolean cameraLocked = false;

        DesertMemoryData(BlockPos bed, BlockPos desert, ServerPlayerEntity player, Difficulty difficulty) {
            this.bedPos = bed;
            this.desertPos = desert;
            // The observer stands 25 blocks along +Z and 11 blocks up from the desert centre. That
            // puts them on top of the platform built at z 23..27, y 8..10 by
            // generateSkyDesertTerrain. The two offsets have to change together.
            this.observerPos = desert.func_177982_a(0, 11, 25);
            // Two blocks above the desert centre and one above where the figures stand. It is sent
            // as the camera lock target at tick 10.
            this.cameraTarget = desert.func_177982_a(0, 2, 0);
            this.timer = 0;
            this.dialogueIndex = 0;
            this.walkingPhase = true;
            this.dialoguePhase = false;
            this.flickerStarted = false;
            // The first head movement comes at tick 220, after walking ends at 150 and the first
            // dialogue line at 200.
            this.nextHeadMoveTick = 220;
            this.originalDifficulty = difficulty;

            // Fresh UUIDs per scene, used by every later packet that addresses a figure, including
            // the despawn packets at the end.
            this.destaneoUUID = UUID.randomUUID();
            this.sakaryaliUUID = UUID.randomUUID();
            this.destaneoName = "nomad88";
            this.sakaryaliName = "Dunewalker";

            this.savedInventory = new ArrayList<>();
            this.savedArmor = new ArrayList<>();
            this.savedOffhand = new ArrayList<>();

            // One entry per slot, empty slots included, so that list index i matches slot i when
            // endDesertMemory writes the stacks back.
            for (ItemStack item : player.field_71071_by.field_70462_a) {
                savedInventory.add(item.func_77946_l());
            }
            for (ItemStack item : player.field_71071_by.field_70460_b) {
                savedArmor.add(item.func_77946_l());
            }
            for (ItemStack item : player.field_71071_by.field_184439_c) {
                savedOffhand.add(item.func_77946_l());
            }

            // Level, progress within the level and total experience are saved separately and
            // restored field by field.
            this.experienceLevel = player.field_71068_ca;
            this.experienceProgress = player.field_71106_cc;
            this.totalExperience = player.field_71067_cb;
        }
    }

    public static boolean isInDesertMemory(UUID playerId) {
        return playersInDesertMemory.contains(playerId);
    }

    public static boolean isInDesertMemory(PlayerEntity player) {
        return playersInDesertMemory.contains(player.func_110124_au());
    }

    /**
     * Runs on the server only. It starts tracking only for a player who has had the nightmare, has
     * never had this scene, is not in it now and is not already being tracked.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerSleep(PlayerSleepInBedEvent event) {
        if (event.getPlayer().field_70170_p.field_72995_K) return;

        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        UUID playerId = player.func_110124_au();

        if (!SleepNightmareHandler.hasHadNightmare(playerId)) {
            return;
        }

        if (playersWhoHadDesertMemory.contains(playerId)) {
            return;
        }
        if (playersInDesertMemory.contains(playerId)) {
            return;
        }
        // A repeated sleep event while tracked is ignored, so the tick count and the roll are not
        // reset.
        if (sleepingPlayers.containsKey(playerId)) {
            return;
        }

        // The bed position recorded here becomes DesertMemoryData.bedPos, where the player is
        // returned at the end.
        SleepTracker tracker = new SleepTracker(event.getPos());
        sleepingPlayers.put(playerId, tracker);
        System.out.println("Player " + player.func_200200_C_().getString() + " started sleeping, tracking for Desert Memory...");
    }

    /**
     * Handles two stages per player: the sleep countdown and roll while tracked, then the scene's
     * timeline once the player is in playersInDesertMemory.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases. Filtering to END counts each tick
        // once for sleepTicks and timer.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity player = (ServerPlayerEntity) event.player;
        UUID playerId = player.func_110124_au();

        if (sleepingPlayers.containsKey(playerId)) {
            SleepTracker tracker = sleepingPlayers.get(playerId);

            // Waking before the trigger drops the tracker. The next sleep starts a fresh tracker
            // with a fresh roll.
            if (!player.func_70608_bn()) {
                sleepingPlayers.remove(playerId);
                return;
            }

            tracker.sleepTicks++;

            // The roll happens once, on the tenth sleep tick. For example, 0.13 triggers and 0.57
            // does not.
            if (!tracker.rolled && tracker.sleepTicks >= 10) {
                tracker.rolled = true;
                tracker.willTrigger = RANDOM.nextFloat() < DESERT_MEMORY_CHANCE;

                if (tracker.willTrigger) {
                    System.out.println("Player " + player.func_200200_C_().getString() + " will have Desert Memory");
                }
            }

            if (tracker.willTrigger && tracker.sleepTicks >= DESERT_TRIGGER_DELAY) {
                if (playersInDesertMemory.contains(playerId)) {
                    System.out.println("PREVENTED double desert memory trigger for " + player.func_200200_C_().getString());
                    sleepingPlayers.remove(playerId);
                    return;
                }

                System.out.println("TRIGGERING DESERT MEMORY for " + player.func_200200_C_().getString());

                // The sleep is ended and the tracker removed before the start is queued, so the
                // next tick does not enter this branch again.
                player.func_213366_dy();
                sleepingPlayers.remove(playerId);

                // The start is handed to the server's executor. The lambda keeps the tracker, so
                // bedPos is still available after the map entry is gone. startDesertMemory repeats
                // the duplicate checks.
                player.func_184102_h().execute(() -> {
                    startDesertMemory(player, tracker.bedPos);
                });
                return;
            }
        }

        // Everything below runs only for players inside the scene.
        if (!playersInDesertMemory.contains(playerId)) return;

        DesertMemoryData data = activeMemories.get(playerId);
        if (data == null) {
            System.out.println("WARNING: Player in desert memory but no data found!");
            playersInDesertMemory.remove(playerId);
            return;
        }

        // The first tick after the start makes the timer 1, which is when the walk command goes
        // out.
        data.timer++;

        double currentX = player.func_226277_ct_();
        double currentY = player.func_226278_cu_();
        double currentZ = player.func_226281_cx_();

        // The + 0.5 centres the player on the block. Y is the block's own Y, the air block just
        // above the platform's top layer, so the player stands on that layer.
        double targetX = data.observerPos.func_177958_n() + 0.5;
        double targetY = data.observerPos.func_177956_o();
        double targetZ = data.observerPos.func_177952_p() + 0.5;

        // Straight-line distance to the observer spot. A drift of, say, 0.3 blocks triggers a
        // teleport back, and the 0.1 threshold keeps a player already in place from being
        // teleported every tick.
        double distance = Math.sqrt(
                Math.pow(currentX - targetX, 2) +
                        Math.pow(currentY - targetY, 2) +
                        Math.pow(currentZ - targetZ, 2)
        );

        // Keep the viewer pinned to the observer platform
        if (distance > 0.1) {
            player.func_70634_a(targetX, targetY, targetZ);
            // Motion is zeroed along with the teleport, so no momentum carries into the next tick.
            player.func_213293_j(0, 0, 0);
        }

        // Sent once, at tick 10. The flag stops a resend. X and Z are centred on the target block
        // with + 0.5.
        if (!data.cameraLocked && data.timer == 10) {
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                    new DesertCameraLockPacket(true,
                            data.cameraTarget.func_177958_n() + 0.5,
                            data.cameraTarget.func_177956_o(),
                            data.cameraTarget.func_177952_p() + 0.5));
            data.cameraLocked = true;
            System.out.println("Camera locked for " + player.func_200200_C_().getString() + " to " + data.cameraTarget);
        }

        // The same invulnerability, building and flying flags startDesertMemory sets are applied
        // again every tick and sent to the client, so they hold for the whole scene.
        player.field_71075_bZ.field_75102_a = true;
        player.field_71075_bZ.field_75099_e = false;
        player.field_71075_bZ.field_75101_c = false;
        player.func_71016_p();

        // Walking runs over ticks 1 to 150. The walk packets carry a 150-tick duration that
        // matches this window, and tick 150 switches to the dialogue phase.
        if (data.walkingPhase && data.timer <= 150) {
            if (data.timer == 1) {
                sendWalkCommand(player, data);
            }

            if (data.timer == 150) {
                data.walkingPhase = false;
                data.dialoguePhase = true;
                sendStopWalking(player, data);
            }
        }

        if (data.dialoguePhase) {
            // Head movements run only inside the dialogue phase and stop at 960, the flicker tick.
            if (data.timer >= data.nextHeadMoveTick && data.timer < 960) {
                sendHeadMovement(player, data);
                // The next move comes 100 to 199 ticks later. From 220 it lands between 320 and
                // 419.
                data.nextHeadMoveTick = data.timer + 100 + RANDOM.nextInt(100);
            }

            if (data.dialogueIndex < DIALOGUE.length) {
                DialogueLine currentLine = DIALOGUE[data.dialogueIndex];
                if (data.timer == currentLine.tick) {
                    // Only the part before the first underscore is used, so "tr_tr" becomes "tr".
                    String playerLang = player.getLanguage().split("_")[0];
                    String message = getLangMessage(playerLang, currentLine.messageKey);
                    // The leading §f is the Minecraft formatting code for white text.
                    player.func_145747_a(new StringTextComponent("§f<" + currentLine.speaker + "> " + message),
                            player.func_110124_au());
                    data.dialogueIndex++;
                }
            }
        }

        // The flicker starts once, at tick 960. The flag guards against a repeat.
        if (data.timer == 960 && !data.flickerStarted) {
            data.flickerStarted = true;
            startSakaryaliFlicker(player, data);
        }

        // Sent every 5 ticks from 965 to 1035, giving 15 messages in dark red bold (§4§l).
        if (data.timer >= 965 && data.timer <= 1035 && data.timer % 5 == 0) {
            String playerLang = player.getLanguage().split("_")[0];
            String remember = getLangMessage(playerLang, "chat.desert_memory.remember");
            player.func_145747_a(new StringTextComponent("§4§l" + remember), player.func_110124_au());
        }

        // The jumpscare shares tick 1050 with the last dialogue line.
        if (data.timer == 1050) {
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                    new DesertMemoryJumpscarePacket(60));
        }

        if (data.timer == 1070) {
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                    new FadeToBlackPacket(60, true));
        }

        // The scene ends at tick 1120. The >= still ends it if the timer somehow passed the limit.
        if (data.timer >= TOTAL_DURATION) {
            endDesertMemory(player);
        }
    }

    /**
     * This and the handlers below run at HIGHEST priority and cancel the action for any player
     * inside the scene.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() != null && isInDesertMemory(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Blocks can be placed by entities other than players, so the placer is type-checked
        // before the lookup.
        if (event.getEntity() instanceof PlayerEntity && isInDesertMemory((PlayerEntity) event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (isInDesertMemory(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (isInDesertMemory(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (isInDesertMemory(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(AttackEntityEvent event) {
        if (isInDesertMemory(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        // The jump is not cancelled. The motion is zeroed instead, and the per-tick pin in
        // onPlayerTick also pulls the player back to the platform.
        if (event.getEntityLiving() instanceof PlayerEntity && isInDesertMemory((PlayerEntity) event.getEntityLiving())) {
            event.getEntityLiving().func_213293_j(0, 0, 0);
        }
    }

    /**
     * Called only from the executor task queued in onPlayerTick. It builds the arena, then saves
     * the player state, registers the scene, teleports the player and sends the start packets.
     */
    private static void startDesertMemory(ServerPlayerEntity player, BlockPos bedPos) {
        UUID playerId = player.func_110124_au();

        // These guards stop a second start if two tasks were queued for the same player.
        if (playersInDesertMemory.contains(playerId)) {
            System.out.println("CRITICAL: Prevented double desert memory start for " + player.func_200200_C_().getString());
            return;
        }

        if (activeMemories.containsKey(playerId)) {
            System.out.println("CRITICAL: Player already has active desert memory data!");
            return;
        }

        ServerWorld world = player.func_71121_q();
        Difficulty originalDifficulty = activeMemories.isEmpty() ? world.func_175659_aa()
                : activeMemories.values().iterator().next().originalDifficulty;
        // Difficulty is server-wide. Changing it to peaceful affects every player until
        // endDesertMemory or logout restores the saved value. While another memory runs the
        // current value is already peaceful, so the value that memory saved is taken instead.
        world.func_73046_m().func_147139_a(Difficulty.PEACEFUL, true);

        // Seeded from the player's UUID, so the same player always gets the same jitter inside a
        // grid cell.
        Random playerRandom = new Random(playerId.getMostSignificantBits());
        // Jitter is below 50, so neighbouring centres are at least 151 blocks apart. The cleanup
        // reaches 45 blocks each side, 90 in all, which keeps arenas and their cleanup from
        // overlapping.
        int platformSpacing = 200;
        // The grid index is the lowest cell that no active memory uses, with 10 cells per row
        // spaced 200 apart. Index 12, for example, is gridX 2 and gridZ 1, giving about 50400 and
        // 50200. A cell is reused once the memory in it ends.
        Set<Integer> usedCells = new HashSet<>();
        for (DesertMemoryData other : activeMemories.values()) {
            usedCells.add((other.desertPos.func_177958_n() - 50000) / platformSpacing + (other.desertPos.func_177952_p() - 50000) / platformSpacing * 10);
        }
        int platformIndex = 0;
        while (usedCells.contains(platformIndex)) platformIndex++;

        int gridX = platformIndex % 10;
        int gridZ = platformIndex / 10;

        // The jitter of 0 to 49 is smaller than the spacing, so the division in the loop above
        // recovers gridX and gridZ exactly.
        int offsetX = 50000 + (gridX * platformSpacing) + playerRandom.nextInt(50);
        int offsetZ = 50000 + (gridZ * platformSpacing) + playerRandom.nextInt(50);

        BlockPos desertPos = new BlockPos(offsetX, DESERT_SKY_HEIGHT, offsetZ);

        System.out.println("=== DESERT MEMORY PLATFORM CREATION ===");
        System.out.println("Player: " + player.func_200200_C_().getString());
        System.out.println("Desert Platform: " + desertPos);
        System.out.println("Platform Index: " + platformIndex);
        System.out.println("========================================");

        // The terrain is built before the teleport, so the player arrives on a finished platform.
        generateSkyDesertTerrain(world, desertPos);

        // This must run before the inventory is cleared below, because the constructor reads the
        // live inventory and experience.
        DesertMemoryData data = new DesertMemoryData(bedPos, desertPos, player, originalDifficulty);

        playersInDesertMemory.add(playerId);
        activeMemories.put(playerId, data);
        playersWhoHadDesertMemory.add(playerId);

        player.func_70634_a(
                data.observerPos.func_177958_n() + 0.5,
                data.observerPos.func_177956_o(),
                data.observerPos.func_177952_p() + 0.5
        );

        // Only after the state is saved is the inventory emptied, so nothing can be used or
        // dropped during the scene.
        player.field_71071_by.func_174888_l();

        // Turns on invulnerability and turns off building and flying, including any flight in
        // progress.
        player.field_71075_bZ.field_75102_a = true;
        player.field_71075_bZ.field_75099_e = false;
        player.field_71075_bZ.field_75101_c = false;
        player.field_71075_bZ.field_75100_b = false;
        player.func_71016_p();

        // Two effects last 999999 ticks at amplifier 255 with particles hidden. endDesertMemory
        // removes all effects.
        player.func_195064_c(new EffectInstance(Effects.field_76421_d, 999999, 255, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76437_t, 999999, 255, false, false));

        // endDesertMemory sends the matching EnableDisconnectPacket.
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new DisableDisconnectPacket());

        // The figures spawn five blocks either side of the centre on X, one block up on the sand.
        spawnFakePlayers(world, desertPos, data, player);

        world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundInit.DESERT_MEMORY_START, SoundCategory.AMBIENT, 1.5f, 1.0f);

        System.out.println("Desert Memory started for " + player.func_200200_C_().getString());
    }

    /**
     * This builds, across an 81x81 area, a 3-block base under a sand layer, then clears 29 blocks
     * of air above it. It then adds a 9x5x3 observer platform at z offsets 23..27 and y offsets
     * 8..10, on which observerPos stands.
     */
    private static void generateSkyDesertTerrain(ServerWorld world, BlockPos center) {
        // The radius of 40 gives 81 blocks per side. The base covers Y offsets -3 to -1, sand is
        // at 0, and air fills 1 to 29.
        int radius = 40;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -3; y <= -1; y++) {
                    BlockPos pos = new BlockPos(center.func_177958_n() + x, center.func_177956_o() + y, center.func_177952_p() + z);
                    world.func_175656_a(pos, Blocks.field_180401_cv.func_176223_P());
                }

                BlockPos sandPos = new BlockPos(center.func_177958_n() + x, center.func_177956_o(), center.func_177952_p() + z);
                world.func_175656_a(sandPos, Blocks.field_150354_m.func_176223_P());

                for (int y = 1; y < 30; y++) {
                    BlockPos airPos = new BlockPos(center.func_177958_n() + x, center.func_177956_o() + y, center.func_177952_p() + z);
                    world.func_175656_a(airPos, Blocks.field_150350_a.func_176223_P());
                }
            }
        }

        // The platform spans X offsets -4 to 4. observerPos is at Y offset 11 on top of it.
        for (int x = -4; x <= 4; x++) {
            for (int z = 23; z <= 27; z++) {
                for (int y = 8; y <= 10; y++) {
                    BlockPos pos = new BlockPos(center.func_177958_n() + x, center.func_177956_o() + y, center.func_177952_p() + z);
                    world.func_175656_a(pos, Blocks.field_180401_cv.func_176223_P());
                }
            }
        }
    }

    /**
     * The last argument of each spawn packet is a separate string from the display name.
     */
    private static void spawnFakePlayers(ServerWorld world, BlockPos desertPos, DesertMemoryData data, ServerPlayerEntity viewer) {
        BlockPos destaneoPos = desertPos.func_177982_a(-5, 1, 0);
        BlockPos sakaryaliPos = desertPos.func_177982_a(5, 1, 0);

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> viewer),
                new SpawnDesertFakePlayerPacket(data.destaneoUUID, data.destaneoName, destaneoPos, "nomad88"));

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> viewer),
                new SpawnDesertFakePlayerPacket(data.sakaryaliUUID, data.sakaryaliName, sakaryaliPos, "dunewalker"));
    }

    /**
     * destaneo walks from X -5 to +2 and sakaryali from +5 to -2, both over 150 ticks, so they
     * cross and stop 4 blocks apart.
     */
    private static void sendWalkCommand(ServerPlayerEntity player, DesertMemoryData data) {
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new FakePlayerWalkPacket(data.destaneoUUID, data.desertPos.func_177982_a(2, 1, 0), 150));

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new FakePlayerWalkPacket(data.sakaryaliUUID, data.desertPos.func_177982_a(-2, 1, 0), 150));
    }

    /**
     * The two figures are given opposite yaws, 90 and -90, with a pitch of 0.
     */
    private static void sendStopWalking(ServerPlayerEntity player, DesertMemoryData data) {
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new FakePlayerAnimationPacket(data.destaneoUUID, 90f, 0f, "stand"));

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new FakePlayerAnimationPacket(data.sakaryaliUUID, -90f, 0f, "stand"));
    }

    /**
     * One pitch is shared by both figures: 30 or -10, chosen with equal odds.
     */
    private static void sendHeadMovement(ServerPlayerEntity player, DesertMemoryData data) {
        boolean lookDown = RANDOM.nextBoolean();
        float pitch = lookDown ? 30f : -10f;

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new FakePlayerAnimationPacket(data.destaneoUUID, 90f, pitch, "threaten"));

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new FakePlayerAnimationPacket(data.sakaryaliUUID, -90f, pitch, "threaten"));
    }

    /**
     * The shake, the skin flicker and the head tracking all use 80 ticks, starting at 960 and
     * running until 1040.
     */
    private static void startSakaryaliFlicker(ServerPlayerEntity player, DesertMemoryData data) {
        player.func_71121_q().func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundInit.DESERT_MEMORY_FLICKER, SoundCategory.AMBIENT, 1.0f, 1.0f);

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new WindowShakePacket(80));

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new SkinFlickerPacket(data.sakaryaliUUID, data.sakaryaliName, "dunewalker", "db", 80, true));

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new FakePlayerHeadTrackPacket(data.destaneoUUID, true, 80));
    }

    /**
     * Reached from the final tick or from logout. It restores difficulty, camera, position,
     * inventory, experience, abilities and effects, then removes the figures, drops the state and
     * clears the arena.
     */
    private static void endDesertMemory(ServerPlayerEntity player) {
        UUID playerId = player.func_110124_au();
        DesertMemoryData data = activeMemories.get(playerId);

        // Without data there is nothing to restore, so only the set entry is dropped.
        if (data == null) {
            playersInDesertMemory.remove(playerId);
            return;
        }

        ServerWorld world = player.func_71121_q();
        world.func_73046_m().func_147139_a(data.originalDifficulty, true);

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new DesertCameraLockPacket(false, 0.0, 0.0, 0.0));

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new FadeToBlackPacket(20, false));

        // The player is returned one block above the bed, centred on it.
        player.func_70634_a(
                data.bedPos.func_177958_n() + 0.5,
                data.bedPos.func_177956_o() + 1,
                data.bedPos.func_177952_p() + 0.5
        );

        // The inventory is cleared first, then each slot is written back. Each loop is bounded by
        // both sizes, so a size difference cannot index out of range.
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

        player.field_71075_bZ.field_75102_a = player.func_184812_l_();
        // Building is allowed again for every player.
        player.field_71075_bZ.field_75099_e = true;
        // Invulnerability and flying are allowed again only for creative players. For others,
        // both are turned off along with the other flags.
        player.field_71075_bZ.field_75101_c = player.func_184812_l_();
        player.func_71016_p();

        // All effects are removed, including the two long ones from the start, and then one effect
        // is applied for 200 ticks at amplifier 1.
        player.func_195061_cb();
        player.func_195064_c(new EffectInstance(Effects.field_76431_k, 200, 1));

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new EnableDisconnectPacket());

        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new DespawnFakePlayerPacket(data.destaneoUUID));
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new DespawnFakePlayerPacket(data.sakaryaliUUID));

        String playerLang = player.getLanguage().split("_")[0];
        String wakeMsg = getLangMessage(playerLang, "chat.desert_memory.wakeup");
        player.func_145747_a(new StringTextComponent(wakeMsg), player.func_110124_au());

        // The state is removed before the arena is cleared, so later ticks skip this player.
        activeMemories.remove(playerId);
        playersInDesertMemory.remove(playerId);

        cleanupDesert(world, data.desertPos);
        System.out.println("Desert Memory ended for " + player.func_200200_C_().getString());
    }

    /**
     * Covers a radius of 45 and Y offsets -5 to 34, larger on every side than what
     * generateSkyDesertTerrain builds. That is 91 by 91 by 40 blocks set to air.
     */
    private static void cleanupDesert(ServerWorld world, BlockPos center) {
        int radius = 45;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -5; y < 35; y++) {
                    BlockPos pos = new BlockPos(center.func_177958_n() + x, center.func_177956_o() + y, center.func_177952_p() + z);
                    world.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
                }
            }
        }
    }

    /**
     * Empties all four collections, which lets any player be tracked and picked again.
     */
    public static void resetDesertMemoryTracking() {
        playersWhoHadDesertMemory.clear();
        activeMemories.clear();
        playersInDesertMemory.clear();
        sleepingPlayers.clear();
        System.out.println("[DesertMemoryHandler] Reset all tracking data");
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerId = event.getPlayer().func_110124_au();
        sleepingPlayers.remove(playerId);

        // Logging out ends the memory as its last tick does: the player is put back at the bed
        // with inventory, experience and abilities restored, the difficulty restored and the
        // desert removed.
        if (playersInDesertMemory.contains(playerId)) {
            endDesertMemory((ServerPlayerEntity) event.getPlayer());
        }
    }

    /**
     * The tables are rebuilt on every call. An unknown language falls back to English, and an
     * unknown key returns the key itself, so "de" with "chat.desert_memory.wakeup" gives the
     * English text.
     */
    private static String getLangMessage(String lang, String key) {
        Map<String, Map<String, String>> translations = new HashMap<>();

        Map<String, String> en = new HashMap<>();
        en.put("chat.desert_memory.dunewalker.line1", "was DB really real?");
        en.put("chat.desert_memory.nomad88.line1", "no, it wasn't");
        en.put("chat.desert_memory.dunewalker.line2", "are we sure?");
        en.put("chat.desert_memory.nomad88.line2", "yes, we're sure");
        en.put("chat.desert_memory.dunewalker.line3", "if it wasn't real, then how did all those things happen?");
        en.put("chat.desert_memory.nomad88.line3", "they're just making it up, don't believe them");
        en.put("chat.desert_memory.dunewalker.line4", "but I experienced it too, I saw it myself");
        en.put("chat.desert_memory.nomad88.line4", "then you're making it up too");
        en.put("chat.desert_memory.dunewalker.line5", "do you remember Mira?");
        en.put("chat.desert_memory.nomad88.line5", "no?");
        en.put("chat.desert_memory.remember", "REMEMBER?");
        en.put("chat.desert_memory.wakeup", "Was that... real?");

        Map<String, String> tr = new HashMap<>();
        tr.put("chat.desert_memory.dunewalker.line1", "DB gerçekten gerçek miydi?");
        tr.put("chat.desert_memory.nomad88.line1", "hayır, değildi");
        tr.put("chat.desert_memory.dunewalker.line2", "emin miyiz?");
        tr.put("chat.desert_memory.nomad88.line2", "evet, eminiz");
        tr.put("chat.desert_memory.dunewalker.line3", "gerçek değildiyse, o zaman tüm bunlar nasıl oldu?");
        tr.put("chat.desert_memory.nomad88.line3", "uyduruyorlar, onlara inanma");
        tr.put("chat.desert_memory.dunewalker.line4", "ama ben de yaşadım, kendi gözlerimle gördüm");
        tr.put("chat.desert_memory.nomad88.line4", "o zaman sen de uyduruyorsun");
        tr.put("chat.desert_memory.dunewalker.line5", "Mira'yı hatırlıyor musun?");
        tr.put("chat.desert_memory.nomad88.line5", "hayır?");
        tr.put("chat.desert_memory.remember", "HATIRLADIN MI?");
        tr.put("chat.desert_memory.wakeup", "Bu... gerçek miydi?");

        translations.put("en", en);
        translations.put("tr", tr);

        return translations.getOrDefault(lang, en).getOrDefault(key, key);
    }
}
