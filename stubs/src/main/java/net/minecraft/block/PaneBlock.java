// Stand-in for the host (Minecraft 1.16 names): glass pane.
package net.minecraft.block;

public class PaneBlock extends net.minecraft.world.level.block.Block {
    public PaneBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
