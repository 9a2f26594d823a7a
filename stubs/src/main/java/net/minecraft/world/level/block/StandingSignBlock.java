// Stand-in for the host (Minecraft 1.20 names): a standing sign, turned in 16 steps; it keeps a sign entity.
package net.minecraft.world.level.block;

import net.minecraft.state.IntegerProperty;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public class StandingSignBlock extends Block {
    public static final IntegerProperty f_56987_ = net.minecraft.state.properties.BlockStateProperties.field_208138_am;

    public StandingSignBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
        solid = false;
        // No waterlogged property, unlike Minecraft's sign.
        addProperty(f_56987_, 0);
    }

    @Override
    public BlockEntity newBlockEntity(net.minecraft.core.BlockPos pos) { return new SignBlockEntity(pos); }
}
