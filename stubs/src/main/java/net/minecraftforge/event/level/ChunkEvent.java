// Stand-in for the host (Forge 1.20 names): a chunk of a level is loaded.
package net.minecraftforge.event.level;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.eventbus.api.Event;

public class ChunkEvent extends Event {
    private final net.minecraft.world.level.Level level;
    private final ChunkAccess chunk;

    public ChunkEvent(net.minecraft.world.level.Level level, ChunkAccess chunk) {
        this.level = level;
        this.chunk = chunk;
    }

    /**
     * This stub gives a Level, where Forge gives a LevelAccessor.
     */
    public net.minecraft.world.level.Level getLevel() { return level; }
    public ChunkAccess getChunk() { return chunk; }

    public static class Load extends ChunkEvent {
        public Load(net.minecraft.world.level.Level level, ChunkAccess chunk) { super(level, chunk); }
    }
}
