// Stand-in for the host (Minecraft 1.20 names): a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.state.Property;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends net.minecraft.block.Block {
    public Block(BlockBehaviour.Properties properties) {
        air = properties.air;
        solid = properties.solid;
        light = properties.light;
    }

    public BlockState m_49966_() { return func_176223_P(); }
    public BlockState defaultBlockState() { return func_176223_P(); }

    /** Adds a state property to a vanilla block as the host makes it. */
    public <T extends Comparable<T>> Block with(Property<T> property, T value) {
        addProperty(property, value);
        return this;
    }
}
