// Stand-in for the host (Minecraft 1.16 names): the server's command tree and how a line is run.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class Commands {
    protected final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) { return LiteralArgumentBuilder.literal(name); }

    public CommandDispatcher<CommandSource> func_197054_a() { return dispatcher; }

    /** Runs a command line (without its slash): parsed, offered to the CommandEvent, then run. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int perform(CommandSource source, String command) {
        ParseResults<CommandSource> parse = dispatcher.parse(command, source);
        CommandEvent event = new CommandEvent((ParseResults) parse);
        if (MinecraftForge.EVENT_BUS.post(event)) return 0;
        try {
            return dispatcher.execute((ParseResults) event.getParseResults());
        } catch (CommandSyntaxException e) {
            source.tell("error", e.getMessage());
            return 0;
        } catch (RuntimeException e) {
            source.tell("error", "An unexpected error occurred trying to execute that command: " + e);
            e.printStackTrace();
            return 0;
        }
    }
}
