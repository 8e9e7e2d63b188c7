// Stand-in for Forge's ArrowNockEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Forge's event also carries the hand, level and an ammo flag.
 */
public class ArrowNockEvent extends PlayerEvent {
    private final ItemStack bow;
    private InteractionResultHolder<ItemStack> action;

    public ArrowNockEvent(Player player, ItemStack bow) { super(player); this.bow = bow; }

    public ItemStack getBow() { return bow; }
    public InteractionResultHolder<ItemStack> getAction() { return action; }
    public void setAction(InteractionResultHolder<ItemStack> action) { this.action = action; }
}
