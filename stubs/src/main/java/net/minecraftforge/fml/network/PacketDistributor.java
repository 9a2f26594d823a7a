// Stand-in for the host (Forge 1.16 names): who a message goes to.
package net.minecraftforge.fml.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<net.minecraft.entity.player.ServerPlayerEntity> PLAYER =
            new PacketDistributor<>(p -> List.of((ServerPlayer) p));

    protected final Function<T, List<ServerPlayer>> targets;

    protected PacketDistributor(Function<T, List<ServerPlayer>> targets) { this.targets = targets; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(targets.apply(input.get())); }

    /** The players a message goes to. */
    public static class PacketTarget {
        /**
         * Unlike Forge, whose target holds a packet sender, this stub's target is only a list of
         * players.
         */
        public final List<ServerPlayer> players;

        public PacketTarget(List<ServerPlayer> players) { this.players = players; }
    }
}
