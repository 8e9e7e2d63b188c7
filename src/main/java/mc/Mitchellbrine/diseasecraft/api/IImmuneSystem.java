package mc.Mitchellbrine.diseasecraft.api;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public interface IImmuneSystem {

    void onTick(Player player);

    /**
     * @return false when the disease is active already or no such disease is loaded.
     */
    boolean contractDisease(String id);

    List<IDisease> getActiveDiseases();

    void copy(IImmuneSystem other);

}
