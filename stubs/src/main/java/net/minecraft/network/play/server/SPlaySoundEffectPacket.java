// Stand-in for the host (Minecraft 1.16 names): a sound for one client to play.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public record SPlaySoundEffectPacket(SoundEvent sound, SoundCategory category, double x, double y, double z, float volume, float pitch)
        implements IPacket<Object> {
    @Override
    public void applyOnClient(net.minecraft.client.Minecraft mc) {
        // Only printed; Minecraft plays it at x, y, z.
        host.Out.line(String.format("sound: %s %s volume %.2f pitch %.2f", sound, category.name().toLowerCase(), volume, pitch));
    }
}
