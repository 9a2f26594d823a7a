// Stand-in for the host (Forge 1.16 names): an event about a block in a level.
package net.minecraftforge.event.world;

import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    protected final net.minecraft.world.level.Level level;
    protected final net.minecraft.core.BlockPos pos;
    protected final net.minecraft.world.level.block.state.BlockState state;

    public BlockEvent(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    /**
     * This stub gives a Level, where Forge's getWorld gives an IWorld.
     */
    public net.minecraft.world.level.Level getWorld() { return level; }
    public net.minecraft.core.BlockPos getPos() { return pos; }
    public net.minecraft.world.level.block.state.BlockState getState() { return state; }

    /** A player breaks a block. */
    public static class BreakEvent extends BlockEvent {
        /**
         * This stub has no experience-drop value, unlike Forge's break event, where listeners can
         * read and set it.
         */
        private final net.minecraft.world.entity.player.Player player;

        public BreakEvent(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state,
                          net.minecraft.world.entity.player.Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public net.minecraft.world.entity.player.Player getPlayer() { return player; }
    }

    /** An entity places a block; the state is the placed block. */
    public static class EntityPlaceEvent extends BlockEvent {
        /**
         * This stub has no block snapshot or placed-against state, unlike Forge.
         */
        private final net.minecraft.world.entity.Entity entity;

        public EntityPlaceEvent(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState placed,
                                net.minecraft.world.entity.Entity entity) {
            super(level, pos, placed);
            this.entity = entity;
        }

        public net.minecraft.world.entity.Entity getEntity() { return entity; }
        public net.minecraft.world.level.block.state.BlockState getPlacedBlock() { return state; }
    }
}
