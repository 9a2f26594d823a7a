// Stand-in for the host (Forge): the server registers its commands.
package net.minecraftforge.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraftforge.eventbus.api.Event;

public class RegisterCommandsEvent extends Event {
    private final CommandDispatcher<CommandSource> dispatcher;

    public RegisterCommandsEvent(CommandDispatcher<CommandSource> dispatcher) { this.dispatcher = dispatcher; }

    /** One tree for both generations: every source the host makes is a CommandSourceStack. */
    @SuppressWarnings("unchecked")
    public <S extends CommandSource> CommandDispatcher<S> getDispatcher() { return (CommandDispatcher<S>) (CommandDispatcher<?>) dispatcher; }
}
