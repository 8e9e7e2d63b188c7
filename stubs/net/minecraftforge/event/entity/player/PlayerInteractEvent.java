// Stand-in for Forge's PlayerInteractEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(Player player) { super(player); }

    public Level getWorld() { return getPlayer().m_20193_(); }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, Entity target) { super(player); this.target = target; }

        public Entity getTarget() { return target; }
    }

    /**
     * Not cancelable here, unlike Forge's.
     */
    public static class RightClickBlock extends PlayerInteractEvent {
        private final ItemStack stack;
        private final BlockHitResult hitVec;

        public RightClickBlock(Player player, ItemStack stack, BlockHitResult hitVec) {
            super(player);
            this.stack = stack;
            this.hitVec = hitVec;
        }

        public ItemStack getItemStack() { return stack; }
        public BlockHitResult getHitVec() { return hitVec; }
        /**
         * Always PASS here; Forge returns what a listener set, PASS by default.
         */
        public InteractionResult getCancellationResult() { return InteractionResult.PASS; }
    }
}
