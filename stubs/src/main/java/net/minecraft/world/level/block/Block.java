// Stand-in for the host (Minecraft 1.20 names): a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends net.minecraft.block.Block {
    public Block(BlockBehaviour.Properties properties) {
        air = properties.air;
        solid = properties.solid;
    }

    public BlockState m_49966_() { return func_176223_P(); }
}
