// Stand-in for the host (Minecraft 1.16 names): a true/false block state property.
package net.minecraft.state;

public class BooleanProperty extends net.minecraft.world.level.block.state.properties.Property<Boolean> {
    protected BooleanProperty(String name) { super(name, false); }

    @Override public Boolean valueOf(String text) { return Boolean.valueOf(text); }
}
