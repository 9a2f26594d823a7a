// Stand-in for the host (Minecraft 1.16 names): a kind of block, with its state properties and id.
package net.minecraft.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.state.Property;

public class Block {
    private final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private net.minecraft.world.level.block.state.BlockState defaultState;
    /** Set by the registry when the block is registered. */
    public net.minecraft.resources.ResourceLocation id;
    public boolean air, solid = true;

    protected <T extends Comparable<T>> void addProperty(Property<T> property, T value) {
        defaults.put(property, value);
        defaultState = null;
    }

    public net.minecraft.world.level.block.state.BlockState func_176223_P() {
        if (defaultState == null) defaultState = new net.minecraft.world.level.block.state.BlockState(this, new LinkedHashMap<>(defaults));
        return defaultState;
    }

    @Override public String toString() { return id == null ? getClass().getSimpleName() : id.toString(); }
}
