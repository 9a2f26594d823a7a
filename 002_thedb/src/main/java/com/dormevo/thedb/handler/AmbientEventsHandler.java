/*
 * Runs two independent random timers on the server tick and acts on every online player when one
 * expires: one toggles nearby doors, trapdoors and fence gates, the other gives a short random
 * status effect. Both timers live in static fields, so every world and player shares them. They
 * count only end-phase ticks with at least one player online. When a timer fires, its counter
 * resets and a new delay is drawn before any player is handled. triggerRandomDoorToggle scans
 * around each player, picks up to three hits and flips each one with a matching sound.
 */
package com.dormevo.thedb.handler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb")
public class AmbientEventsHandler {

    /**
     * One shared random source supplies every delay, door pick, effect pick and duration in this
     * class.
     */
    private static final RandomSource RANDOM = RandomSource.m_216327_();
    /**
     * Counted in server ticks, advanced once per server tick in onServerTick.
     */
    private static int nextDoorTicks = 12000 + RANDOM.m_188503_(12000); // 10 to 20 minutes gap
    private static int doorTicks = 0;

    /**
     * Drawn like the door delay but starting from 18000; for example, a draw of 6000 gives 24000
     * ticks before the first effect.
     */
    private static int nextEffectTicks = 18000 + RANDOM.m_188503_(12000); // 15 to 25 minutes gap
    private static int effectTicks = 0;

    // Status effects applied at random
    private static final List<MobEffect> AMBIENT_EFFECTS = List.of(
            MobEffects.f_19597_,      // Slowness
            MobEffects.f_19610_, // Blindness
            MobEffects.f_216964_,    // Darkness
            MobEffects.f_19621_ // Luck
    );

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the end phase counts, so each server tick advances the counters once rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return;

        var server = event.getServer();
        if (server == null) return;
        ServerLevel level = server.m_129783_(); // Main Overworld level
        // The overworld is only checked for presence; the door toggle uses each player's own
        // level.
        if (level == null) return;

        var players = server.m_6846_().m_11314_();
        // Returning before the increments freezes both counters while nobody is online, so the
        // wait resumes where it left off.
        if (players.isEmpty()) return;

        // Schedule door toggling
        doorTicks++;
        if (doorTicks >= nextDoorTicks) {
            doorTicks = 0;
            // Example: a draw of 3000 gives 15000 ticks until the next toggle.
            nextDoorTicks = 12000 + RANDOM.m_188503_(12000); // Pick the next delay

            // Every eligible player gets the toggle, in the dimension the player stands in.
            for (ServerPlayer p : players) {
                // Players for which m_5833_ returns true are skipped.
                if (p != null && !p.m_5833_()) {
                    triggerRandomDoorToggle(p.m_284548_(), p);
                }
            }
        }

        // Schedule ambient status effects
        effectTicks++;
        if (effectTicks >= nextEffectTicks) {
            effectTicks = 0;
            nextEffectTicks = 18000 + RANDOM.m_188503_(12000); // Pick the next delay

            for (ServerPlayer p : players) {
                if (p != null && !p.m_5833_()) {
                    triggerRandomStatusEffect(p);
                }
            }
        }
    }

    /**
     * Returns false when nothing openable is in range and true otherwise, even if fewer distinct
     * blocks than picks were toggled.
     */
    public static boolean triggerRandomDoorToggle(ServerLevel level, ServerPlayer p) {
        BlockPos playerPos = p.m_20183_();
        List<BlockPos> doorPositions = new ArrayList<>();

        // Radius of 12 blocks horizontal, 4 blocks vertical
        int radius = 12;
        int heightRadius = 4;

        // The box spans 25 by 9 by 25 blocks, so each call reads 5625 block states around the
        // player's position.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -heightRadius; y <= heightRadius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    if (state.m_60734_() instanceof DoorBlock || state.m_60734_() instanceof TrapDoorBlock || state.m_60734_() instanceof FenceGateBlock) {
                        doorPositions.add(checkPos);
                    }
                }
            }
        }

        if (doorPositions.isEmpty()) return false;

        // Select 1-3 random nearby doors/openables
        int count = Math.min(doorPositions.size(), 1 + RANDOM.m_188503_(3));
        for (int i = 0; i < count; i++) {
            // Picks are made with replacement, so a position can be chosen twice; because the
            // state is read again at each pick, a repeat flips the block back.
            BlockPos pos = doorPositions.get(RANDOM.m_188503_(doorPositions.size()));
            BlockState state = level.m_8055_(pos);

            if (state.m_60734_() instanceof DoorBlock) {
                boolean isOpen = state.m_61143_(DoorBlock.f_52727_);
                level.m_7731_(pos, state.m_61124_(DoorBlock.f_52727_, !isOpen), 3);
                // The sound depends on the state before the toggle: one constant when the block
                // was closed, the other when it was open, and the same holds for the two branches
                // below.
                level.m_5594_(null, pos, !isOpen ? SoundEvents.f_12627_ : SoundEvents.f_12626_, SoundSource.BLOCKS, 1.0f, 1.0f);
            } else if (state.m_60734_() instanceof TrapDoorBlock) {
                boolean isOpen = state.m_61143_(TrapDoorBlock.f_57514_);
                level.m_7731_(pos, state.m_61124_(TrapDoorBlock.f_57514_, !isOpen), 3);
                level.m_5594_(null, pos, !isOpen ? SoundEvents.f_12629_ : SoundEvents.f_12628_, SoundSource.BLOCKS, 1.0f, 1.0f);
            } else if (state.m_60734_() instanceof FenceGateBlock) {
                boolean isOpen = state.m_61143_(FenceGateBlock.f_53341_);
                level.m_7731_(pos, state.m_61124_(FenceGateBlock.f_53341_, !isOpen), 3);
                level.m_5594_(null, pos, !isOpen ? SoundEvents.f_11873_ : SoundEvents.f_11872_, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
        }

        return true;
    }

    public static void triggerRandomStatusEffect(ServerPlayer p) {
        // Each of the four listed effects is equally likely.
        MobEffect effect = AMBIENT_EFFECTS.get(RANDOM.m_188503_(AMBIENT_EFFECTS.size()));
        // Duration between 4 to 8 seconds (80 - 160 ticks)
        int durationTicks = 80 + RANDOM.m_188503_(81);
        // Amplifier 0, followed by false, true, true for the constructor's ambient, visible and
        // icon arguments.
        p.m_7292_(new MobEffectInstance(effect, durationTicks, 0, false, true, true));
    }
}
