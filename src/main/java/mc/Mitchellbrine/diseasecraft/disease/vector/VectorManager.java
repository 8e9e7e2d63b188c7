/*
 * Registers disease vectors, each a trigger type string plus a parameter string, and turns Forge
 * game events into chances for a player to contract the diseases tied to them. fromJSONObject and
 * fromCompoundTag build a DVector from disease data and index it three ways: in the vectors and
 * types lists, by type in vectorsByType, and against its diseases in diseasesByVector. The static
 * handlers are subscribed to the FORGE bus and all read the shared DataManager.vectorManager
 * instance, so vectors must be loaded there before any event can match. Each handler checks that
 * its type string is registered, fetches the player's immune system capability and tests its
 * condition against vect.params. It then passes the result to contractTest, which rolls once per
 * linked disease using the static RAND.
 */
package mc.Mitchellbrine.diseasecraft.disease.vector;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mc.Mitchellbrine.diseasecraft.api.DVector;
import mc.Mitchellbrine.diseasecraft.api.IDisease;
import mc.Mitchellbrine.diseasecraft.api.IImmuneSystem;
import mc.Mitchellbrine.diseasecraft.api.event.ContractDiseaseEvent;
import mc.Mitchellbrine.diseasecraft.capability.CapabilityManagement;
import mc.Mitchellbrine.diseasecraft.capability.ImmuneProvider;
import mc.Mitchellbrine.diseasecraft.data.DataManager;
import mc.Mitchellbrine.diseasecraft.disease.DiseaseBase;
import mc.Mitchellbrine.diseasecraft.disease.effect.DEffect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.entity.player.ArrowNockEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Basic vector handling system.
 */
@Mod.EventBusSubscriber(bus= Mod.EventBusSubscriber.Bus.FORGE)
public class VectorManager {

    /**
     * Vectors are segmented into multiple sub-objects:<br>
     * Base String type - the type of vector to be used, usually a trigger of some kind like <i>diseasecraft:entity_interact</i>. <br><br>
     * Second String **unrequired** params - depended upon by the type of trigger, also used by certain events that require additional parameters.
     * Example: <i>@BiomeGroup1</i><br><br>
     * These are similar to how effects and symptoms work, but are also triggers for said effects/symptoms, thus their name.
     */

    private static Random RAND;
    /**
     * Every registration not already tied to the same disease appends here without a duplicate
     * check, so a vector shared by two diseases appears twice.
     */
    public List<DVector> vectors = new ArrayList<>();
    /**
     * Handlers test membership here before calling vectorsByType.get; both registration methods
     * add the type here and give it a list in vectorsByType in the same call, so a type found here
     * has a list to iterate.
     */
    public List<String> types = new ArrayList<>();
    /**
     * Maps a type string to its distinct vectors; the contains check before adding keeps each list
     * free of vectors that compare equal.
     */
    private Map<String,List<DVector>> vectorsByType = new HashMap<>();
    /**
     * Maps each vector to the diseases it can transmit; because DVector is the HashMap key, a
     * freshly built DVector finds an existing entry only through DVector's equals and hashCode.
     */
    private Map<DVector,List<DiseaseBase>> diseasesByVector = new HashMap<>();

    /**
     * Reseeds the static RAND with a fixed seed, so creating a new manager restarts the single
     * roll sequence that every handler and contractTest share.
     */
    public VectorManager(){
        RAND = new Random(525600L);
    }

    /**
     * Gets all vectors by a specific type.
     * @param type The specific type of the vector.
     * @return A list of DVectors with that specific type.
     */
    public List<DVector> getVectorsByType(String type){
        // A type that was never registered yields null rather than an empty list, so callers must
        // check for null or test the types list first.
        return vectorsByType.get(type);
    }

    /**
     * Gets all diseases by a specific vector.
     * @param type The vector that you are looking for diseases by.
     * @return A list of DiseaseBases that use this vector, if found.
     */
    public List<DiseaseBase> getDiseasesByVector(DVector type){
        // A null vector returns null without touching the map; an unregistered vector also gives
        // null from the map lookup.
        return type != null ? diseasesByVector.get(type) : null;
    }

    /**
     *
     * @param base Disease base this is tied to.
     * @param obj JSON object modeled after {@link DiseaseBase}.vector_triggers.
     * @return A DVector with all appropriate loads in place.
     */
    public DVector fromJSONObject(DiseaseBase base, JsonObject obj){
        // A missing "heap" key gives empty params, which several handlers read as "no filter"; for
        // example {"type":"diseasecraft:in_water"} becomes type "diseasecraft:in_water" with
        // params "".
        DVector vect = new DVector(obj.get("type").getAsString(),obj.has("heap") ? obj.get("heap").getAsString() : "");
        // Registering the same vector again for the same disease returns at once, so reloading a
        // disease does not add further entries to the lists below.
        if (diseasesByVector != null && diseasesByVector.containsKey(vect) && diseasesByVector.get(vect).contains(base)){
            return vect;
        }
        // These appends happen before any duplicate check, so only the early return above prevents
        // repeated entries for the same disease.
        vectors.add(vect);
        types.add(vect.type);
        // Reuses the existing list for this type when there is one, so the add below mutates the
        // list already stored in the map; replace then writes back that same object.
        List<DVector> vecs = new ArrayList<>();
        if (vectorsByType.containsKey(vect.type) && vectorsByType.get(vect.type) != null){
            vecs = vectorsByType.get(vect.type);
        }
        if (!vecs.contains(vect)){
            vecs.add(vect);
        }
        if (vectorsByType.containsKey(vect.type)){
            vectorsByType.replace(vect.type,vecs);
        } else {
            vectorsByType.put(vect.type,vecs);
        }

        // Same fetch-or-create pattern as for types: one list per vector, and a disease is added
        // only if it is not already present.
        List<DiseaseBase> bases = new ArrayList<>();
        if (diseasesByVector.containsKey(vect) && diseasesByVector.get(vect) != null){
            bases = diseasesByVector.get(vect);
        }
        if (!bases.contains(base)){
            bases.add(base);
        }

        if (diseasesByVector.containsKey(vect)){
            diseasesByVector.replace(vect,bases);
        } else {
            diseasesByVector.put(vect,bases);
        }

        // Rechecks that the vector is in all three indexes and is linked to this base; it returns
        // vect when they agree and null otherwise.
        return vectors != null && vectors.contains(vect) && diseasesByVector != null && diseasesByVector.containsKey(vect) && diseasesByVector.get(vect).contains(base) ? vect : null;
    }

    /**
     * Inverse of fromJSONObject: "heap" is written only for non-blank params, so params of "  "
     * come back as "" when read again.
     */
    public JsonObject toJSONObject(DVector vector){
        JsonObject obj = new JsonObject();
        obj.addProperty("type", vector.type);
        if (!vector.params.isBlank()){
            obj.addProperty("heap", vector.params);
        }
        return obj;
    }

    /**
     *
     * @param base Disease base this is tied to.
     * @param obj Compound tag modeled after {@link DiseaseBase}.vector_triggers.
     * @return A DVector with all appropriate loads in place.
     */
    public DVector fromCompoundTag(DiseaseBase base, CompoundTag obj){
        // Same steps as fromJSONObject, but fields are read from NBT: m_128441_("heap") decides
        // whether m_128461_("heap") is used, otherwise params default to "".
        DVector vect = new DVector(obj.m_128461_("type"),obj.m_128441_("heap") ? obj.m_128461_("heap") : "");
        // Same early return as the JSON path, so a disease loaded from JSON and then from NBT does
        // not duplicate its links.
        if (diseasesByVector != null && diseasesByVector.containsKey(vect) && diseasesByVector.get(vect).contains(base)){
            return vect;
        }
        vectors.add(vect);
        types.add(vect.type);
        List<DVector> vecs = new ArrayList<>();
        if (vectorsByType.containsKey(vect.type) && vectorsByType.get(vect.type) != null){
            vecs = vectorsByType.get(vect.type);
        }
        if (!vecs.contains(vect)){
            vecs.add(vect);
        }
        if (vectorsByType.containsKey(vect.type)){
            vectorsByType.replace(vect.type,vecs);
        } else {
            vectorsByType.put(vect.type,vecs);
        }

        List<DiseaseBase> bases = new ArrayList<>();
        if (diseasesByVector.containsKey(vect) && diseasesByVector.get(vect) != null){
            bases = diseasesByVector.get(vect);
        }
        if (!bases.contains(base)){
            bases.add(base);
        }

        if (diseasesByVector.containsKey(vect)){
            diseasesByVector.replace(vect,bases);
        } else {
            diseasesByVector.put(vect,bases);
        }

        return vectors != null && vectors.contains(vect) && diseasesByVector != null && diseasesByVector.containsKey(vect) && diseasesByVector.get(vect).contains(base) ? vect : null;
    }

    /**
     *
     * @param event Entity interaction event used.
     */
    @SubscribeEvent
    public static void entity_interact(PlayerInteractEvent.EntityInteract event){
        // The types check must come first, because vectorsByType.get returns null for an
        // unregistered type and the for loop would then throw.
        if (DataManager.vectorManager.types.contains("diseasecraft:entity_interact")){
            Player player = event.getPlayer();
            // This handler does not check isPresent first, so a player without the capability
            // makes orElseThrow throw a NullPointerException naming the player's m_142081_()
            // value.
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:entity_interact")){
                // params holds an entity registry name, for example "minecraft:cow", resolved with
                // RegistryObject.create and compared by identity with the target's m_6095_().
                contractTest(player,immune,vect,event.getTarget().m_6095_() == RegistryObject.create(new ResourceLocation(vect.params), ForgeRegistries.ENTITIES).get());
            }
        }
    }

    /**
     *
     * @param event Awakening event used.
     */
    @SubscribeEvent
    public static void player_awaken(PlayerWakeUpEvent event){
        if (DataManager.vectorManager.types.contains("diseasecraft:player_awaken")){
            Player player = event.getPlayer();
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            // Wake-up vectors have no condition, so each one goes straight to the per-disease
            // probability roll.
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:player_awaken")){
                contractTest(player,immune,vect);
            }
        }
    }

    /**
     * Checks for multiple events.
     * @param event Update living event used.
     */
    @SubscribeEvent
    public static void entity_AABBandInwater_Biome(LivingEvent.LivingUpdateEvent event){
        // Only players are checked; this event fires for every living entity on each update.
        if (!(event.getEntityLiving() instanceof Player)) return;
        Player player = (Player) event.getEntityLiving();
        // Work is limited to world times (m_46467_()) divisible by 20: at time 45, 45 % 20 = 5
        // returns early, while at time 60 all checks below run.
        if (player.m_20193_().m_46467_() % 20 != 0) return;
        if (DataManager.vectorManager.types.contains("diseasecraft:entity_aabb") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent() && event.getEntityLiving().m_20193_().m_46467_() % 20 == 0){
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            // The box from m_142469_() is passed through m_82400_(2.0d), and the entity list from
            // m_45933_ is gathered once and reused for every entity_aabb vector.
            AABB box = player.m_142469_().m_82400_(2.0d);
            List<Entity> entities = player.m_20193_().m_45933_(player,box);
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:entity_aabb")){
                for (Entity entity : entities){
                    // contractTest runs once per matching entity, so three matching entities in
                    // the box give three separate rolls for the same vector.
                    if (entity.m_6095_() != RegistryObject.create(new ResourceLocation(vect.params), ForgeRegistries.ENTITIES).get()) continue;
                    contractTest(player,immune,vect);
                }
            }
        }
        if (DataManager.vectorManager.types.contains("diseasecraft:inwater_biome") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()){
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:inwater_biome")){
                // Both m_20069_() and the biome's registry name must match; the biome comes from
                // m_204166_(m_20097_()).m_203334_() and is compared with params as a full string
                // such as "minecraft:swamp".
                contractTest(player,immune,vect,player.m_20069_() && player.m_20193_().m_204166_(player.m_20097_()).m_203334_().getRegistryName().toString().equals(vect.params));
            }
        }
        if (DataManager.vectorManager.types.contains("diseasecraft:inwater_temp") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()){
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:inwater_temp")){
                // params are parsed as a float threshold that m_47554_() must reach; for params
                // "0.8", a value of 0.9 passes and 0.7 fails, and non-numeric params throw
                // NumberFormatException.
                contractTest(player,immune,vect,player.m_20069_() && player.m_20193_().m_204166_(player.m_20097_()).m_203334_().m_47554_() >= Float.parseFloat(vect.params));
            }
        }
        if (DataManager.vectorManager.types.contains("diseasecraft:in_biome") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()){
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:in_biome")){
                // Same biome name comparison as inwater_biome, but with no water condition.
                contractTest(player,immune,vect,player.m_20193_().m_204166_(player.m_20097_()).m_203334_().getRegistryName().toString().equals(vect.params));
            }
        }
        if (DataManager.vectorManager.types.contains("diseasecraft:biome_temp_and_downfall") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()){
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> ImmuneProvider.IMMUNE_SYSTEM_NOT_FOUND);
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:biome_temp_and_downfall")){
                // params are "a" or "a;b". With two parts, a negative a requires m_47554_() <=
                // |a|, otherwise >= a, and b tests m_47548_() the same way; both must hold. For
                // example "-0.5;0.8" needs m_47554_() <= 0.5 and m_47548_() >= 0.8. With one part,
                // only a positive value uses >=, so "0" means m_47554_() <= 0, while a 0 in the
                // two-part form uses >= 0.
                contractTest(player,immune,vect,vect.params.split(";").length > 1 ? (Float.parseFloat(vect.params.split(";")[0]) < 0 ?  (player.m_20193_().m_204166_(player.m_20097_()).m_203334_().m_47554_() <= Math.abs(Float.parseFloat(vect.params.split(";")[0]))) : (player.m_20193_().m_204166_(player.m_20097_()).m_203334_().m_47554_() >= Float.parseFloat(vect.params.split(";")[0]))) && (Float.parseFloat(vect.params.split(";")[1]) < 0 ? (player.m_20193_().m_204166_(player.m_20097_()).m_203334_().m_47548_() <= Math.abs(Float.parseFloat(vect.params.split(";")[1]))) : (player.m_20193_().m_204166_(player.m_20097_()).m_203334_().m_47548_() >= Float.parseFloat(vect.params.split(";")[1]))) : (Float.parseFloat(vect.params) > 0 ? (player.m_20193_().m_204166_(player.m_20097_()).m_203334_().m_47554_() >= Float.parseFloat(vect.params)) : (player.m_20193_().m_204166_(player.m_20097_()).m_203334_().m_47554_() <= Math.abs(Float.parseFloat(vect.params)))));
            }
        }
        if (DataManager.vectorManager.types.contains("diseasecraft:in_water") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()){
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> ImmuneProvider.IMMUNE_SYSTEM_NOT_FOUND);
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:in_water")){
                // The only condition is m_20069_().
                contractTest(player,immune,vect,player.m_20069_());
            }
        }
        if (DataManager.vectorManager.types.contains("diseasecraft:is_wet") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()){
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> ImmuneProvider.IMMUNE_SYSTEM_NOT_FOUND);
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:is_wet")){
                // The only condition is m_20071_().
                contractTest(player,immune,vect,player.m_20071_());
            }
        }
    }

    /**
     *
     * @param event Consume event used.
     */
    @SubscribeEvent
    public static void use_item(LivingEntityUseItemEvent.Start event){
        if (event.getEntityLiving() instanceof Player){
            Player player = (Player)event.getEntityLiving();
            // Without the capability the method returns here, which also skips the effect loop
            // below.
            if (!player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) return;
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            // The vector check and the effect loop below are independent: effects still run when
            // no use_item vector is registered.
            if (DataManager.vectorManager.types.contains("diseasecraft:use_item")){
                for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:use_item")){
                    // params name an item, resolved through ForgeRegistries.ITEMS and compared
                    // with the used stack's m_41720_().
                    contractTest(player,immune,vect,event.getItem().m_41720_() == RegistryObject.create(new ResourceLocation(vect.params), ForgeRegistries.ITEMS).get());
                }
            }
            // For each active disease, the effects of its base are scanned for use_item entries;
            // each entry rolls RAND.nextInt(100) against tickWeight, so a weight of 25 passes on
            // 25 of the 100 outcomes, 0 never passes and 100 always does.
            for (IDisease disease : immune.getActiveDiseases()){
                List<DEffect> effects = DataManager.effectManager.getEffects(DataManager.diseaseManager.getDiseaseBase(disease.getBaseID()));
                effects.forEach(effect -> {
                    if (effect.isVecTrig()){
                        effect.getVecTrigByType("diseasecraft:use_item").forEach(basicEffect -> {
                            if (RAND.nextInt(100) < basicEffect.tickWeight){
                                // Only heap "harm" has an action. A modifier such as
                                // "minecraft:apple,2.0" deals 2.0 through m_6469_ only when the
                                // used item matches; a modifier such as "3" deals 3.0 for any
                                // item.
                                switch (basicEffect.heap) {
                                    case "harm":
                                        if (basicEffect.modifier.split(",").length > 1){
                                            if (event.getItem().m_41720_() == RegistryObject.create(new ResourceLocation(basicEffect.modifier.split(",")[0]), ForgeRegistries.ITEMS).get()){
                                                    player.m_6469_(DataManager.DISEASE_GENERIC, Float.parseFloat(basicEffect.modifier.split(",")[1]));
                                            }
                                            break;
                                        } else {
                                            player.m_6469_(DataManager.DISEASE_GENERIC, Float.parseFloat(basicEffect.modifier));
                                        }
                                        break;
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     *
     * @param event Lightning event used.
     */
    @SubscribeEvent
    public static void lightning(EntityStruckByLightningEvent event){
        if (event.getEntity() instanceof Player){
            Player player = (Player) event.getEntity();
            if (DataManager.vectorManager.types.contains("diseasecraft:lightning")){
                // Unlike most handlers, there is no isPresent check, so a player without the
                // capability triggers the NullPointerException.
                IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
                for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:lightning")){
                    contractTest(player,immune,vect);
                }
            }
        }
    }

    /**
     *
     * @param event Equipment change event used.
     */
    @SubscribeEvent
    public static void equip_change_(LivingEquipmentChangeEvent event) {
        if (event.getEntityLiving() instanceof Player){
            Player player = (Player) event.getEntityLiving();
            // The type name is built from the slot's m_20751_() in lower case, so each slot has
            // its own type, "diseasecraft:equip_change_" followed by that name.
            if (DataManager.vectorManager.types.contains("diseasecraft:equip_change_" + event.getSlot().m_20751_().toLowerCase())){
                IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
                for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:equip_change_" + event.getSlot().m_20751_().toLowerCase())){
                    // Matches when the newly equipped stack (getTo()) is the item named in params.
                    contractTest(player,immune,vect,event.getTo().m_41720_() == RegistryObject.create(new ResourceLocation(vect.params), ForgeRegistries.ITEMS).get());
                }
            }
        }
    }

    /**
     *
     * @param event Damage event used.
     */
    @SubscribeEvent
    public static void damage_(LivingHurtEvent event) {
        if (event.getEntityLiving() instanceof Player){
            Player player = (Player) event.getEntityLiving();
            if (!player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) return;
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            // The type name includes the damage source's f_19326_ string, so each source has its
            // own vector type, "diseasecraft:damage_" followed by that string.
            if (DataManager.vectorManager.types.contains("diseasecraft:damage_" + event.getSource().f_19326_)){
                for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:damage_" + event.getSource().f_19326_)){
                    // For the "mob" source (compared with ==), the attacking entity from m_7639_()
                    // must be the entity type named in params; any other source triggers
                    // unconditionally.
                    if (event.getSource().f_19326_ == "mob"){
                        contractTest(player,immune,vect,event.getSource().m_7639_().m_6095_() == RegistryObject.create(new ResourceLocation(vect.params), ForgeRegistries.ENTITIES).get());
                    } else {
                        contractTest(player,immune,vect);
                    }
                }
            }
        }
    }

    /**
     *
     * @param event Travelling to dimension event used.
     */
    @SubscribeEvent
    public static void dim_enter(PlayerEvent.PlayerChangedDimensionEvent event){
        Player player = event.getPlayer();
        if (!player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) return;
        IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
        if (DataManager.vectorManager.types.contains("diseasecraft:dim_enter") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:dim_enter")) {
                // params are parsed as a ResourceLocation and compared with the destination's
                // registry name; the line below prints that name to standard output on every
                // dimension change while any dim_enter vector exists.
                contractTest(player, immune, vect, new ResourceLocation(vect.params).equals(event.getTo().getRegistryName()));
            }
            System.out.println("Dimension registry tag: " + event.getTo().getRegistryName());
        }
    }

    /**
     *
     * @param event Shielding damage event used.
     */
    @SubscribeEvent
    public static void shield_block(ShieldBlockEvent event){
        if (event.getEntityLiving() instanceof Player){
            Player player = (Player) event.getEntityLiving();
            if (DataManager.vectorManager.types.contains("diseasecraft:shield_block") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
                IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
                for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:shield_block")) {
                    // Blank params match every blocked hit; otherwise the blocked source's
                    // f_19326_ must equal params, ignoring case.
                    contractTest(player,immune,vect,vect.params.isBlank() || event.getDamageSource().f_19326_.equalsIgnoreCase(vect.params));
                }
            }
        }
    }

    /**
     *
     * @param event Using bonemeal event used.
     */
    @SubscribeEvent
    public static void bonemeal_use(BonemealEvent event){
        Player player = event.getPlayer();
        if (DataManager.vectorManager.types.contains("diseasecraft:bonemeal_use") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:bonemeal_use")) {
                // Blank params always match; otherwise params must parse as true
                // (Boolean.parseBoolean, case-insensitive) and canHarvestBlock must hold, so
                // "false" or any other text never matches.
                contractTest(player,immune,vect,vect.params.isBlank() || (Boolean.parseBoolean(vect.params) && event.getBlock().canHarvestBlock(event.getWorld(), event.getPos(), player)));
            }
        }
    }

    /**
     *
     * @param event Picking up item event used.
     */
    @SubscribeEvent
    public static void item_pickup(PlayerEvent.ItemPickupEvent event){
        Player player = event.getPlayer();
        if (DataManager.vectorManager.types.contains("diseasecraft:pickup_item") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:pickup_item")) {
                // Compares the picked-up stack's item with the item named in params.
                contractTest(player,immune,vect,event.getStack().m_41720_() == RegistryObject.create(new ResourceLocation(vect.params),ForgeRegistries.ITEMS).get());
            }
        }
    }

    /**
     *
     * @param event Fishing event used.
     */
    @SubscribeEvent
    public static void fished(ItemFishedEvent event){
        Player player = event.getPlayer();
        if (DataManager.vectorManager.types.contains("diseasecraft:fished") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:fished")) {
                // Blank params give one roll per vector; otherwise each matching drop gets its own
                // contractTest call, so two matching drops mean two rolls.
                if (vect.params.isBlank()){
                    contractTest(player,immune,vect);
                } else {
                    event.getDrops().forEach(itemStack -> {
                        contractTest(player, immune, vect, itemStack.m_41720_() == RegistryObject.create(new ResourceLocation(vect.params), ForgeRegistries.ITEMS).get());
                    });
                }
            }
        }
    }

    /**
     *
     * @param event Item destroy event used.
     */
    @SubscribeEvent
    public static void destroy_item(PlayerDestroyItemEvent event){
        Player player = event.getPlayer();
        if (DataManager.vectorManager.types.contains("diseasecraft:destroy_item") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:destroy_item")) {
                // Compares the broken stack's item with params; item_break below listens to the
                // same event with the same check under a different type name.
                contractTest(player,immune,vect,event.getOriginal().m_41720_() == RegistryObject.create(new ResourceLocation(vect.params),ForgeRegistries.ITEMS).get());
            }
        }
    }


    /**
     *
     * @param event Sleep attempt event used.
     */
    @SubscribeEvent
    public static void sleep(PlayerSleepInBedEvent event){
        Player player = event.getPlayer();
        if (DataManager.vectorManager.types.contains("diseasecraft:sleep") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:sleep")) {
                if (vect.params.isBlank()){
                    contractTest(player,immune,vect);
                } else {
                    // Non-blank params must be a Player.BedSleepingProblem constant name, or
                    // valueOf throws IllegalArgumentException; a null result status never matches
                    // non-blank params.
                    contractTest(player, immune, vect,event.getResultStatus() != null && Player.BedSleepingProblem.valueOf(vect.params) == event.getResultStatus());
                }
            }
        }
    }

    /**
     *
     * @param event Crafting event used.
     */
    @SubscribeEvent
    public static void craft_item(PlayerEvent.ItemCraftedEvent event) {
        Player player = event.getPlayer();
        if (DataManager.vectorManager.types.contains("diseasecraft:craft_item") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:craft_item")) {
                // Compares the crafted stack's item with the item named in params.
                contractTest(player,immune,vect,event.getCrafting().m_41720_() == RegistryObject.create(new ResourceLocation(vect.params),ForgeRegistries.ITEMS).get());
            }
        }
    }

    /**
     *
     * @param event Smelting event used.
     */
    @SubscribeEvent
    public static void smelt_item(PlayerEvent.ItemSmeltedEvent event) {
        Player player = event.getPlayer();
        if (DataManager.vectorManager.types.contains("diseasecraft:smelt_item") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:smelt_item")) {
                // Empty params match every smelted item; this uses isEmpty, so whitespace-only
                // params go on to the ResourceLocation lookup.
                contractTest(player,immune,vect,vect.params.isEmpty() || event.getSmelting().m_41720_() == RegistryObject.create(new ResourceLocation(vect.params),ForgeRegistries.ITEMS).get());
            }
        }
    }

    /**
     *
     * @param event Breaking block event used.
     */
    @SubscribeEvent
    public static void break_block(LivingDestroyBlockEvent event) {
        if (event.getEntityLiving() instanceof Player) {
            Player player = (Player)event.getEntityLiving();
            if (DataManager.vectorManager.types.contains("diseasecraft:break_block") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
                IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
                for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:break_block")) {
                    // Blank params match any broken block; otherwise the broken state's m_60734_()
                    // must be the block named in params.
                    contractTest(player,immune,vect,vect.params.isBlank() || event.getState().m_60734_() == RegistryObject.create(new ResourceLocation(vect.params),ForgeRegistries.BLOCKS).get());
                }
            }
        }
    }

    /**
     *
     * @param event Brewing event used.
     */
    @SubscribeEvent
    public static void brew_item(PlayerBrewedPotionEvent event) {
        Player player = event.getPlayer();
        if (DataManager.vectorManager.types.contains("diseasecraft:brew_item") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:brew_item")) {
                // The potion read from the brewed stack by PotionUtils.m_43579_ must be the potion
                // named in params, looked up in ForgeRegistries.POTIONS.
                contractTest(player,immune,vect,PotionUtils.m_43579_(event.getStack()) == RegistryObject.create(new ResourceLocation(vect.params),ForgeRegistries.POTIONS).get());
            }
        }
    }

    /**
     *
     * @param event Arrow nocking event used.
     */
    @SubscribeEvent
    public static void arrow_attempt(ArrowNockEvent event){
        Player player = event.getPlayer();
        if (DataManager.vectorManager.types.contains("diseasecraft:arrow_attempt") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:arrow_attempt")) {
                // contractTest is written out here because the handler needs contractDisease's
                // return value to decide whether to change the event's action.
                for (DiseaseBase base : DataManager.vectorManager.diseasesByVector.get(vect)){
                    if (RAND.nextInt(100) < base.getVectorProbability(vect)){
                        if (!MinecraftForge.EVENT_BUS.post(new ContractDiseaseEvent(player, immune, base, vect))){
                            // When contraction succeeds and params parse as true, the action is
                            // set to InteractionResultHolder.m_19100_ of the bow; blank or false
                            // params leave the action unchanged.
                            if (immune.contractDisease(base.ID) && !vect.params.isBlank() && Boolean.parseBoolean(vect.params)) event.setAction(InteractionResultHolder.m_19100_(event.getBow()));
                        }
                    }
                }
            }
        }
    }

    /**
     *
     * @param event Item break event used.
     */
    @SubscribeEvent
    public static void item_break(PlayerDestroyItemEvent event){
        Player player = event.getPlayer();
        if (DataManager.vectorManager.types.contains("diseasecraft:item_break") && player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent()) {
            IImmuneSystem immune = player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> new NullPointerException("Immune system for player " + player.m_142081_() + " should exist, but does not."));
            for (DVector vect : DataManager.vectorManager.vectorsByType.get("diseasecraft:item_break")) {
                // Same item comparison as destroy_item, on the same event, under the type
                // "diseasecraft:item_break".
                contractTest(player,immune,vect,event.getOriginal().m_41720_() == RegistryObject.create(new ResourceLocation(vect.params),ForgeRegistries.ITEMS).get());
            }
        }
    }

    /**
     * A false test does nothing. Otherwise each disease linked to the vector rolls independently,
     * so one event can infect with several diseases; RAND.nextInt(100) gives 0 to 99, so a
     * probability of 30 passes on 30 of the 100 outcomes.
     */
    private static void contractTest(Player player, IImmuneSystem immune, DVector vect, boolean test){
        if(test){
            for (DiseaseBase base : DataManager.vectorManager.diseasesByVector.get(vect)){
                if (RAND.nextInt(100) < base.getVectorProbability(vect)){
                    // EVENT_BUS.post returns true when a listener cancels ContractDiseaseEvent,
                    // and in that case contraction is skipped for that disease only.
                    if (!MinecraftForge.EVENT_BUS.post(new ContractDiseaseEvent(player,immune,base,vect))){
                        immune.contractDisease(base.ID);
                    }
                }
            }
        }
    }

    /**
     * Used by triggers with no condition: it always passes true, so only the probability roll and
     * the cancelable event decide.
     */
    private static void contractTest(Player player, IImmuneSystem immune, DVector vect){
        contractTest(player,immune,vect,true);
    }

}
