// Stand-in for Minecraft's Level: entities, game time, one biome, rain and the positions that hold water.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class Level {
    private final boolean clientSide;
    public long gameTime;
    public final List<Entity> entities = new ArrayList<>();
    public Biome biome = new Biome(new ResourceLocation("plains"), 0.8F, 0.4F);
    public boolean raining;
    public final Set<BlockPos> water = new HashSet<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }
    public long m_46467_() { return gameTime; }
    /**
     * The same biome at every position, where Minecraft varies it by position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) { return () -> biome; }
    /**
     * Only water or no fluid; other fluids don't exist here.
     */
    public FluidState m_6425_(BlockPos pos) { return new FluidState(water.contains(pos) ? FluidTags.f_13131_ : null); }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return entities.stream().filter(entity -> entity != except && entity.m_142469_().intersects(box)).toList();
    }
}
