// Stand-in for Minecraft's FluidTags: the water tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public class FluidTags {
    public static final ResourceLocation f_13131_ = new ResourceLocation("water");
}
