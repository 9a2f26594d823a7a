// Stand-in for the host (Minecraft 1.20 names): an entity attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute extends net.minecraft.entity.ai.attributes.Attribute {
    public Attribute(String name, double fallback) { super(name, fallback); }
}
