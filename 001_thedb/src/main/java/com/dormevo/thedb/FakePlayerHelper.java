/*
 * Builds a server player entity around a given profile so that other code can put its profile into
 * packets; this method adds it to no world or player list.
 */
package com.dormevo.thedb;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.server.ServerWorld;

public class FakePlayerHelper {
    public static ServerPlayerEntity makeFakePlayer(MinecraftServer server, GameProfile profile) {
        ServerWorld world = server.func_241755_D_();
        PlayerInteractionManager interactionManager = new PlayerInteractionManager(world);
        return new ServerPlayerEntity(server, world, profile, interactionManager);
    }
}
