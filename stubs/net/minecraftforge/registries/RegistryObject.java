// Stand-in for Forge's RegistryObject.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    private final ResourceLocation name;
    private final ForgeRegistry<T> registry;

    private RegistryObject(ResourceLocation name, ForgeRegistry<T> registry) { this.name = name; this.registry = registry; }

    public static <T> RegistryObject<T> create(ResourceLocation name, ForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry);
    }

    /**
     * Never throws here; Forge throws when the entry is absent.
     */
    public T get() { return registry.getValue(name); }
}
