// Stand-in for the host (Minecraft 1.20 names).
package net.minecraft.world.level.block;

public class WallTorchBlock extends TorchBlock {
    public WallTorchBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
