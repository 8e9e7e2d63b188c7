// Stand-in for brigadier's ArgumentType: parses an argument from the rest of the input.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String rest);
}
