// Stand-in for the host (Minecraft 1.20 names): the key of an entry in a registry.
package net.minecraft.resources;

public class ResourceKey<T> extends net.minecraft.util.RegistryKey<T> {
    public ResourceKey(ResourceLocation registry, ResourceLocation location) { super(registry, location); }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation location) {
        return intern(registry.location, location);
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation location) {
        return m_135785_(registry, location);
    }

    /** The key of a registry itself. */
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> registry(String path) {
        return intern(new ResourceLocation("minecraft", "root"), new ResourceLocation("minecraft", path));
    }

    public ResourceLocation m_135782_() { return location; }
    public ResourceLocation location() { return location; }
}
