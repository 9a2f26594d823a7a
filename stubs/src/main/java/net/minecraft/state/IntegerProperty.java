// Stand-in for the host (Minecraft 1.16 names): a whole-number block state property.
package net.minecraft.state;

public class IntegerProperty extends net.minecraft.world.level.block.state.properties.Property<Integer> {
    public IntegerProperty(String name) { super(name, 0); }

    @Override public Integer valueOf(String text) { return Integer.valueOf(text); }
}
