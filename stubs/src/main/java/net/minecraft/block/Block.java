// Stand-in for the host (Minecraft 1.16 names): a kind of block, with its state properties, id, material
// and light.
package net.minecraft.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.state.Property;
import net.minecraft.tags.ITag;

public class Block {
    private final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private net.minecraft.world.level.block.state.BlockState defaultState;
    /** Set by the registry when the block is registered. */
    public net.minecraft.resources.ResourceLocation id;
    public boolean air, solid = true;
    public int light;

    protected <T extends Comparable<T>> void addProperty(Property<T> property, T value) {
        defaults.put(property, value);
        defaultState = null;
    }

    public net.minecraft.world.level.block.state.BlockState func_176223_P() {
        if (defaultState == null) defaultState = new net.minecraft.world.level.block.state.BlockState(this, new LinkedHashMap<>(defaults));
        return defaultState;
    }

    private static final java.util.List<net.minecraft.block.BlockState> STATE_IDS = new java.util.ArrayList<>();

    /** A number for the state that both sides agree on, as the game's state ids are. */
    public static synchronized int func_196246_j(net.minecraft.block.BlockState state) {
        int i = STATE_IDS.indexOf(state);
        if (i < 0) {
            STATE_IDS.add(state);
            i = STATE_IDS.size() - 1;
        }
        return i;
    }

    /**
     * Unknown ids throw here; the game gives air's default state.
     */
    public static synchronized net.minecraft.world.level.block.state.BlockState func_196257_b(int id) {
        return (net.minecraft.world.level.block.state.BlockState) STATE_IDS.get(id);
    }

    public Material material() { return air ? Material.NONSOLID : solid ? Material.SOLID : Material.NONSOLID; }

    @SuppressWarnings("unchecked")
    public boolean func_203417_a(ITag<? super Block> tag) { return ((ITag<Block>) tag).func_230235_a_(this); }

    /** The block entity this block keeps at its position, or null. */
    public net.minecraft.world.level.block.entity.BlockEntity newBlockEntity(net.minecraft.core.BlockPos pos) { return null; }

    @Override public String toString() { return id == null ? getClass().getSimpleName() : id.toString(); }
}
