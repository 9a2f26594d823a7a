// Stand-in for the host (Minecraft 1.16 names): who runs a command: a player or the server console.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.text.ITextComponent;

public class CommandSource {
    protected final Entity entity;
    protected final ServerLevel level;
    protected final MinecraftServer server;
    protected final int permission;

    public CommandSource(Entity entity, ServerLevel level, MinecraftServer server, int permission) {
        this.entity = entity;
        this.level = level;
        this.server = server;
        this.permission = permission;
    }

    public boolean func_197034_c(int level) { return permission >= level; }
    /**
     * toOps is ignored, so feedback goes only to this source, where Minecraft, when it is true,
     * also passes the message on to operators.
     */
    public void func_197030_a(ITextComponent message, boolean toOps) { tell("feedback", message.getString()); }
    public void func_197021_a(ITextComponent message) { tell("error", message.getString()); }

    public net.minecraft.server.level.ServerPlayer func_197035_h() throws CommandSyntaxException {
        if (entity instanceof net.minecraft.server.level.ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** Feedback to the player who ran the command, or to the console. */
    public void tell(String kind, String text) {
        if (entity instanceof net.minecraft.entity.player.PlayerEntity p) host.Out.to(p, kind + ": " + text);
        else host.Out.line("server " + kind + ": " + text);
    }
}
