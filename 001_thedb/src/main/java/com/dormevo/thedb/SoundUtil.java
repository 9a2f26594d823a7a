package com.dormevo.thedb;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SPlaySoundEffectPacket;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

/**
 * Sound effects for a single player, sent over that player's own connection rather than played in
 * the world.
 */
public class SoundUtil {
    /**
     * Sends the vanilla cave ambience, centred on the block, to this one player only; nobody else
     * hears it.
     */
    public static void playCaveSoundAt(ServerWorld world, BlockPos pos, ServerPlayerEntity player) {
        // Half a block is added on each axis so the sound comes from the block's centre, not its
        // corner; volume and pitch are both 1.
        player.field_71135_a.func_147359_a(new SPlaySoundEffectPacket(
                SoundEvents.field_187674_a,
                SoundCategory.AMBIENT,
                pos.func_177958_n() + 0.5,
                pos.func_177956_o() + 0.5,
                pos.func_177952_p() + 0.5,
                1.0F,
                1.0F
        ));
    }
}
