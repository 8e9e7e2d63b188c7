// Stand-in for Forge's EntityStruckByLightningEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

/**
 * Not cancelable here, unlike Forge's.
 */
public class EntityStruckByLightningEvent extends EntityEvent {
    public EntityStruckByLightningEvent(Entity entity) { super(entity); }
}
