// Stand-in for the host (Minecraft 1.16 names): sky light or block light.
package net.minecraft.world;

public enum LightType { SKY, BLOCK }
