// Stand-in for the host (Minecraft 1.20 names): a registry entry with its key, or a value held directly.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    ResourceKey<T> key();

    default boolean m_203565_(ResourceKey<T> other) { return key() == other; }

    static <T> Holder<T> of(ResourceKey<T> key) { return () -> key; }

    /** A held value. */
    record Reference<T>(T m_203334_) {}
}
