// Stand-in for the host (Forge): a registry of game objects by id.
package net.minecraftforge.registries;

import java.util.Collection;

public interface IForgeRegistry<V> {
    void register(net.minecraft.util.ResourceLocation id, V value);
    V getValue(net.minecraft.util.ResourceLocation id);
    net.minecraft.resources.ResourceLocation getKey(V value);
    Collection<V> getValues();

    /** Registers entries that carry their own registry name. */
    @SuppressWarnings("unchecked")
    default void registerAll(V... values) {
        // Forge takes any entry's name; this stub casts every value to SoundEvent.
        for (V v : values) register(((net.minecraft.util.SoundEvent) v).getRegistryName(), v);
    }
}
