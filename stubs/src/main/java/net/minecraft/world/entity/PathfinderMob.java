// Stand-in for the host (Minecraft 1.20 names): a mob that finds its way.
package net.minecraft.world.entity;

public class PathfinderMob extends net.minecraft.entity.MobEntity {
    public PathfinderMob(net.minecraft.entity.EntityType<?> type, net.minecraft.world.World level) { super(type, level); }
}
