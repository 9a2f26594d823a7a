// Stand-in for the host (Minecraft 1.16 names): a block with its property values. States are values:
// two with the same block and values are equal.
package net.minecraft.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.state.Property;
import net.minecraft.tags.ITag;

/**
 * Answers each query from the block and a property map that is copied on each change.
 */
public class BlockState {
    protected final Block block;
    protected final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block func_177230_c() { return block; }
    public Material func_185904_a() { return block.material(); }
    public boolean func_196958_f() { return block.air; }
    public boolean func_200132_m() { return block.solid; }
    public boolean func_203425_a(Block other) { return block == other; }
    public boolean func_235714_a_(ITag<Block> tag) { return tag.func_230235_a_(block); }

    /** Whether the side of this block is a full solid face, here: whether the block is solid. */
    public boolean func_224755_d(net.minecraft.world.World world, BlockPos pos, net.minecraft.util.Direction side) { return block.solid; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T func_177229_b(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> net.minecraft.world.level.block.state.BlockState func_206870_a(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        // A change builds a fresh state, whereas the game hands out shared state objects, so here
        // states must be compared with equals, not ==.
        return new net.minecraft.world.level.block.state.BlockState(block, copy);
    }

    public Map<Property<?>, Comparable<?>> values() { return values; }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
