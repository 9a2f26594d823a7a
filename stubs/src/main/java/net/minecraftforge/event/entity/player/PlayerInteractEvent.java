// Stand-in for the host (Forge): a player uses or hits a block, or uses an item; cancelling stops it.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;
    private final ItemStack stack;

    /**
     * This stub carries no hand or clicked face, unlike Forge, whose interact events report both.
     */
    public PlayerInteractEvent(Player player, BlockPos pos, ItemStack stack) {
        super(player);
        this.pos = pos;
        this.stack = stack;
    }

    public BlockPos getPos() { return pos; }
    public ItemStack getItemStack() { return stack; }
    public net.minecraft.world.level.Level getLevel() { return getEntity().m_9236_(); }
    public net.minecraft.world.level.Level getWorld() { return getEntity().m_9236_(); }

    public static class RightClickBlock extends PlayerInteractEvent {
        private Event.Result useBlock = Event.Result.DEFAULT;

        public RightClickBlock(Player player, BlockPos pos, ItemStack stack) { super(player, pos, stack); }

        public void setUseBlock(Event.Result value) { useBlock = value; }
        /**
         * Forge names this getter getUseBlock.
         */
        public Event.Result useBlock() { return useBlock; }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, ItemStack stack) { super(player, player.m_20183_(), stack); }
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(Player player, BlockPos pos, ItemStack stack) { super(player, pos, stack); }
    }
}
