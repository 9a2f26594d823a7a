// Stand-in for the host (Minecraft 1.20 names): a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;

public class Monster extends PathfinderMob {
    public Monster(net.minecraft.entity.EntityType<?> type, net.minecraft.world.World level) { super(type, level); }
}
