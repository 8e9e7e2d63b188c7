// Stand-in for brigadier's CommandDispatcher: the command tree, walked word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> nodes = roots;
        Command<S> command = null;
        for (String rest = input; !rest.isEmpty(); ) {
            String after = null;
            // The first node that matches wins, with no backtracking; brigadier tries every
            // matching child and keeps the parse that got furthest.
            for (ArgumentBuilder<S, ?> node : nodes) {
                if ((after = node.parse(rest, context)) != null) {
                    nodes = node.arguments;
                    command = node.command;
                    break;
                }
            }
            if (after == null) {
                throw new CommandSyntaxException("Unknown command: " + input);
            }
            rest = after;
        }
        if (command == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return command.run(context);
    }
}
