// Stand-in for the host (Minecraft 1.20 names): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.state.Property;
import net.minecraft.world.level.block.Block;

public class BlockState extends net.minecraft.block.BlockState {
    public BlockState(net.minecraft.block.Block block, Map<Property<?>, Comparable<?>> values) { super(block, values); }

    /**
     * Unlike the host's getBlock, this casts, so a state over a block that is not a 1.20-named
     * Block throws ClassCastException.
     */
    public Block m_60734_() { return (Block) block; }
    public Block getBlock() { return (Block) block; }
    public boolean m_60713_(net.minecraft.block.Block other) { return block == other; }
    public boolean is(net.minecraft.block.Block other) { return block == other; }
    public boolean m_60795_() { return block.air; }
    public <T extends Comparable<T>> T m_61143_(Property<T> property) { return func_177229_b(property); }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) { return func_206870_a(property, value); }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) { return func_206870_a(property, value); }
}
