// Stand-in for the host (Minecraft 1.20 names): which point of an entity to look from or at.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor { FEET, EYES }
}
