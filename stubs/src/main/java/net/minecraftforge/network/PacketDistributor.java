// Stand-in for the host (Forge 1.20 names): who a message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> extends net.minecraftforge.fml.network.PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);

    protected PacketDistributor(Function<T, List<ServerPlayer>> targets) { super(targets); }
}
