/*
 * Sets up one versioned Forge channel and its single message, ImmuneSync, which carries a player's
 * active disease ids from server to client. updateClient builds the message from an immune system.
 * encode and decode write and read a count followed by the ids. handle rebuilds an ImmuneSystem on
 * the client and copies it into the local player's capability.
 */
package mc.Mitchellbrine.diseasecraft.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mc.Mitchellbrine.diseasecraft.api.IDisease;
import mc.Mitchellbrine.diseasecraft.api.IImmuneSystem;
import mc.Mitchellbrine.diseasecraft.capability.CapabilityManagement;
import mc.Mitchellbrine.diseasecraft.capability.ImmuneSystem;
import mc.Mitchellbrine.diseasecraft.disease.Disease;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class DCNetworking {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Connects only when both sides report version 1.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("diseasecraft", "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        // Discriminator 0, used by the only message on the channel.
        CHANNEL.registerMessage(0, ImmuneSync.class, ImmuneSync::encode, ImmuneSync::decode, ImmuneSync::handle);
    }

    // Sends the player's active diseases to its client
    public static void updateClient(ServerPlayer player, IImmuneSystem immune) {
        // Only the ids travel; the client rebuilds bare Disease objects from them.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ImmuneSync(immune.getActiveDiseases().stream().map(IDisease::getBaseID).toList()));
    }

    public record ImmuneSync(List<String> ids) {

        public void encode(FriendlyByteBuf buf) {
            // The count goes first so decode knows how many strings follow; both methods must keep
            // this order.
            buf.m_130130_(ids.size());
            ids.forEach(buf::m_130070_);
        }

        public static ImmuneSync decode(FriendlyByteBuf buf) {
            List<String> ids = new ArrayList<>();
            // Counts down from the read length; a count of 0 yields an empty list, which clears
            // the client's diseases.
            for (int i = buf.m_130242_(); i > 0; i--) {
                ids.add(buf.m_130277_());
            }
            return new ImmuneSync(ids);
        }

        // On the client, which holds no disease data, so the diseases are taken as they come
        public void handle(Supplier<NetworkEvent.Context> context) {
            // enqueueWork runs the change on the client's main thread rather than the network
            // thread.
            context.get().enqueueWork(() -> Minecraft.m_91087_().f_91074_.getCapability(CapabilityManagement.IMMUNE_SYSTEM).ifPresent(immune -> {
                ImmuneSystem received = new ImmuneSystem();
                ids.forEach(id -> received.activeDiseases.add(new Disease(id)));
                // Replaces the client's list rather than merging into it.
                immune.copy(received);
            }));
            context.get().setPacketHandled(true);
        }

    }

}
