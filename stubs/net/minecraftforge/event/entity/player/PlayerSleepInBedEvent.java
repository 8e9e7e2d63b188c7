// Stand-in for Forge's PlayerSleepInBedEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent {
    /**
     * In Forge, this starts null and listeners may set it.
     */
    private final Player.BedSleepingProblem result;

    public PlayerSleepInBedEvent(Player player, Player.BedSleepingProblem result) { super(player); this.result = result; }

    public Player.BedSleepingProblem getResultStatus() { return result; }
}
