// Stand-in for the host (Minecraft 1.16 names): glass.
package net.minecraft.block;

public class GlassBlock extends net.minecraft.world.level.block.Block {
    public GlassBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
