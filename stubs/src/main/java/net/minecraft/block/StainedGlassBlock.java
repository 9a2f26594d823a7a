// Stand-in for the host (Minecraft 1.16 names): stained glass.
package net.minecraft.block;

public class StainedGlassBlock extends net.minecraft.world.level.block.Block {
    public StainedGlassBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
