// Stand-in for the host (Minecraft 1.20 names): who runs a command.
package net.minecraft.commands;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack extends net.minecraft.command.CommandSource {
    public CommandSourceStack(Entity entity, ServerLevel level, MinecraftServer server, int permission) {
        super(entity, level, server, permission);
    }

    public net.minecraft.server.level.ServerPlayer m_81375_() throws com.mojang.brigadier.exceptions.CommandSyntaxException { return func_197035_h(); }
    public net.minecraft.world.entity.Entity m_81373_() { return (net.minecraft.world.entity.Entity) entity; }
}
