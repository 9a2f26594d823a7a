/*
 * Builds a small cobblestone structure next to the first online player, then waits for any player
 * to click a block in it or stand on or in it. The first such contact sends a beep packet to every
 * player and starts 15 chat broadcasts, one every other server tick. The listener unregisters once
 * all 15 are sent. The static set and flag are shared by start, the builder and the listener.
 */
package com.dormevo.thedb.event;

import com.dormevo.thedb.network.ClientboundDay5NightBeepPacket;
import com.dormevo.thedb.network.NetworkHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class Day5NightEvent {

    /**
     * Holds positions, not block states, so a position still counts after its block is broken or
     * replaced.
     */
    private static final Set<BlockPos> structureBlocks = new HashSet<>();
    /**
     * One-shot flag that limits the beep packet to one send per run. start resets it.
     */
    private static boolean spamTriggered = false;
    private static final String ENCRYPTED_MSG = "exqdu qhjhq roxbru elfh eloplbrxc";

    public static void start(MinecraftServer server) {
        ServerLevel level = server.overworld();
        if (level == null) return;

        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        if (players.isEmpty()) return;

        // Clears the previous run's positions and flag before building again.
        structureBlocks.clear();
        spamTriggered = false;

        ServerPlayer player = players.get(0);
        // Uses the first player in the list, three blocks toward +x, at the player's foot level.
        BlockPos basePos = player.blockPosition().offset(3, 0, 0);
        
        build3x3Structure(level, basePos);

        MinecraftForge.EVENT_BUS.register(new Day5NightListener(server));
    }

    public static class Day5NightListener {
        private final MinecraftServer server;
        /**
         * Counts messages sent by this listener. It is separate from the static flag, so each
         * start begins a fresh count.
         */
        private int spamTimer = 0;

        public Day5NightListener(MinecraftServer server) {
            this.server = server;
        }

        @SubscribeEvent
        public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
            // These interaction events can fire on the client side too, so only the server side
            // may trigger.
            if (!event.getLevel().isClientSide() && structureBlocks.contains(event.getPos())) {
                triggerChatSpam(server);
            }
        }
        
        @SubscribeEvent
        public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
            if (!event.getLevel().isClientSide() && structureBlocks.contains(event.getPos())) {
                triggerChatSpam(server);
            }
        }

        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;

            // Check if players walk on the structure
            boolean stepped = false;
            // Checks both the block under the feet and the block at the feet, so standing on the
            // top block or inside the structure both count. The loop stops at the first match.
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                BlockPos belowPlayer = p.blockPosition().below();
                if (structureBlocks.contains(belowPlayer) || structureBlocks.contains(p.blockPosition())) {
                    stepped = true;
                    break;
                }
            }
            if (stepped) {
                triggerChatSpam(server);
            }

            // After triggering, a message goes out only on even server tick counts. Fifteen
            // messages therefore take about 30 ticks.
            if (spamTriggered && spamTimer < 15) {
                if (event.getServer().getTickCount() % 2 == 0) {
                    server.getPlayerList().broadcastSystemMessage(Component.literal(ENCRYPTED_MSG), false);
                    spamTimer++;
                }
            }

            // Once unregistered, later clicks and steps no longer reach triggerChatSpam.
            if (spamTimer >= 15) {
                MinecraftForge.EVENT_BUS.unregister(this);
            }
        }
    }

    /**
     * Places 9 blocks, each randomly plain or mossy, plus the mossy block on top, so the set ends
     * up with 10 positions.
     */
    private static void build3x3Structure(ServerLevel level, BlockPos center) {
        BlockState cobble = Blocks.COBBLESTONE.defaultBlockState();
        BlockState mossyCobble = Blocks.MOSSY_COBBLESTONE.defaultBlockState();
        
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos p = center.offset(x, 0, z);
                BlockState state = level.getRandom().nextBoolean() ? cobble : mossyCobble;
                level.setBlock(p, state, 3);
                structureBlocks.add(p);
            }
        }
        
        // Mossy cobblestone on top of the middle block
        BlockPos topCenter = center.above();
        level.setBlock(topCenter, mossyCobble, 3);
        structureBlocks.add(topCenter);
    }

    /**
     * Only the first call per run sends packets. Later calls do nothing until start resets the
     * flag.
     */
    private static void triggerChatSpam(MinecraftServer server) {
        if (!spamTriggered) {
            spamTriggered = true;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundDay5NightBeepPacket());
            }
        }
    }
}
