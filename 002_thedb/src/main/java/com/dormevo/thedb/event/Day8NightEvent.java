package com.dormevo.thedb.event;

import com.dormevo.thedb.TheDB;
import com.dormevo.thedb.entity.AzamanatesdEntity;
import com.dormevo.thedb.network.ClientboundDay8NightPacket;
import com.dormevo.thedb.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class Day8NightEvent {
    public static void start(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        if (level == null) return;

        // Start a thunderstorm
        level.m_8606_(0, 6000, true, true);

        // Post fake audio error message
        Component errorMsg = Component.m_237113_("OpenAL Error: AL_INVALID_OPERATION (0xA002) at 0x00DB4734")
                .m_130940_(ChatFormatting.WHITE);
        server.m_6846_().m_240416_(errorMsg, false);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Spawn 4 azamanatesd entities around the player, in the player's dimension
            ServerLevel playerLevel = player.m_284548_();
            Vec3 playerPos = player.m_20182_();
            double dist = 3.5;
            // Each row is x offset, z offset and the heading to the player (atan2 of dz, dx), which
            // places an entity 3.5 blocks away on each side; less 90 it is the yaw that faces the
            // player.
            double[][] offsets = {
                    {dist, 0, 180}, {-dist, 0, 0}, {0, dist, -90}, {0, -dist, 90}
            };

            List<Integer> entityIds = new ArrayList<>();
            for (double[] offset : offsets) {
                AzamanatesdEntity entity = TheDB.AZAMANATESD.get().m_20615_(playerLevel);
                // If creation returns null that spawn is skipped, so the packet may carry fewer
                // than four ids.
                if (entity != null) {
                    // Position around the player with a preset yaw
                    entity.m_7678_(playerPos.f_82479_ + offset[0], playerPos.f_82480_, playerPos.f_82481_ + offset[1], (float) offset[2] - 90, 0f);
                    entity.m_6593_(Component.m_237113_("azamanatesd"));
                    entity.m_20340_(true); // shows nametag
                    playerLevel.m_7967_(entity);
                    entityIds.add(entity.m_19879_());
                }
            }

            // Tell the client which entities were spawned
            int[] idsArray = entityIds.stream().mapToInt(i -> i).toArray();
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new ClientboundDay8NightPacket(idsArray)
            );
        }
    }
}
