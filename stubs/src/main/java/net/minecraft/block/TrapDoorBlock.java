// Stand-in for the host (Minecraft 1.16 names): a block that opens and closes.
package net.minecraft.block;

public class TrapDoorBlock extends net.minecraft.world.level.block.Block {
    public TrapDoorBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
        solid = false;
        // Only open here; the game's trapdoor has more properties.
        addProperty(net.minecraft.world.level.block.state.properties.BlockStateProperties.OPEN, false);
    }
}
