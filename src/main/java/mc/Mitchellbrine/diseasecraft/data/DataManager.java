/*
 * Holds the damage sources and the three static managers the mod reads, and hands the disease
 * manager to Forge as a reload listener. Only diseaseManager is registered; its reload builds
 * fresh vector and effect managers into the other two fields.
 */
package mc.Mitchellbrine.diseasecraft.data;

import mc.Mitchellbrine.diseasecraft.disease.DiseaseManager;
import mc.Mitchellbrine.diseasecraft.disease.effect.EffectManager;
import mc.Mitchellbrine.diseasecraft.disease.vector.VectorManager;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DataManager {

    public static final DamageSource TETANUS = new DamageSource("tetanus");
    /**
     * Damage source for the harm effects ImmuneSystem rolls each tick.
     */
    public static final DamageSource DISEASE_GENERIC = new DamageSource("disease");

    // Replaced on every reload of the disease data
    public static VectorManager vectorManager = new VectorManager();
    public static EffectManager effectManager = new EffectManager();
    public static DiseaseManager diseaseManager = new DiseaseManager();

    @SubscribeEvent
    public static void addReloadListeners(AddReloadListenerEvent event) {
        event.addListener(diseaseManager);
    }

}
