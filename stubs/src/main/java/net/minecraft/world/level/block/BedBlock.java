// Stand-in for the host (Minecraft 1.20 names): a bed, with its facing and its two halves.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.state.EnumProperty;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class BedBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<BedPart> PART = BlockStateProperties.BED_PART;

    public BedBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
        solid = false;
        // No occupied property, unlike Minecraft's bed.
        addProperty(FACING, Direction.NORTH);
        addProperty(PART, BedPart.FOOT);
    }
}
