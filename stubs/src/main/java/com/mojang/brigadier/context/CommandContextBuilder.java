// Stand-in for the host (brigadier): a command being parsed: its source, arguments and the command found.
package com.mojang.brigadier.context;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private Command<S> command;

    public CommandContextBuilder(S source) { this.source = source; }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }
    public void withCommand(Command<S> command) { this.command = command; }
    public void withArgument(String name, Object value) { arguments.put(name, value); }
    public CommandContext<S> build(String input) { return new CommandContext<>(source, input, arguments); }
}
