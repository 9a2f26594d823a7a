// Stand-in for the host (Minecraft 1.16 names): the spawn class of an entity type.
package net.minecraft.entity;

public enum EntityClassification { CREATURE, MONSTER }
