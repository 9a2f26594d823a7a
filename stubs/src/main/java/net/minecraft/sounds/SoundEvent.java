// Stand-in for the host (Minecraft 1.20 names): a sound, known by its id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent extends net.minecraft.util.SoundEvent {
    public SoundEvent(ResourceLocation location) { super(location); }

    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }
}
