// Stand-in for Minecraft's DamageSource: its id and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    public final String f_19326_;
    private final Entity attacker;

    public DamageSource(String id) { this(id, null); }

    public DamageSource(String id, Entity attacker) { f_19326_ = id; this.attacker = attacker; }

    public Entity m_7639_() { return attacker; }
}
