// Stand-in for the host (Minecraft 1.20 names): a block state property.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> extends net.minecraft.state.Property<T> {
    protected Property(String name, T fallback) { super(name, fallback); }
}
