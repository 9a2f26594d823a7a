// Stand-in for the host (brigadier): the command tree; parses a line against it and runs what it finds.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() { return root; }

    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source);
        CommandNode<S> node = root;
        try {
            while (reader.canRead()) {
                CommandNode<S> next = null;
                // This stub follows the first usable child that parses; real brigadier parses each
                // relevant child and keeps the best result, so where two children match, the
                // choice can differ.
                for (CommandNode<S> child : node.getChildren()) {
                    if (child.canUse(source) && child.parse(reader, context)) {
                        next = child;
                        break;
                    }
                }
                if (next == null) {
                    throw new CommandSyntaxException("Unknown or incomplete command, see below for error at position "
                            + reader.getCursor() + ": " + command + "<--[HERE]");
                }
                node = next;
                reader.skipWhitespace();
            }
            if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + command + "<--[HERE]");
            context.withCommand(node.getCommand());
            return new ParseResults<>(context, reader, null);
        } catch (CommandSyntaxException e) {
            return new ParseResults<>(context, reader, e);
        }
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error() != null) throw parse.error();
        return parse.getContext().getCommand().run(parse.getContext().build(parse.getReader().getString()));
    }
}
