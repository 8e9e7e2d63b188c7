// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;

/**
 * Unknown ids give new values here; Forge returns a default or null.
 */
public class ForgeRegistries {
    public static final ForgeRegistry<EntityType<?>> ENTITIES = new ForgeRegistry<>(EntityType::new);
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Item::new);
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Block::new);
    public static final ForgeRegistry<Potion> POTIONS = new ForgeRegistry<>(Potion::new);
}
