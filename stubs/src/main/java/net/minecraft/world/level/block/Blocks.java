// Stand-in for the host (Minecraft 1.20 names): the vanilla blocks, registered under their ids. Each
// name the mod uses reaches the same block; 1.16's Blocks points at these too.
package net.minecraft.world.level.block;

import net.minecraft.block.GlassBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Air is a plain Block here; the host's air is an AirBlock.
     */
    public static final Block AIR = reg("air", new Block(p(false, true)));
    public static final Block f_50069_ = reg("stone", new Block(p(true, false)));
    public static final Block GRANITE = reg("granite", new Block(p(true, false)));
    public static final Block DIORITE = reg("diorite", new Block(p(true, false)));
    public static final Block ANDESITE = reg("andesite", new Block(p(true, false)));
    public static final Block f_50440_ = reg("grass_block", new GrassBlock(p(true, false)));
    public static final Block f_50493_ = reg("dirt", new Block(p(true, false)));
    public static final Block GRAVEL = reg("gravel", new Block(p(true, false)));
    public static final Block COAL_ORE = reg("coal_ore", new Block(p(true, false)));
    public static final Block IRON_ORE = reg("iron_ore", new Block(p(true, false)));
    public static final Block GOLD_ORE = reg("gold_ore", new Block(p(true, false)));
    public static final Block DIAMOND_ORE = reg("diamond_ore", new Block(p(true, false)));
    public static final Block EMERALD_ORE = reg("emerald_ore", new Block(p(true, false)));
    public static final Block LAPIS_ORE = reg("lapis_ore", new Block(p(true, false)));
    public static final Block REDSTONE_ORE = reg("redstone_ore", new Block(p(true, false)));
    public static final Block f_50752_ = reg("bedrock", new Block(p(true, false)));
    public static final Block f_49992_ = reg("sand", new SandBlock(0xDBD3A0, p(true, false)));
    public static final Block SANDSTONE = reg("sandstone", new Block(p(true, false)));
    public static final Block f_49999_ = reg("oak_log", new RotatedPillarBlock(p(true, false)));
    public static final Block f_50050_ = reg("oak_leaves", new LeavesBlock(p(true, false)));
    public static final Block f_50652_ = reg("cobblestone", new Block(p(true, false)));
    public static final Block MOSSY_COBBLESTONE = reg("mossy_cobblestone", new Block(p(true, false)));
    public static final Block f_50705_ = reg("oak_planks", new Block(p(true, false)));
    public static final Block GLASS = reg("glass", new GlassBlock(p(true, false)));
    public static final Block OAK_DOOR = reg("oak_door", new DoorBlock(p(false, false)));
    public static final Block OAK_TRAPDOOR = reg("oak_trapdoor", new TrapDoorBlock(p(false, false)));
    public static final Block OAK_FENCE_GATE = reg("oak_fence_gate", new FenceGateBlock(p(false, false)));
    public static final Block f_50081_ = reg("torch", new TorchBlock(p(false, false)));
    public static final Block f_50082_ = reg("wall_torch", new WallTorchBlock(p(false, false)));
    public static final Block f_50139_ = reg("soul_torch", new TorchBlock(p(false, false)));
    public static final Block f_50140_ = reg("soul_wall_torch", new WallTorchBlock(p(false, false)));
    public static final Block f_50095_ = reg("oak_sign", new StandingSignBlock(p(false, false)));
    /**
     * The wall sign reuses StandingSignBlock, so it keeps the 16-step rotation and gets a
     * direction property on top; the host builds it as a WallSignBlock, which has a facing and no
     * rotation.
     */
    public static final Block OAK_WALL_SIGN = reg("oak_wall_sign", new StandingSignBlock(p(false, false))
            .with(net.minecraft.state.properties.BlockStateProperties.field_208157_J, net.minecraft.util.Direction.NORTH));
    /**
     * A plain solid Block whose only extra is making a ChestBlockEntity; the host's chest is a
     * ChestBlock with facing, type and waterlogged state.
     */
    public static final Block f_50087_ = reg("chest", new Block(p(true, false)) {
        @Override
        public net.minecraft.world.level.block.entity.BlockEntity newBlockEntity(net.minecraft.core.BlockPos pos) { return new ChestBlockEntity(pos); }
    });
    public static final Block RED_BED = reg("red_bed", new BedBlock(p(false, false)));
    public static final Block f_50028_ = RED_BED;
    public static final Block DISTORTED = reg("magenta_glazed_terracotta", new Block(p(true, false)));

    public static final Block COBBLESTONE = f_50652_;
    public static final Block OAK_PLANKS = f_50705_;
    public static final Block CHEST = f_50087_;

    private static Properties p(boolean solid, boolean air) {
        Properties p = Properties.m_284310_();
        p.solid = solid;
        p.air = air;
        return p;
    }

    private static Block reg(String path, Block block) {
        ForgeRegistries.BLOCKS.register(new net.minecraft.resources.ResourceLocation("minecraft", path), block);
        return block;
    }
}
