// Stand-in for the host (Minecraft 1.20 names): the key of one synced value of an entity.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}
