/*
 * Mod entry point; its constructor registers the network message that syncs diseases to clients.
 */
package mc.Mitchellbrine.diseasecraft;

import mc.Mitchellbrine.diseasecraft.network.DCNetworking;

import net.minecraftforge.fml.common.Mod;

@Mod("diseasecraft")
public class DiseaseCraft {

    public DiseaseCraft() {
        DCNetworking.register();
    }

}
