// Stand-in for the host (Minecraft 1.20 names): the spawn class of an entity type.
package net.minecraft.world.entity;

/**
 * Only MONSTER here, unlike vanilla.
 */
public enum MobCategory { MONSTER }
