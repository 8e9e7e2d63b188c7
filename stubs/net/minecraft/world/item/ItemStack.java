// Stand-in for Minecraft's ItemStack: an item, and the potion it holds.
package net.minecraft.world.item;

import net.minecraft.world.item.alchemy.Potion;

public class ItemStack {
    private final Item item;
    public Potion potion;

    public ItemStack(Item item) { this.item = item; }

    public Item m_41720_() { return item; }
}
