// Stand-in for a Forge registry: a value for each id, made when first looked up as if the game had registered it.
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Supplier<V> factory;

    public ForgeRegistry(Supplier<V> factory) { this.factory = factory; }

    public V getValue(ResourceLocation id) {
        return values.computeIfAbsent(id, key -> factory.get());
    }
}
