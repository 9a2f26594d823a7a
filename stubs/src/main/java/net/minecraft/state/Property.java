// Stand-in for the host (Minecraft 1.16 names): a block state property.
package net.minecraft.state;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final T fallback;

    protected Property(String name, T fallback) {
        this.name = name;
        this.fallback = fallback;
    }

    public String name() { return name; }
    public T fallback() { return fallback; }
    public abstract T valueOf(String text);
    @Override public String toString() { return name; }
}
