// Stand-in for the host (Minecraft 1.16 names): a player on the server.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

/**
 * A teleport prints a line where the game sends a position packet, and the constructor ignores the
 * interaction manager the game keeps.
 */
public class ServerPlayerEntity extends net.minecraft.world.entity.player.Player {
    public net.minecraft.network.play.ServerPlayNetHandler field_71135_a;
    public net.minecraft.server.MinecraftServer field_71133_b;
    public String language = "en_us";

    public ServerPlayerEntity(net.minecraft.world.World level, GameProfile profile) { super(level, profile); }

    public ServerPlayerEntity(net.minecraft.server.MinecraftServer server, net.minecraft.world.server.ServerWorld world, GameProfile profile,
                              net.minecraft.server.management.PlayerInteractionManager manager) {
        super(world, profile);
        field_71133_b = server;
    }

    public net.minecraft.server.level.ServerLevel func_71121_q() { return (net.minecraft.server.level.ServerLevel) field_70170_p; }
    public String getLanguage() { return language; }
    public net.minecraft.advancements.PlayerAdvancements func_192039_O() { return field_71133_b.advancements().of((net.minecraft.server.level.ServerPlayer) this); }

    @Override
    public void func_70634_a(double nx, double ny, double nz) {
        boolean moved = nx != x || ny != y || nz != z;
        super.func_70634_a(nx, ny, nz);
        if (moved) tell(String.format("teleported: %.1f %.1f %.1f in %s", nx, ny, nz, ((net.minecraft.world.level.Level) field_70170_p).dimension));
    }
}
