// Stand-in for the host (Minecraft 1.20 names): a sand block, with the colour of its falling dust.
package net.minecraft.world.level.block;

public class SandBlock extends Block {
    public SandBlock(int dustColor, net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
