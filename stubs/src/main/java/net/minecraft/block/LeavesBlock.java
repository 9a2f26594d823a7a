// Stand-in for the host (Minecraft 1.16 names).
package net.minecraft.block;

public class LeavesBlock extends net.minecraft.world.level.block.Block {
    /**
     * No distance or persistent properties here, unlike the game.
     */
    public LeavesBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
