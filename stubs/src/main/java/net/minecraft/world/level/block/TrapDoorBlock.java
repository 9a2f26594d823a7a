// Stand-in for the host (Minecraft 1.20 names): a block that opens and closes.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class TrapDoorBlock extends net.minecraft.block.TrapDoorBlock {
    public static final BooleanProperty f_57514_ = BlockStateProperties.OPEN;

    public TrapDoorBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
