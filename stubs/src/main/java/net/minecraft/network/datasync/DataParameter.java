// Stand-in for the host (Minecraft 1.16 names): the key of one synced value of an entity.
package net.minecraft.network.datasync;

public record DataParameter<T>(int id) {
}
