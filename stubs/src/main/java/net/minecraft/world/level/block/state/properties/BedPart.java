// Stand-in for the host (Minecraft 1.20 names): the two halves of a bed.
package net.minecraft.world.level.block.state.properties;

public enum BedPart { HEAD, FOOT }
