/*
 * Each time a server-side chunk loads, every column whose surface lies in the classic plains biome
 * has its top layers scanned. Six vanilla blocks found there are swapped for the mod's classic
 * versions, written straight into the chunk. The biome is tested once per column, at the surface
 * height. Replaced blocks no longer match any branch, so reloading an already converted chunk
 * changes nothing more.
 */
package com.dormevo.thedb.handler;

import com.dormevo.thedb.TheDB;
import com.dormevo.thedb.worldgen.ClassicPlainsBiome;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb")
public class ClassicPlainsHandler {

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        ChunkAccess chunk = event.getChunk();

        int minX = chunk.m_7697_().m_45604_();
        int minZ = chunk.m_7697_().m_45605_();

        // One mutable position is reused for the biome lookup and the block walk, avoiding an
        // allocation per block.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = minX + x;
                int worldZ = minZ + z;

                // Heights come from the chunk's heightmap using local 0 to 15 coordinates, while
                // biome and block reads use world coordinates.
                int topY = chunk.m_5885_(Heightmap.Types.WORLD_SURFACE, x, z);

                Holder<Biome> biomeHolder = level.m_204166_(pos.m_122178_(worldX, topY, worldZ));
                if (biomeHolder.m_203565_(ClassicPlainsBiome.CLASSIC_PLAINS_KEY)) {
                    // Replace vanilla blocks in the top 12 layers with their classic variants
                    for (int y = topY; y >= Math.max(level.m_141937_(), topY - 12); y--) {
                        pos.m_122178_(worldX, y, worldZ);
                        BlockState state = chunk.m_8055_(pos);

                        if (state.m_60713_(Blocks.f_50440_)) {
                            // The same trailing false is passed to every replacement here.
                            chunk.m_6978_(pos, TheDB.CLASSIC_GRASS_BLOCK.get().m_49966_(), false);
                        } else if (state.m_60713_(Blocks.f_50493_)) {
                            chunk.m_6978_(pos, TheDB.CLASSIC_DIRT.get().m_49966_(), false);
                        } else if (state.m_60713_(Blocks.f_49999_)) {
                            chunk.m_6978_(pos, TheDB.CLASSIC_OAK_LOG.get().m_49966_(), false);
                        } else if (state.m_60713_(Blocks.f_50050_)) {
                            chunk.m_6978_(pos, TheDB.CLASSIC_OAK_LEAVES.get().m_49966_(), false);
                        } else if (state.m_60713_(Blocks.f_50652_)) {
                            chunk.m_6978_(pos, TheDB.CLASSIC_COBBLESTONE.get().m_49966_(), false);
                        } else if (state.m_60713_(Blocks.f_49992_)) {
                            chunk.m_6978_(pos, TheDB.CLASSIC_SAND.get().m_49966_(), false);
                        }
                    }
                }
            }
        }
    }
}
