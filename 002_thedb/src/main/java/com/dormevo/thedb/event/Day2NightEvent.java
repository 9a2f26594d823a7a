/*
 * Jumps the overworld clock to tick 18000 of the current day. For each online player it then
 * spawns a Blue Steve five blocks along their gaze, turned toward their eyes, and sends that
 * player the high-contrast shader packet. It also schedules a task per player that removes the
 * entity after ten ticks.
 */
package com.dormevo.thedb.event;

import com.dormevo.thedb.TheDB;
import com.dormevo.thedb.entity.BlueSteveEntity;
import com.dormevo.thedb.handler.ServerTaskScheduler;
import com.dormevo.thedb.network.ClientboundHighContrastShaderPacket;
import com.dormevo.thedb.network.NetworkHandler;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class Day2NightEvent {

    public static void start(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        if (level == null) return;

        // Integer division drops the partial day, so a day time of 50000 gives 2 days and a new
        // time of 66000.
        long currentDays = level.m_46468_() / 24000L;
        level.m_8615_(currentDays * 24000L + 18000L);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            Vec3 lookVec = player.m_20154_();
            Vec3 spawnPosVec = player.m_20182_().m_82549_(lookVec.m_82490_(5.0));
            // The point is floored to a block, and the +0.5 below recentres the entity on that
            // block's X and Z.
            BlockPos spawnPos = BlockPos.m_274446_(spawnPosVec);

            BlueSteveEntity blueSteve = new BlueSteveEntity(TheDB.BLUE_STEVE.get(), level);
            blueSteve.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
            blueSteve.m_21557_(true); 
            blueSteve.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
            
            level.m_7967_(blueSteve);

            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundHighContrastShaderPacket());

            // Remove Blue Steve 10 ticks (0.5 seconds) later
            ServerTaskScheduler.schedule(new ServerTaskScheduler.Task() {
                // Each player's task keeps its own counter; returning true after ten ticks ends
                // it, and the alive check skips an entity already gone.
                private int ticks = 0;
                @Override
                public boolean tick() {
                    ticks++;
                    if (ticks >= 10) {
                        if (blueSteve.m_6084_()) {
                            blueSteve.m_146870_(); // Despawn cleanly instead of dropping XP
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
