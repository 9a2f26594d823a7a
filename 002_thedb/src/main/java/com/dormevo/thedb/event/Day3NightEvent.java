package com.dormevo.thedb.event;

import com.dormevo.thedb.TheDB;
import com.dormevo.thedb.handler.ServerTaskScheduler;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class Day3NightEvent {

    private static final String ENCRYPTED_MSG = "zkb grq'w brx uhphpehu ph";

    /**
     * Plays a sound to every player, then runs one 220-tick task that plays sounds near players
     * and sends chat lines.
     */
    public static void start(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        if (level == null) return;

        // Play reversed disc 11 sound at the start of the event
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            level.m_5594_(null, player.m_20183_(), TheDB.DISC11_REVERSED.get(), SoundSource.AMBIENT, 40.0f, 1.0f);
        }

        // Schedule continuous sounds and encrypted spam over 11 seconds (220 ticks)
        ServerTaskScheduler.schedule(new ServerTaskScheduler.Task() {
            private int timer = 0;
            private int spamCount = 0;
            private boolean spamStarted = false;

            @Override
            public boolean tick() {
                timer++;

                // Play random spatial sounds every 10 ticks (0.5 seconds) for 10 seconds
                if (timer % 10 == 0 && timer <= 200) {
                    for (ServerPlayer player : server.m_6846_().m_11314_()) {
                        BlockPos pPos = player.m_20183_();
                        // Offset the sound up to 4 blocks from the player on X and Z
                        double offsetX = (level.m_213780_().m_188500_() - 0.5) * 8.0;
                        double offsetZ = (level.m_213780_().m_188500_() - 0.5) * 8.0;
                        BlockPos soundPos = pPos.m_7918_((int) offsetX, 0, (int) offsetZ);
                        
                        // The pitch is varied between 0.8 and 1.2.
                        level.m_5594_(null, soundPos, SoundEvents.f_11992_, SoundSource.HOSTILE, 1.0f, 0.8f + level.m_213780_().m_188501_() * 0.4f);
                    }
                }

                // Start chat message spam after 40 ticks
                if (timer >= 40 && !spamStarted) {
                    spamStarted = true;
                }

                // Chat starts on tick 40 and sends one line each tick through tick 57, 18 lines in
                // all, well before the task ends.
                if (spamStarted && spamCount < 18) {
                    // Spam the encrypted message once per tick, 18 times in total
                    server.m_6846_().m_240416_(Component.m_237113_(ENCRYPTED_MSG), false);
                    spamCount++;
                }

                // Finish the scheduled event task after a total of 11 seconds (220 ticks)
                if (timer >= 220) {
                    return true;
                }

                return false;
            }
        });
    }
}
