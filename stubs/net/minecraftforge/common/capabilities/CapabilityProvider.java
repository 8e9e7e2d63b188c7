// Stand-in for Forge's CapabilityProvider: the capabilities attached to an object, saved and loaded with it.
package net.minecraftforge.common.capabilities;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

@SuppressWarnings("unchecked")
public class CapabilityProvider {
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean valid = true;

    protected void gatherCapabilities() {
        AttachCapabilitiesEvent<CapabilityProvider> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        for (ICapabilityProvider provider : capabilities.values()) {
            // The side is always null here; Forge's two-argument form passes the caller's side.
            LazyOptional<T> found = provider.getCapability(cap, null);
            if (valid && found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    /**
     * Only flips the flag; Forge also runs the invalidation listeners attached with the
     * capabilities.
     */
    public void invalidateCaps() { valid = false; }
    public void reviveCaps() { valid = true; }

    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> saved) {
                tag.m_128365_(id.toString(), ((ICapabilitySerializable<CompoundTag>) saved).serializeNBT());
            }
        });
        return tag;
    }

    public void deserializeCaps(CompoundTag tag) {
        capabilities.forEach((id, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> saved && tag.m_128441_(id.toString())) {
                ((ICapabilitySerializable<CompoundTag>) saved).deserializeNBT(tag.m_128469_(id.toString()));
            }
        });
    }
}
