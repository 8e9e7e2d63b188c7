/*
 * Owns one ImmuneSystem for a player and hands it out only for IMMUNE_SYSTEM. It saves and
 * restores that system's active diseases as a tag keyed by disease id.
 */
package mc.Mitchellbrine.diseasecraft.capability;

import mc.Mitchellbrine.diseasecraft.api.IImmuneSystem;
import mc.Mitchellbrine.diseasecraft.disease.Disease;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class ImmuneProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * A single shared instance, thrown by CommandsManager when the command's target has no immune
     * system.
     */
    public static final NullPointerException IMMUNE_SYSTEM_NOT_FOUND = new NullPointerException("Immune system not found");

    private final ImmuneSystem immune = new ImmuneSystem();
    /**
     * Built once, so every capability lookup reaches the same ImmuneSystem.
     */
    private final LazyOptional<IImmuneSystem> optional = LazyOptional.of(() -> immune);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == CapabilityManagement.IMMUNE_SYSTEM ? optional.cast() : LazyOptional.empty();
    }

    // One key per active disease id
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        immune.getActiveDiseases().forEach(disease -> tag.m_128359_(disease.getBaseID(), ""));
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Each stored key becomes a Disease directly, without contractDisease's checks for a
        // loaded definition or a duplicate.
        tag.m_128431_().forEach(id -> immune.activeDiseases.add(new Disease(id)));
    }

}
