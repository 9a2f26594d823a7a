// Stand-in for the host (Minecraft 1.16 names): the key of an entry in a registry (a dimension, a biome).
// Keys are interned, so equal keys are the same object.
package net.minecraft.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegistryKey<T> {
    private static final Map<String, net.minecraft.resources.ResourceKey<?>> KEYS = new ConcurrentHashMap<>();

    protected final net.minecraft.resources.ResourceLocation registry, location;

    protected RegistryKey(net.minecraft.resources.ResourceLocation registry, net.minecraft.resources.ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    protected static <T> net.minecraft.resources.ResourceKey<T> intern(net.minecraft.util.ResourceLocation registry, net.minecraft.util.ResourceLocation location) {
        return (net.minecraft.resources.ResourceKey<T>) KEYS.computeIfAbsent(registry + "/" + location,
                k -> new net.minecraft.resources.ResourceKey<>(net.minecraft.resources.ResourceLocation.of(registry), net.minecraft.resources.ResourceLocation.of(location)));
    }

    public net.minecraft.resources.ResourceLocation func_240901_a_() { return location; }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
