// Stand-in for Forge's LivingDestroyBlockEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Not cancelable here, unlike Forge's.
 */
public class LivingDestroyBlockEvent extends LivingEvent {
    private final BlockState state;

    public LivingDestroyBlockEvent(LivingEntity entity, BlockState state) { super(entity); this.state = state; }

    public BlockState getState() { return state; }
}
