// Stand-in for the host (Minecraft 1.20 names): a block that opens and closes.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class DoorBlock extends net.minecraft.block.DoorBlock {
    public static final BooleanProperty f_52727_ = BlockStateProperties.OPEN;

    public DoorBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
