// Stand-in for the host (Minecraft 1.16 names): the player on the client.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;

public class ClientPlayerEntity extends net.minecraft.world.entity.player.Player {
    public ClientPlayerEntity(net.minecraft.world.World level, GameProfile profile) { super(level, profile); }

    /** A message the client shows in its own chat, without the server. */
    @Override
    public void func_145747_a(net.minecraft.util.text.ITextComponent message, java.util.UUID sender) { host.Out.line("chat: " + message); }

    /** A sound the local player hears at its own place. */
    public void func_184185_a(net.minecraft.util.SoundEvent sound, float volume, float pitch) {
        ((net.minecraft.world.level.Level) field_70170_p).playSoundAt(null, x, y, z, sound, "players", volume, pitch);
    }
}
