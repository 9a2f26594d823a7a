// Stand-in for the host (Minecraft 1.16 names): an entity's box size.
package net.minecraft.entity;

public record EntitySize(float width, float height) {
    public static EntitySize func_220314_b(float width, float height) { return new EntitySize(width, height); }
}
