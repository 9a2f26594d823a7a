// Stand-in for the host (Minecraft 1.16 names): a sound, known by its id.
package net.minecraft.util;

public class SoundEvent {
    protected final ResourceLocation location;

    public SoundEvent(ResourceLocation location) { this.location = location; }

    public ResourceLocation id() { return location; }
    @Override public String toString() { return location.toString(); }
}
