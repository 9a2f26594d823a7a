// Stand-in for the host (Minecraft 1.20 names): the vanilla blocks, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = reg("air", new Block(air()));
    public static final Block f_50069_ = reg("stone", new Block(Properties.m_284310_()));
    public static final Block f_50440_ = reg("grass_block", new Block(Properties.m_284310_()));
    public static final Block f_50493_ = reg("dirt", new Block(Properties.m_284310_()));
    public static final Block f_50752_ = reg("bedrock", new Block(Properties.m_284310_()));
    public static final Block OAK_DOOR = reg("oak_door", new DoorBlock(Properties.m_284310_()));
    public static final Block OAK_TRAPDOOR = reg("oak_trapdoor", new TrapDoorBlock(Properties.m_284310_()));
    public static final Block OAK_FENCE_GATE = reg("oak_fence_gate", new FenceGateBlock(Properties.m_284310_()));

    private static Properties air() {
        Properties p = Properties.m_284310_();
        p.air = true;
        p.solid = false;
        return p;
    }

    private static Block reg(String path, Block block) {
        ForgeRegistries.BLOCKS.register(new net.minecraft.resources.ResourceLocation("minecraft", path), block);
        return block;
    }
}
