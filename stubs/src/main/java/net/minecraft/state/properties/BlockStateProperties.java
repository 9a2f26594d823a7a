// Stand-in for the host (Minecraft 1.16 names): the shared block state properties the mod sets.
package net.minecraft.state.properties;

import net.minecraft.state.EnumProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.util.Direction;

public class BlockStateProperties {
    public static final IntegerProperty field_208138_am = new IntegerProperty("rotation");
    public static final EnumProperty<Direction> field_208157_J = new EnumProperty<>("facing", Direction.class);
}
