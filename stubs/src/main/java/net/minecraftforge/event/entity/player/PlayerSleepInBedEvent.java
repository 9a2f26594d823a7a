// Stand-in for the host (Forge): a player tries to sleep in a bed; a problem set as the result refuses it.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent {
    private final BlockPos pos;
    private Player.BedSleepingProblem problem;

    public PlayerSleepInBedEvent(Player player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }
    public void setResult(Player.BedSleepingProblem value) { problem = value; }
    public Player.BedSleepingProblem problem() { return problem; }
}
