package com.dormevo.thedb.client;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Plays a sound for the local player only, as several overlapping copies at once.
 */
@OnlyIn(Dist.CLIENT)
public class GlitchSoundHelper {

    /**
     * Pitch multipliers of the copies played together; the spread of a few percent makes them beat
     * against each other instead of adding up to one louder sound.
     */
    private static final float[] BURST_PITCH_OFFSETS = {1.0F, 0.94F, 1.06F, 0.88F, 1.12F};

    /**
     * Plays five copies at the same volume. With pitch 1.0 they play at 1.0, 0.94, 1.06, 0.88 and
     * 1.12.
     */
    public static void playExtremeGlitchBurst(SoundEvent sound, float volume, float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        // A null sound, or no player or level, plays nothing.
        if (mc.f_91074_ == null || mc.f_91073_ == null || sound == null) return;

        for (float offset : BURST_PITCH_OFFSETS) {
            // On the client level a sound is only played when the given player is the local
            // player, so the player is passed instead of null; it is not sent to anyone else.
            mc.f_91073_.m_5594_(mc.f_91074_, mc.f_91074_.m_20183_(), sound, SoundSource.AMBIENT, volume, pitch * offset);
        }
    }
}
