// Stand-in for the host (Minecraft 1.20 names).
package net.minecraft.world.level.block;

public class LeavesBlock extends net.minecraft.block.LeavesBlock {
    public LeavesBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
