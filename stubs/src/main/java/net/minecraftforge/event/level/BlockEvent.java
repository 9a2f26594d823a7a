// Stand-in for the host (Forge 1.20 names): an event about a block in a level. The host posts these
// classes, so listeners of either generation hear them.
package net.minecraftforge.event.level;

public class BlockEvent extends net.minecraftforge.event.world.BlockEvent {
    public BlockEvent(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        super(level, pos, state);
    }

    /**
     * This stub gives a Level, where Forge's getLevel gives a LevelAccessor.
     */
    public net.minecraft.world.level.Level getLevel() { return level; }

    public static class BreakEvent extends net.minecraftforge.event.world.BlockEvent.BreakEvent {
        public BreakEvent(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state,
                          net.minecraft.world.entity.player.Player player) {
            super(level, pos, state, player);
        }

        public net.minecraft.world.level.Level getLevel() { return level; }
    }

    /**
     * This stub has no placed-against state or block snapshot, unlike Forge.
     */
    public static class EntityPlaceEvent extends net.minecraftforge.event.world.BlockEvent.EntityPlaceEvent {
        public EntityPlaceEvent(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState placed,
                                net.minecraft.world.entity.Entity entity) {
            super(level, pos, placed, entity);
        }

        public net.minecraft.world.level.Level getLevel() { return level; }
    }
}
