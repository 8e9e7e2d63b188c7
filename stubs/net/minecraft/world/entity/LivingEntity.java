// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20.0F;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float m_21223_() { return health; }

    public boolean m_6469_(DamageSource source, float amount) {
        // Always full damage and true; Minecraft may reduce, ignore or cancel it.
        health = Math.max(0.0F, health - amount);
        return true;
    }
}
