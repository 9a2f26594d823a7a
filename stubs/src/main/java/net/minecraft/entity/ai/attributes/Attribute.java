// Stand-in for the host (Minecraft 1.16 names): an entity attribute with its default value.
package net.minecraft.entity.ai.attributes;

public class Attribute {
    public final String name;
    public final double fallback;

    public Attribute(String name, double fallback) {
        this.name = name;
        this.fallback = fallback;
    }

    @Override public String toString() { return name; }
}
