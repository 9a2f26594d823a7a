// Stand-in for the host (Minecraft 1.20 names): a true/false block state property.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends net.minecraft.state.BooleanProperty {
    public BooleanProperty(String name) { super(name); }
}
