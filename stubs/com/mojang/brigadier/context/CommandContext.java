// Stand-in for brigadier's CommandContext.
package com.mojang.brigadier.context;

import java.util.*;

public class CommandContext<S> {
    private final S source;
    public final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }

    public <V> V getArgument(String name, Class<V> clazz) {
        // A name that was never parsed gives null here; brigadier throws IllegalArgumentException.
        return clazz.cast(arguments.get(name));
    }
}
