// Stand-in for the host (Minecraft 1.16 names): a sound, known by its id.
package net.minecraft.util;

public class SoundEvent {
    protected final ResourceLocation location;

    public SoundEvent(ResourceLocation location) { this.location = location; }

    private ResourceLocation registryName;

    public ResourceLocation id() { return location; }

    /** Names the sound in the registry, in the loading mod's namespace unless the name carries one. */
    public SoundEvent setRegistryName(String name) {
        registryName = new ResourceLocation(name.contains(":") ? name : net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().modId() + ":" + name);
        return this;
    }

    public ResourceLocation getRegistryName() {
        // Forge gives null when the name is unset; this stub throws.
        if (registryName == null) throw new IllegalStateException("Sound " + location + " has no registry name");
        return registryName;
    }
    @Override public String toString() { return location.toString(); }
}
