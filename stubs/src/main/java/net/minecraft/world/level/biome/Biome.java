// Stand-in for the host (Minecraft 1.20 names): a biome; levels know their biomes by key.
package net.minecraft.world.level.biome;

public class Biome {
}
