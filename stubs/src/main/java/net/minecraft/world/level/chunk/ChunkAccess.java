// Stand-in for the host (Minecraft 1.20 names): one 16x16 column of a level; reads and writes go to the
// level's blocks.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkAccess {
    private final Level level;
    private final ChunkPos pos;

    public ChunkAccess(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos m_7697_() { return pos; }
    public BlockState m_8055_(BlockPos p) { return level.blockAt(p); }
    /**
     * Returns old state even if unchanged; Minecraft returns null then.
     */
    public BlockState m_6978_(BlockPos p, BlockState state, boolean moved) { BlockState old = level.blockAt(p); level.setBlockAt(p.func_185334_h(), state); return old; }

    /** The height at a column of this chunk; x and z count within the chunk (0 to 15). */
    public int m_5885_(Heightmap.Types type, int x, int z) { return level.height(pos.m_45604_() + (x & 15), pos.m_45605_() + (z & 15), type.leaves) - 1; }
}
