// Stand-in for Forge's ShieldBlockEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Not cancelable here, unlike Forge's.
 */
public class ShieldBlockEvent extends LivingEvent {
    private final DamageSource source;

    public ShieldBlockEvent(LivingEntity entity, DamageSource source) { super(entity); this.source = source; }

    public DamageSource getDamageSource() { return source; }
}
