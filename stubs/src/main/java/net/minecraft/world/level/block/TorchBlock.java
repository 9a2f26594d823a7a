// Stand-in for the host (Minecraft 1.20 names): a torch: no collision, block light 14.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
        solid = false;
        light = 14;
    }
}
