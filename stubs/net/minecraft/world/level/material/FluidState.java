// Stand-in for Minecraft's FluidState: the fluid at a position, by its tag.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class FluidState {
    private final ResourceLocation tag;

    public FluidState(ResourceLocation tag) { this.tag = tag; }

    public boolean m_205070_(ResourceLocation tag) { return tag.equals(this.tag); }
}
