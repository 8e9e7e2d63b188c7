// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Player extends LivingEntity {
    public Player(Level level, UUID uuid) {
        super(ForgeRegistries.ENTITIES.getValue(new ResourceLocation("player")), level);
        this.uuid = uuid;
    }

    public enum BedSleepingProblem {
        /**
         * Only two of Minecraft's sleep problems are here.
         */
        NOT_POSSIBLE_NOW, NOT_SAFE
    }
}
