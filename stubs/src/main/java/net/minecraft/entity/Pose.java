// Stand-in for the host (Minecraft 1.16 names): an entity's pose.
package net.minecraft.entity;

/**
 * Only two of the vanilla poses.
 */
public enum Pose { STANDING, SLEEPING }
