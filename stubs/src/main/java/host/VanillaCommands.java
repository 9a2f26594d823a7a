// Stand-in for the host (Minecraft's own commands): the few vanilla commands that the jobs use.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.world.level.Level;

/**
 * Registers time set and time add with plain whole numbers, without the game's unit suffixes or
 * its time query.
 */
public final class VanillaCommands {
    private VanillaCommands() {}

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        LiteralArgumentBuilder<CommandSource> set = LiteralArgumentBuilder.<CommandSource>literal("set")
                .then(RequiredArgumentBuilder.<CommandSource, Integer>argument("time", IntegerArgumentType.integer(0))
                        .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"), false)));
        for (String[] named : new String[][] {{"day", "1000"}, {"noon", "6000"}, {"night", "13000"}, {"midnight", "18000"}}) {
            int time = Integer.parseInt(named[1]);
            set.then(LiteralArgumentBuilder.<CommandSource>literal(named[0]).executes(c -> setTime(c.getSource(), time, false)));
        }
        dispatcher.register(LiteralArgumentBuilder.<CommandSource>literal("time")
                .requires(s -> s.func_197034_c(2))
                .then(set)
                .then(LiteralArgumentBuilder.<CommandSource>literal("add")
                        .then(RequiredArgumentBuilder.<CommandSource, Integer>argument("time", IntegerArgumentType.integer(0))
                                .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"), true)))));
    }

    /** "time set" sets the clock of every level; "time add" moves it on. */
    private static int setTime(CommandSource source, int time, boolean add) {
        // Add gives every level the clock of m_129783_ plus the amount, where the game adds the
        // amount to each level's own clock.
        long next = add ? Game.get().server.m_129783_().dayTime() + time : time;
        for (Level level : Game.get().server.levels().values()) level.setDayTime(next);
        source.tell("feedback", "Set the time to " + next);
        return 1;
    }
}
