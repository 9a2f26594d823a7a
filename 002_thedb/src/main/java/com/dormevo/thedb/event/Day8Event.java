/*
 * Sets active, breaks every torch in a box around each online player, sends each a packet, and
 * schedules a task that posts three chat lines and then clears the flag. The box is 61 by 26 by 61
 * positions, 96,746 block reads per player. While the flag is set, onBlockPlace watches placements
 * and schedules the removal of any torch or of four other listed blocks. Because the flag is
 * cleared only by that task at its 240th tick, placement blocking lasts exactly as long as it
 * runs.
 */
package com.dormevo.thedb.event;

import com.dormevo.thedb.handler.ServerTaskScheduler;
import com.dormevo.thedb.network.ClientboundDay8YouTubePacket;
import com.dormevo.thedb.network.NetworkHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "thedb")
public class Day8Event {
    private static boolean active = false;

    public static void start(MinecraftServer server) {
        active = true;

        // Instant clear nearby and prevent future placement is handled in the listener
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            BlockPos playerPos = player.m_20183_();

            // Remove torches within 30 blocks around each player, in the player's dimension
            for (int x = -30; x <= 30; x++) {
                for (int y = -10; y <= 15; y++) {
                    for (int z = -30; z <= 30; z++) {
                        // Offsets are relative to the player's block position, from 10 below to 15
                        // above.
                        BlockPos checkPos = playerPos.m_7918_(x, y, z);
                        BlockState state = level.m_8055_(checkPos);
                        // Checking the class catches every subclass of either torch type, not only
                        // the standard torch blocks.
                        if (state.m_60734_() instanceof TorchBlock || state.m_60734_() instanceof WallTorchBlock) {
                            level.m_46961_(checkPos, true);
                        }
                    }
                }
            }

            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundDay8YouTubePacket());
        }

        // Post staggered chat errors
        ServerTaskScheduler.schedule(new ServerTaskScheduler.Task() {
            // Each scheduled task keeps its own counter, starting at zero when created.
            private int ticks = 0;
            @Override
            public boolean tick() {
                ticks++;
                // Three identical lines go out 10 ticks apart.
                if (ticks == 10 || ticks == 20 || ticks == 30) {
                    Component errorMsg = Component.m_237113_("OpenGL Error").m_130940_(ChatFormatting.YELLOW)
                            .m_7220_(Component.m_237113_(": 01000100 01000010 (Invalid operation)").m_130940_(ChatFormatting.WHITE));
                    server.m_6846_().m_240416_(errorMsg, false);
                }

                if (ticks >= 240) { // Deactivate flag after 12 seconds
                    active = false;
                    return true;
                }
                // The task returns false until its 240th tick and true only after clearing the
                // flag.
                return false;
            }
        });
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!active) return;
        // Placements in client levels are ignored.
        if (event.getLevel() instanceof ServerLevel level) {
            BlockState state = event.getPlacedBlock();

            if (state.m_60734_() instanceof TorchBlock
                    || state.m_60734_() instanceof WallTorchBlock
                    || state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)
                    || state.m_60713_(Blocks.f_50139_) || state.m_60713_(Blocks.f_50140_)) {

                BlockPos pos = event.getPos();
                // The placed block is removed by a task that returns true on its first run instead
                // of inside this handler; pos and level are captured for it.
                ServerTaskScheduler.schedule(new ServerTaskScheduler.Task() {
                    @Override
                    public boolean tick() {
                        // Destroy the placed block
                        level.m_46961_(pos, true);
                        return true;
                    }
                });
            }
        }
    }
}
