// Stand-in for the host (brigadier): a node of the command tree: a literal word or an argument.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> argument;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private final Command<S> command;

    public CommandNode(String name, ArgumentType<?> argument, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.argument = argument;
        this.requirement = requirement;
        this.command = command;
    }

    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public java.util.Collection<CommandNode<S>> getChildren() { return children.values(); }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.name);
        // A duplicate name merges only children; brigadier also hands over the new node's command
        // when set.
        if (old == null) children.put(node.name, node);
        else node.children.values().forEach(old::addChild);
    }

    /** Reads this node's word at the reader's cursor; false, with the cursor back, when it does not match. */
    public boolean parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (argument == null) {
            if (reader.readUnquotedString().equals(name)) return true;
            reader.setCursor(start);
            return false;
        }
        // Stores the bare value, where brigadier stores a ParsedArgument with its range.
        context.withArgument(name, argument.parse(reader));
        return true;
    }
}
