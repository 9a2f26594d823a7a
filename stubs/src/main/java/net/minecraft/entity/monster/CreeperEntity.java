// Stand-in for the host (Minecraft 1.16 names): the creeper.
package net.minecraft.entity.monster;

public class CreeperEntity extends net.minecraft.world.entity.monster.Monster {
    public CreeperEntity(net.minecraft.entity.EntityType<?> type, net.minecraft.world.World world) { super(type, world); }
}
