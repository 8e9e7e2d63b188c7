// Stand-in for Minecraft's Entity: its type, level, id and position, with the capabilities attached to it.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public class Entity extends CapabilityProvider {
    private final EntityType<?> type;
    private final Level level;
    public UUID uuid = UUID.randomUUID();
    public double x, y, z;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Joins the level when built; Minecraft entities join a level only when added to it.
        level.entities.add(this);
        gatherCapabilities();
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_20193_() { return level; }
    public UUID m_142081_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }
    /**
     * The same player-sized box for any type.
     */
    public AABB m_142469_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public boolean m_20069_() { return level.water.contains(new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z))); }
    public boolean m_20071_() { return m_20069_() || level.raining; }
    public BlockPos m_20097_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y - 0.2), (int) Math.floor(z)); }
}
