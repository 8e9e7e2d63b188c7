/*
 * Carries the player, their immune system, the loaded disease definition and the triggering vector
 * to event-bus listeners. Listeners can tell diseases apart by getBaseDisease().getID(), as the
 * test's cancel handler does.
 */
package mc.Mitchellbrine.diseasecraft.api.event;

import mc.Mitchellbrine.diseasecraft.api.DVector;
import mc.Mitchellbrine.diseasecraft.api.IImmuneSystem;
import mc.Mitchellbrine.diseasecraft.disease.DiseaseBase;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted before a vector gives a player a disease; cancelling it keeps the disease away.
 */
@Cancelable
public class ContractDiseaseEvent extends Event {

    private final Player player;
    /**
     * The definition from the current DiseaseManager load, not an active Disease instance.
     */
    private final DiseaseBase baseDisease;
    public final IImmuneSystem immune;
    public final DVector vector;

    public ContractDiseaseEvent(Player player, IImmuneSystem immune, DiseaseBase baseDisease, DVector vector) {
        this.player = player;
        this.immune = immune;
        this.baseDisease = baseDisease;
        this.vector = vector;
    }

    public Player getPlayer() {
        return player;
    }

    public DiseaseBase getBaseDisease() {
        return baseDisease;
    }

}
