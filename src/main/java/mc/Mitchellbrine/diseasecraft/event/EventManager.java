/*
 * Static handlers on the Forge event bus tie a player's immune-system capability into the game's
 * lifecycle. Each player's update tick drives that capability's onTick. When a player is cloned
 * after death, its state is copied to the new player, and on login it is sent to the client
 * through DCNetworking. Two other handlers react to a tetanus contract event and to right-clicks
 * on blocks, and the command-registration handler hands the dispatcher to CommandsManager.
 */
package mc.Mitchellbrine.diseasecraft.event;

import mc.Mitchellbrine.diseasecraft.api.IImmuneSystem;
import mc.Mitchellbrine.diseasecraft.api.event.ContractDiseaseEvent;
import mc.Mitchellbrine.diseasecraft.capability.CapabilityManagement;
import mc.Mitchellbrine.diseasecraft.commands.CommandsManager;
import mc.Mitchellbrine.diseasecraft.data.DataManager;
import mc.Mitchellbrine.diseasecraft.network.DCNetworking;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EventManager {

    // Ticks the immune system of every player
    @SubscribeEvent
    public static void entityTick(LivingEvent.LivingUpdateEvent event) {
        // Only players are handled, so other living entities pass through untouched.
        if (event.getEntity() instanceof Player) {
            var entity = (Player) event.getEntity();
            // The presence check comes first, so a player without the capability is skipped
            // quietly instead of reaching the orElseThrow on the next line.
            if (entity.getCapability(CapabilityManagement.IMMUNE_SYSTEM) != null && entity.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
                IImmuneSystem immune = entity.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system not found in player" + entity.m_20149_()));
                immune.onTick(entity);
            }
        }
    }

    // example contract test
    @SubscribeEvent
    public static void contractEvent(ContractDiseaseEvent event) {
        // The ID comparison ignores case, so "DiseaseCraft:Tetanus" also matches, while every
        // other disease falls through with no effect.
        if (event.getBaseDisease().getID().equalsIgnoreCase("diseasecraft:tetanus")) {
            event.getPlayer().m_6469_(DataManager.TETANUS, 0.5F);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommandEvent(RegisterCommandsEvent event) {
        CommandsManager.registerCommands(event.getDispatcher());
    }

    // Clones capabilities to new player on spawn if they died
    @SubscribeEvent
    public static void respawnEvent(PlayerEvent.Clone event) {
        // Only clones caused by death copy state here, and any other clone is left alone.
        if (event.isWasDeath()) {
            // revive the old player's capabilities so they can be read
            event.getOriginal().reviveCaps();
            event.getOriginal().reviveCaps();
            // The copy happens only when both the old and the new player expose the capability,
            // and otherwise nothing is copied and no error is raised.
            event.getOriginal().getCapability(CapabilityManagement.IMMUNE_SYSTEM).ifPresent(oldStore -> event.getEntity().getCapability(CapabilityManagement.IMMUNE_SYSTEM).ifPresent(newStore -> newStore.copy(oldStore)));
            // Once the copy is done, the old player's capabilities are invalidated again, undoing
            // the earlier revive.
            event.getOriginal().invalidateCaps();
        }
    }

    // Sync stats when first connecting to the game
    @SubscribeEvent
    public static void joinWorldSync(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are synced, and the orElseThrow fails with its message if the
        // capability is not yet attached at login.
        if (event.getPlayer() instanceof ServerPlayer) {
            DCNetworking.updateClient(((ServerPlayer) event.getPlayer()), event.getPlayer().getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Player does not have an immune system, is this too early?")));
        }
    }

    @SubscribeEvent
    public static void waterBottleFill(PlayerInteractEvent.RightClickBlock event) {
        BlockHitResult result = event.getHitVec();
        if (!event.getWorld().m_5776_() && event.getItemStack().m_41720_() == Items.f_42590_) {
            // The handler goes on only while the cancellation result is still PASS.
            if (event.getCancellationResult() == InteractionResult.PASS) {
                // The same neighbouring position, built from the hit position and the hit face, is
                // used for the fluid-tag test and for both name lookups below.
                if (event.getWorld().m_6425_(result.m_82425_().m_142300_(event.getHitVec().m_82434_())).m_205070_(FluidTags.f_13131_)) {
                    // "ocean" is tested before "river", so a name containing both takes only the
                    // first branch, and a name containing neither does nothing.
                    if (event.getWorld().m_204166_(result.m_82425_().m_142300_(result.m_82434_())).m_203334_().getRegistryName().m_135815_().contains("ocean")) {
                        System.out.println("Test!");
                    } else if (event.getWorld().m_204166_(result.m_82425_().m_142300_(result.m_82434_())).m_203334_().getRegistryName().m_135815_().contains("river")) {
                        System.out.println("T3st!");
                    }
                }
            }
        }
    }

}
