/*
 * Runs a 15-second corruption of each online player's XP bar and hotbar, then puts the saved state
 * back. start snapshots every player's XP triple and copies of inventory slots 0 to 8, renames the
 * main-hand stack and writes a Damage value over it, plays a sound, and registers one listener
 * that owns both snapshots. The listener counts END-phase server ticks: every 2 ticks it
 * randomizes XP and re-corrupts the main hand, every 30 ticks it swaps two hotbar slots, and at
 * 300 ticks it restores XP and hotbar items and unregisters itself. isDay6NightActive is set when
 * start registers the listener and cleared at that final tick.
 */
package com.dormevo.thedb.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetExperiencePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Day6NightEvent {
    public static boolean isDay6NightActive = false;

    public static void start(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        if (level != null) {
            List<ServerPlayer> players = server.m_6846_().m_11314_();
            // With nobody online the flag stays false and no listener is registered, so nothing is
            // ever restored or cleared.
            if (players.isEmpty()) return;

            isDay6NightActive = true;

            Map<UUID, PlayerXPState> originalXP = new HashMap<>();
            Map<UUID, Map<Integer, ItemStack>> originalHotbars = new HashMap<>();

            for (ServerPlayer player : players) {
                // Argument order must match the record: level, progress, then total XP, which is
                // the order the restore step reads back.
                originalXP.put(player.m_20148_(), new PlayerXPState(player.f_36078_, player.f_36080_, player.f_36079_));

                // Store all 9 hotbar slots!
                Map<Integer, ItemStack> hotbarSnapshot = new HashMap<>();
                for (int i = 0; i < 9; i++) {
                    // Each slot is copied so the rename, Damage writes and swaps made later to the
                    // live stacks never reach the snapshot.
                    hotbarSnapshot.put(i, player.m_150109_().m_8020_(i).m_41777_());
                }
                originalHotbars.put(player.m_20148_(), hotbarSnapshot);

                // Main hand text corruption
                ItemStack mainItem = player.m_21205_();
                if (!mainItem.m_41619_()) {
                    mainItem.m_41714_(net.minecraft.network.chat.Component.m_237113_("0x00DB4734"));

                    // Stacks that fail the first check fall back to 100, so the stored value is
                    // 32867; a stack reporting 250 gets 33017, far past its own maximum.
                    int maxDamage = mainItem.m_41763_() ? mainItem.m_41776_() : 100;
                    mainItem.m_41784_().m_128405_("Damage", maxDamage + 32767);
                }

                // Thunder warning sound at start
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1f, 0.5f);
            }

            MinecraftForge.EVENT_BUS.register(new Day6NightListener(server, originalXP, originalHotbars));
        }
    }

    /**
     * Holds one player's XP fields as read in start, in the order the restore writes them back.
     */
    private record PlayerXPState(int level, float progress, int totalXP) {}

    public static class Day6NightListener {
        private final MinecraftServer server;
        private final Map<UUID, PlayerXPState> originalXP;
        private final Map<UUID, Map<Integer, ItemStack>> originalHotbars;
        /**
         * Counts END-phase ticks since registration; the 2-tick, 30-tick and 300-tick schedules
         * all read it.
         */
        private int timer = 0;

        public Day6NightListener(MinecraftServer server, Map<UUID, PlayerXPState> originalXP, Map<UUID, Map<Integer, ItemStack>> originalHotbars) {
            this.server = server;
            this.originalXP = originalXP;
            this.originalHotbars = originalHotbars;
        }

        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent event) {
            // Each server tick fires this event in two phases, so without this filter timer would
            // advance twice per tick and every schedule would run twice as fast.
            if (event.phase != TickEvent.Phase.END) return;

            timer++;

            ServerLevel level = server.m_129783_();
            if (level == null) return;

            // XP Bar Bug (Runs constantly every 2 ticks)
            if (timer % 2 == 0) {
                for (ServerPlayer player : server.m_6846_().m_11314_()) {
                    // The drawn value is shifted down by 5000, so the level shown can be negative.
                    int randLvl = level.m_213780_().m_188503_(20000) - 5000;

                    player.f_36078_ = randLvl;
                    player.f_36080_ = level.m_213780_().m_188501_();
                    // The packet is built after both fields change; total XP is left as it was.
                    player.f_8906_.m_9829_(new ClientboundSetExperiencePacket(player.f_36080_, player.f_36079_, player.f_36078_));

                    ItemStack mainItem = player.m_21205_();
                    if (!mainItem.m_41619_()) {
                        // This repeats every 2 ticks so that a stack moved into the main hand
                        // after start is corrupted too.
                        mainItem.m_41714_(net.minecraft.network.chat.Component.m_237113_("0x00DB4734"));

                        int maxDamage = mainItem.m_41763_() ? mainItem.m_41776_() : 100;
                        mainItem.m_41784_().m_128405_("Damage", maxDamage + 32767);
                    }
                }
            }

            // Phantom Hotbar Swapper (Runs every 30 ticks)
            if (timer % 30 == 0) {
                for (ServerPlayer player : server.m_6846_().m_11314_()) {
                    // Pick two random hotbar slots to swap
                    Inventory inv = player.m_150109_();
                    int slotA = level.m_213780_().m_188503_(9);
                    // The two draws are independent; when they match, this round swaps nothing and
                    // the next try is 30 ticks later.
                    int slotB = level.m_213780_().m_188503_(9);

                    if (slotA != slotB) {
                        // Both copies are taken before either write, so the second write does not
                        // read the stack the first one just placed.
                        ItemStack itemA = inv.m_8020_(slotA).m_41777_();
                        ItemStack itemB = inv.m_8020_(slotB).m_41777_();

                        inv.m_6836_(slotA, itemB);
                        inv.m_6836_(slotB, itemA);

                        // Force client sync during 6th night
                        player.f_36095_.m_38946_();
                    }
                }
            }

            // Clear all corruption after 15 seconds (300 ticks)
            if (timer >= 300) {
                isDay6NightActive = false;

                for (ServerPlayer player : server.m_6846_().m_11314_()) {
                    // Restore XP
                    PlayerXPState xpState = originalXP.get(player.m_20148_());
                    if (xpState != null) {
                        player.f_36078_ = xpState.level();
                        player.f_36080_ = xpState.progress();
                        player.f_36079_ = xpState.totalXP();
                        player.f_8906_.m_9829_(new ClientboundSetExperiencePacket(player.f_36080_, player.f_36079_, player.f_36078_));
                    }

                    // Restore ALL Hotbar Slots
                    Map<Integer, ItemStack> hotbarSnapshot = originalHotbars.get(player.m_20148_());
                    if (hotbarSnapshot != null) {
                        Inventory inv = player.m_150109_();
                        for (int i = 0; i < 9; i++) {
                            ItemStack origItem = hotbarSnapshot.get(i);
                            // Slots that were empty in the snapshot are skipped, and whatever sits
                            // there now stays.
                            if (origItem != null && !origItem.m_41619_()) {
                                // The stack of the saved item is sought in its own slot first, then
                                // in the main inventory outside the slots already restored, swapped
                                // back into its slot and given a copy of its saved tag; what the
                                // player gained, moved or used up stays so.
                                for (int k = 0; k < 36; k++) {
                                    // j starts at i, runs up to 35 and wraps to the slots below i;
                                    // for i = 2 it visits 2, 3, ..., 35, 0, 1.
                                    int j = (i + k) % 36;
                                    // Slots below i that held a saved item are already restored,
                                    // so they are not searched again; slots below i that were
                                    // empty when saved may still be.
                                    if (j < i && !hotbarSnapshot.get(j).m_41619_()) continue;
                                    ItemStack current = inv.m_8020_(j);
                                    // Matching is by item kind only, so the first stack of that
                                    // kind found is taken whatever its count.
                                    if (current.m_150930_(origItem.m_41720_())) {
                                        // The stack now in slot i moves to j; when j equals i this
                                        // writes the same stack back.
                                        inv.m_6836_(j, inv.m_8020_(i));
                                        // A copy of the saved tag replaces the current one,
                                        // dropping the corrupted name and Damage value; the count
                                        // is not restored.
                                        current.m_41751_(origItem.m_41777_().m_41783_());
                                        inv.m_6836_(i, current);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Sent to every online player, including those with no snapshot.
                    player.f_36095_.m_38946_();
                }

                // Unregistering right after the restore means this listener finishes exactly once.
                MinecraftForge.EVENT_BUS.unregister(this);
            }
        }
    }
}
