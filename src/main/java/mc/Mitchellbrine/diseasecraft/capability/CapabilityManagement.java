/*
 * Declares the immune-system capability and attaches a fresh ImmuneProvider to each player as
 * Forge builds its capabilities. Code elsewhere reaches that provider's ImmuneSystem through
 * getCapability(IMMUNE_SYSTEM).
 */
package mc.Mitchellbrine.diseasecraft.capability;

import mc.Mitchellbrine.diseasecraft.api.IImmuneSystem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CapabilityManagement {

    /**
     * Filled in from the token's generic type; ImmuneProvider compares against this instance by
     * identity.
     */
    public static final Capability<IImmuneSystem> IMMUNE_SYSTEM = CapabilityManager.get(new CapabilityToken<>(){});

    // Gives every player an immune system
    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Non-player entities get no provider from this handler.
        if (event.getObject() instanceof Player) {
            event.addCapability(new ResourceLocation("diseasecraft", "immune_system"), new ImmuneProvider());
        }
    }

}
