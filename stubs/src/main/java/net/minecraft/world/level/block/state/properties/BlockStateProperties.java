// Stand-in for the host (Minecraft 1.20 names): the shared block state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;
import net.minecraft.state.EnumProperty;

public class BlockStateProperties {
    public static final BooleanProperty OPEN = new BooleanProperty("open");
    public static final EnumProperty<Direction> HORIZONTAL_FACING = new EnumProperty<>("facing", Direction.class);
    public static final EnumProperty<BedPart> BED_PART = new EnumProperty<>("part", BedPart.class);
}
