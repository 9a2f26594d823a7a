// Stand-in for the host (Minecraft 1.20 names): a block that opens and closes.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class FenceGateBlock extends net.minecraft.block.FenceGateBlock {
    public static final BooleanProperty f_53341_ = BlockStateProperties.OPEN;

    public FenceGateBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
