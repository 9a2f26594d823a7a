// Stand-in for the host (Minecraft 1.16 names): a mob.
package net.minecraft.entity;

import net.minecraft.world.World;

public class MobEntity extends net.minecraft.world.entity.LivingEntity {
    public MobEntity(EntityType<?> type, World world) { super(type, world); }
}
