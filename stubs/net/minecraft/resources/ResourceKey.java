// Stand-in for Minecraft's ResourceKey: getRegistryName() gives the key's own id, such as a dimension's.
package net.minecraft.resources;

public class ResourceKey<T> {
    private final ResourceLocation name;

    public ResourceKey(ResourceLocation name) { this.name = name; }

    public ResourceLocation getRegistryName() { return name; }
}
