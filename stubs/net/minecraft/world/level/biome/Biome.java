// Stand-in for Minecraft's Biome.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceLocation;

public class Biome {
    private final ResourceLocation name;
    private final float temperature;
    private final float downfall;

    public Biome(ResourceLocation name, float temperature, float downfall) {
        this.name = name;
        this.temperature = temperature;
        this.downfall = downfall;
    }

    public ResourceLocation getRegistryName() { return name; }
    public float m_47554_() { return temperature; }
    public float m_47548_() { return downfall; }
}
