/*
 * Holds a player's active diseases and, on each tick, rolls every effect of each disease's loaded
 * definition, hurting the player for those whose heap is harm. contractDisease guards the list
 * against unknown and repeated ids. copy replaces the list wholesale, as the client sync handler
 * does.
 */
package mc.Mitchellbrine.diseasecraft.capability;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mc.Mitchellbrine.diseasecraft.api.IDisease;
import mc.Mitchellbrine.diseasecraft.api.IImmuneSystem;
import mc.Mitchellbrine.diseasecraft.data.DataManager;
import mc.Mitchellbrine.diseasecraft.disease.Disease;
import mc.Mitchellbrine.diseasecraft.disease.effect.DEffect;

import net.minecraft.world.entity.player.Player;

public class ImmuneSystem implements IImmuneSystem {

    private static final Random RAND = new Random();
    public List<IDisease> activeDiseases = new ArrayList<>();

    @Override
    public void onTick(Player player) {
        // A copy, as hurting the player may contract another disease
        for (IDisease disease : List.copyOf(activeDiseases)) {
            // Looked up by id on every tick, so a reload's effects apply at once. An id the reload
            // dropped gives null, and getEffects then falls back to an empty list.
            for (DEffect effect : DataManager.effectManager.getEffects(DataManager.diseaseManager.getDiseaseBase(disease.getBaseID()))) {
                // Fires when the roll of 0 to 99 is below tickWeight: 100 always fires, 0 never,
                // 25 about one tick in four.
                if (RAND.nextInt(100) < effect.tickWeight && effect.heap.equals("harm")) {
                    // The modifier is parsed as the damage amount, so "1.5" deals 1.5.
                    player.m_6469_(DataManager.DISEASE_GENERIC, Float.parseFloat(effect.modifier));
                }
            }
        }
    }

    @Override
    public boolean contractDisease(String id) {
        // An unknown id and an already active id both return false.
        if (DataManager.diseaseManager.getDiseaseBase(id) == null || activeDiseases.stream().anyMatch(disease -> disease.getBaseID().equals(id))) {
            return false;
        }
        return activeDiseases.add(new Disease(id));
    }

    @Override
    public List<IDisease> getActiveDiseases() {
        return activeDiseases;
    }

    @Override
    public void copy(IImmuneSystem other) {
        // A new list, so later changes to either system don't reach the other.
        activeDiseases = new ArrayList<>(other.getActiveDiseases());
    }

}
