// Stand-in for brigadier's RequiredArgumentBuilder: a node holding a named argument, which takes the rest of the input.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() { return this; }

    @Override
    public String parse(String input, CommandContext<S> context) {
        context.arguments.put(name, type.parse(input));
        // Always takes the whole rest and never fails; brigadier's arguments read only their own
        // part and may reject it.
        return "";
    }
}
