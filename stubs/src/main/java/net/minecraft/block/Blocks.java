// Stand-in for the host (Minecraft 1.16 names): the vanilla blocks; each is the same block as its 1.20 name.
package net.minecraft.block;


/**
 * Each constant is the very object held by the other Blocks class, so a block reached by either
 * name compares equal with ==.
 */
public class Blocks {
    public static final Block field_150350_a = net.minecraft.world.level.block.Blocks.AIR;
    public static final Block field_150348_b = net.minecraft.world.level.block.Blocks.f_50069_;
    public static final Block field_196650_c = net.minecraft.world.level.block.Blocks.GRANITE;
    public static final Block field_196654_e = net.minecraft.world.level.block.Blocks.DIORITE;
    public static final Block field_196656_g = net.minecraft.world.level.block.Blocks.ANDESITE;
    public static final Block field_150346_d = net.minecraft.world.level.block.Blocks.f_50493_;
    public static final Block field_150351_n = net.minecraft.world.level.block.Blocks.GRAVEL;
    public static final Block field_150352_o = net.minecraft.world.level.block.Blocks.GOLD_ORE;
    public static final Block field_150365_q = net.minecraft.world.level.block.Blocks.COAL_ORE;
    public static final Block field_150366_p = net.minecraft.world.level.block.Blocks.IRON_ORE;
    public static final Block field_150482_ag = net.minecraft.world.level.block.Blocks.DIAMOND_ORE;
    public static final Block field_150412_bA = net.minecraft.world.level.block.Blocks.EMERALD_ORE;
    public static final Block field_150369_x = net.minecraft.world.level.block.Blocks.LAPIS_ORE;
    public static final Block field_150450_ax = net.minecraft.world.level.block.Blocks.REDSTONE_ORE;
    public static final Block field_150357_h = net.minecraft.world.level.block.Blocks.f_50752_;
    public static final Block field_150354_m = net.minecraft.world.level.block.Blocks.f_49992_;
    public static final Block field_180401_cv = net.minecraft.world.level.block.Blocks.SANDSTONE;
    public static final Block field_150478_aa = net.minecraft.world.level.block.Blocks.f_50081_;
    public static final Block field_196591_bQ = net.minecraft.world.level.block.Blocks.f_50082_;
    public static final Block field_235339_cQ_ = net.minecraft.world.level.block.Blocks.f_50139_;
    public static final Block field_235340_cR_ = net.minecraft.world.level.block.Blocks.f_50140_;
    public static final Block field_196850_iN = net.minecraft.world.level.block.Blocks.DISTORTED;
    public static final Block field_222384_bX = net.minecraft.world.level.block.Blocks.f_50095_;
    public static final Block field_222392_ch = net.minecraft.world.level.block.Blocks.OAK_WALL_SIGN;
}
