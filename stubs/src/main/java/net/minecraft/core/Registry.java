// Stand-in for the host (Minecraft 1.20 names): a registry, named by its key.
package net.minecraft.core;

public interface Registry<T> {
}
