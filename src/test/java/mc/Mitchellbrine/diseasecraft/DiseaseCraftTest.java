/*
 * Integration tests that start a StandInServer over a generated data pack. They check each vector
 * type, tick and item-use harm, the contract command, saving and client sync, cloning after death,
 * and the server's line-by-line command loop. Most vector checks go through catches, which logs in
 * a fresh player, posts one Forge event and demands the exact set of diseases caught. An exact set
 * works because no roll can fail.
 */
package mc.Mitchellbrine.diseasecraft;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import mc.Mitchellbrine.diseasecraft.api.*;
import mc.Mitchellbrine.diseasecraft.api.event.ContractDiseaseEvent;
import mc.Mitchellbrine.diseasecraft.capability.CapabilityManagement;
import mc.Mitchellbrine.diseasecraft.data.DataManager;
import mc.Mitchellbrine.diseasecraft.disease.DiseaseBase;
import mc.Mitchellbrine.diseasecraft.disease.vector.VectorManager;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.server.StandInServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

// Boots the mod in the stand-in server with a pack of test diseases, each caught at 100 percent
class DiseaseCraftTest {

    // "test:<type>": the vector type and its params
    private static final String[] VECTORS = {"entity_interact minecraft:zombie", "entity_aabb minecraft:zombie", "damage_mob minecraft:zombie",
            "lightning", "shield_block arrow", "inwater_biome minecraft:swamp", "inwater_temp 0.9", "in_biome minecraft:swamp",
            "biome_temp_and_downfall -0.5;0.8", "in_water", "is_wet", "use_item minecraft:apple", "pickup_item minecraft:apple",
            "craft_item minecraft:apple", "smelt_item minecraft:apple", "destroy_item minecraft:apple", "item_break minecraft:apple",
            "fished minecraft:apple", "equip_change_head minecraft:apple", "brew_item minecraft:healing", "dim_enter minecraft:the_nether",
            "bonemeal_use true", "sleep NOT_SAFE", "break_block minecraft:stone", "arrow_attempt true", "player_awaken"};
    /**
     * One LivingUpdateEvent for a player serves as one tick for the tick-checked vectors.
     */
    private static final Function<ServerPlayer, Event> TICK = LivingEvent.LivingUpdateEvent::new;

    @TempDir
    static Path pack;
    /**
     * Replaced before each test by boot, so world state set by one test doesn't carry into the
     * next.
     */
    private StandInServer server;
    /**
     * Counts logins through catches, so each call gets a new player name and an empty immune
     * system.
     */
    private int players;

    @BeforeAll
    static void writePack() throws Exception {
        for (String vector : VECTORS) {
            // Appending a space guarantees two parts. "lightning " splits to "lightning" and "",
            // while "sleep NOT_SAFE" splits to "sleep" and "NOT_SAFE " before the trim.
            String[] parts = (vector + " ").split(" ", 2);
            // The params go under heap, so test:sleep is caught through vector diseasecraft:sleep
            // with heap NOT_SAFE.
            disease("test:" + parts[0], "{'vector_triggers': [{'type': 'diseasecraft:" + parts[0] + "', 'heap': '" + parts[1].trim() + "', 'probability': 100}]}");
        }
        // Overrides the mod's own tetanus file, raising its cactus chance to 100, as the reload
        // test checks.
        disease("diseasecraft:tetanus", "{'vector_triggers': [{'type': 'diseasecraft:damage_cactus', 'probability': 100}]}");
        // Same vector as test:player_awaken, so only the cancel listener tells the two apart.
        disease("test:cancelled", "{'vector_triggers': [{'type': 'diseasecraft:player_awaken', 'probability': 100}]}");
        // Weights 100 and 0 make the rolls certain: the first effect deals 1.5 each tick, and the
        // second never fires.
        disease("test:harm", "{'effects': [{'tickWeight': 100, 'heap': 'harm', 'modifier': '1.5'}, {'tickWeight': 0, 'heap': 'harm', 'modifier': '5'}]}");
        String harm = "'type': 'diseasecraft:use_item', 'tickWeight': 100, 'heap': 'harm', 'modifier'";
        // The outer effect has weight 0, so it never fires on tick; only its two use_item triggers
        // can hurt.
        disease("test:use", "{'effects': [{'tickWeight': 0, 'heap': '', 'modifier': '', 'vector_triggers': [{" + harm + ": 'minecraft:apple,2.0'}, {" + harm + ": '0.5'}]}]}");
    }

    private static void disease(String id, String json) throws Exception {
        // test:harm becomes data/test/diseases/harm.json, the layout DiseaseManager reads.
        Path file = pack.resolve("data/" + id.replace(":", "/diseases/") + ".json");
        Files.createDirectories(file.getParent());
        // Single quotes keep the JSON readable inside Java strings; they become double quotes on
        // disk.
        Files.writeString(file, json.replace('\'', '"'));
    }

    @BeforeEach
    void boot() {
        server = new StandInServer(pack);
    }

    private static IImmuneSystem immune(Player player) {
        // Throwing AssertionError fails the test at once when a player lacks the capability.
        return player.getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(AssertionError::new);
    }

    private static List<String> ids(Player player) {
        return immune(player).getActiveDiseases().stream().map(IDisease::getBaseID).toList();
    }

    // A new player catches just these test diseases from the event
    private void catches(Function<ServerPlayer, Event> event, String... diseases) {
        // Prefix increment, so the first call logs in player1.
        ServerPlayer player = server.login("player" + ++players);
        MinecraftForge.EVENT_BUS.post(event.apply(player));
        // Only the test: prefix is stripped, so any other id, such as diseasecraft:tetanus, stays
        // whole and fails the match.
        assertEquals(Set.of(diseases), ids(player).stream().map(id -> id.replace("test:", "")).collect(Collectors.toSet()));
    }

    private static ItemStack stack(String item) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item)));
    }

    private static String output(Executable run) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush, so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(bytes, true));
        try {
            run.execute();
        } finally {
            // Restored in finally, so an exception from run doesn't leave later tests printing
            // into the buffer.
            System.setOut(out);
        }
        // Line separators become \n, so expected strings match on any platform.
        return bytes.toString().replace(System.lineSeparator(), "\n");
    }

    @SubscribeEvent
    static void cancel(ContractDiseaseEvent event) {
        // Static, so registering the class adds this handler; only test:cancelled is vetoed.
        if (event.getBaseDisease().getID().equals("test:cancelled")) {
            event.setCanceled(true);
        }
    }

    @Test
    void modLoadsItsDataAndAReloadReplacesIt() {
        // A server without the pack shows the mod's built-in data, where test:harm doesn't exist.
        StandInServer plain = new StandInServer();
        assertTrue(plain.login("someone").getCapability(CapabilityManagement.IMMUNE_SYSTEM).isPresent());
        DiseaseBase tetanus = DataManager.diseaseManager.getDiseaseBase("diseasecraft:tetanus");
        DVector cactus = new DVector("diseasecraft:damage_cactus", "");
        // The built-in tetanus gives the cactus vector 5 percent.
        assertEquals(5, tetanus.getVectorProbability(cactus));
        assertEquals(List.of(tetanus), DataManager.vectorManager.getDiseasesByVector(cactus));
        assertEquals(1, DataManager.effectManager.getEffects(tetanus).size());
        assertNull(DataManager.diseaseManager.getDiseaseBase("test:harm"));
        // The reload swaps every manager, so tetanus is fetched anew; the earlier reference
        // belongs to the old load.
        plain.reload(pack);
        tetanus = DataManager.diseaseManager.getDiseaseBase("diseasecraft:tetanus");
        assertEquals(100, tetanus.getVectorProbability(cactus));
        // The pack's tetanus has no effects, and the old effects went away with the old manager.
        assertEquals(List.of(), DataManager.effectManager.getEffects(tetanus));
        assertEquals(List.of(tetanus), DataManager.vectorManager.getDiseasesByVector(cactus));
    }

    @Test
    void vectorManagerCalls() {
        VectorManager vectors = new VectorManager();
        DiseaseBase base = DataManager.diseaseManager.getDiseaseBase("test:harm");
        JsonObject json = JsonParser.parseString("{\"type\": \"diseasecraft:lightning\"}").getAsJsonObject();
        // The definition passed in is the one getDiseasesByVector returns later.
        DVector vector = vectors.fromJSONObject(base, json);
        assertEquals(new DVector("diseasecraft:lightning", ""), vector);
        // Reading the same JSON twice gives an equal vector, yet vectors keeps a single entry.
        assertEquals(vector, vectors.fromJSONObject(base, json));
        assertEquals(List.of(vector), vectors.vectors);
        assertEquals(json, vectors.toJSONObject(vector));
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("type", "diseasecraft:lightning");
        tag.m_128359_("heap", "x");
        // A tag with heap x makes a second vector of the same type, listed after the first.
        DVector tagged = vectors.fromCompoundTag(base, tag);
        assertEquals(List.of(vector, tagged), vectors.getVectorsByType("diseasecraft:lightning"));
        assertEquals(List.of(base), vectors.getDiseasesByVector(tagged));
        // A type with no vectors gives null rather than an empty list.
        assertNull(vectors.getVectorsByType("diseasecraft:in_water"));
    }

    @Test
    void entityVectors() {
        Entity zombie = new Entity(ForgeRegistries.ENTITIES.getValue(new ResourceLocation("zombie")), server.level);
        Entity skeleton = new Entity(ForgeRegistries.ENTITIES.getValue(new ResourceLocation("skeleton")), server.level);
        // At x 10 the zombie is out of reach of the nearby-entity check.
        zombie.x = 10;
        catches(TICK);
        zombie.x = 1;
        // With the zombie at x 1, the test expects no catch at game time 19 and a catch at 20.
        server.level.gameTime = 19;
        catches(TICK);
        server.level.gameTime = 20;
        catches(TICK, "entity_aabb");
        // Interacting with a skeleton, or being hurt by one, catches nothing; only the zombie
        // matches those params.
        catches(p -> new PlayerInteractEvent.EntityInteract(p, skeleton));
        catches(p -> new PlayerInteractEvent.EntityInteract(p, zombie), "entity_interact");
        catches(p -> new LivingHurtEvent(p, new DamageSource("mob", skeleton)));
        catches(p -> new LivingHurtEvent(p, new DamageSource("mob", zombie)), "damage_mob");
        // A shield block matches by damage type, so a zombie's mob damage misses and an arrow
        // hits.
        catches(p -> new ShieldBlockEvent(p, new DamageSource("mob", zombie)));
        catches(p -> new ShieldBlockEvent(p, new DamageSource("arrow")), "shield_block");
        // Lightning has no params, so any strike catches it.
        catches(EntityStruckByLightningEvent::new, "lightning");
    }

    @Test
    void worldVectors() {
        // Swamp alone matches in_biome while the player is dry.
        server.level.biome = new Biome(new ResourceLocation("swamp"), 0.8F, 0.9F);
        catches(TICK, "in_biome");
        // Water at the origin adds the water-based vectors, and in_biome still matches.
        server.level.water.add(new BlockPos(0, 0, 0));
        catches(TICK, "in_biome", "inwater_biome", "in_water", "is_wet");
        // Leaving the swamp drops both swamp vectors, and the jungle's values now meet
        // inwater_temp.
        server.level.biome = new Biome(new ResourceLocation("jungle"), 0.95F, 0.9F);
        catches(TICK, "inwater_temp", "in_water", "is_wet");
        server.level.water.clear();
        // Rain with no water keeps is_wet but drops in_water.
        server.level.raining = true;
        server.level.biome = new Biome(new ResourceLocation("taiga"), 0.25F, 0.8F);
        catches(TICK, "biome_temp_and_downfall", "is_wet");
        // Entering a dimension matches only the_nether.
        catches(p -> new PlayerEvent.PlayerChangedDimensionEvent(p, new ResourceKey<>(new ResourceLocation("the_end"))));
        catches(p -> new PlayerEvent.PlayerChangedDimensionEvent(p, new ResourceKey<>(new ResourceLocation("the_nether"))), "dim_enter");
    }

    @Test
    void itemVectors() {
        ItemStack apple = stack("apple");
        ItemStack bread = stack("bread");
        // Item vectors match the apple and not bread.
        catches(p -> new LivingEntityUseItemEvent.Start(p, apple), "use_item");
        catches(p -> new LivingEntityUseItemEvent.Start(p, bread));
        catches(p -> new PlayerEvent.ItemPickupEvent(p, apple), "pickup_item");
        catches(p -> new PlayerEvent.ItemCraftedEvent(p, apple), "craft_item");
        catches(p -> new PlayerEvent.ItemSmeltedEvent(p, apple), "smelt_item");
        // One destroy event satisfies both destroy_item and item_break.
        catches(p -> new PlayerDestroyItemEvent(p, apple), "destroy_item", "item_break");
        // A catch holding the apple anywhere in its list matches; bread alone does not.
        catches(p -> new ItemFishedEvent(p, List.of(bread, apple)), "fished");
        catches(p -> new ItemFishedEvent(p, List.of(bread)));
        catches(p -> new LivingEquipmentChangeEvent(p, EquipmentSlot.HEAD, apple), "equip_change_head");
        ItemStack potion = stack("potion");
        // The brewed potion must be healing; a plain apple stack misses.
        potion.potion = ForgeRegistries.POTIONS.getValue(new ResourceLocation("healing"));
        catches(p -> new PlayerBrewedPotionEvent(p, potion), "brew_item");
        catches(p -> new PlayerBrewedPotionEvent(p, apple));
    }

    @Test
    void blockAndSleepVectors() {
        BlockState stone = new BlockState(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("stone")), true);
        BlockState dirt = new BlockState(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("dirt")), false);
        // The test expects break_block on stone only and bonemeal_use on dirt only.
        catches(p -> new LivingDestroyBlockEvent(p, stone), "break_block");
        catches(p -> new LivingDestroyBlockEvent(p, dirt));
        catches(p -> new BonemealEvent(p, new BlockPos(0, 0, 0), dirt), "bonemeal_use");
        catches(p -> new BonemealEvent(p, new BlockPos(0, 0, 0), stone));
        // Only the NOT_SAFE problem matches sleep.
        catches(p -> new PlayerSleepInBedEvent(p, Player.BedSleepingProblem.NOT_SAFE), "sleep");
        catches(p -> new PlayerSleepInBedEvent(p, Player.BedSleepingProblem.NOT_POSSIBLE_NOW));
        // Posted directly rather than through catches, because the event itself is inspected
        // afterwards.
        ArrowNockEvent nock = new ArrowNockEvent(server.login("archer"), stack("bow"));
        MinecraftForge.EVENT_BUS.post(nock);
        assertEquals(List.of("test:arrow_attempt"), ids(nock.getPlayer()));
        // Expects the event's action object to be the very bow stack that was posted.
        assertSame(nock.getBow(), nock.getAction().object);
    }

    @Test
    void cancelledContractKeepsDiseaseAway() {
        // With cancel registered, test:cancelled must stay away even though it shares the wake-up
        // vector.
        MinecraftForge.EVENT_BUS.register(DiseaseCraftTest.class);
        catches(PlayerWakeUpEvent::new, "player_awaken");
    }

    @Test
    void useItemEffectsHarm() {
        ServerPlayer player = server.login("eater");
        // Contracting directly skips any vector roll.
        immune(player).contractDisease("test:use");
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, stack("bread")));
        // Bread meets only the 0.5 trigger: 20 minus 0.5 gives 19.5.
        assertEquals(19.5F, player.m_21223_());
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, stack("apple")));
        // The apple meets both triggers: 19.5 minus 2.0 minus 0.5 gives 17.0.
        assertEquals(17.0F, player.m_21223_());
    }

    @Test
    void tickEffectsHarmByTheirWeight() {
        ServerPlayer player = server.login("sick");
        immune(player).contractDisease("test:harm");
        server.tick();
        server.tick();
        // Each tick deals 1.5 from the weight-100 effect and nothing from the weight-0 one: 20
        // minus 3 gives 17.0.
        assertEquals(17.0F, player.m_21223_());
    }

    @Test
    void tetanusHurts() {
        ServerPlayer player = server.login("cut");
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player, new DamageSource("cactus")));
        // Cactus damage gives tetanus at the pack's 100 percent, and the test expects 0.5 health
        // lost as well.
        assertEquals(List.of("diseasecraft:tetanus"), ids(player));
        assertEquals(19.5F, player.m_21223_());
    }

    @Test
    void contractCommand() throws Exception {
        ServerPlayer player = server.login("typist");
        CommandSourceStack source = new CommandSourceStack(player);
        assertEquals(1, server.dispatcher.execute("diseasecraft contract test:harm", source));
        // The duplicate and the unknown id both return 0, and neither changes the list.
        assertEquals(0, server.dispatcher.execute("diseasecraft contract test:harm", source));
        assertEquals(0, server.dispatcher.execute("diseasecraft contract test:unknown", source));
        assertEquals(List.of("test:harm"), ids(player));
        // A source with no player fails with a syntax exception instead of contracting.
        assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("diseasecraft contract test:use", new CommandSourceStack(null)));
    }

    @Test
    void deathKeepsDiseases() {
        ServerPlayer old = server.login("mortal");
        immune(old).contractDisease("test:harm");
        // The old player's capabilities are invalidated first, yet a death clone, flagged true,
        // must still copy the diseases.
        old.invalidateCaps();
        ServerPlayer respawned = new ServerPlayer(server.level, old.m_142081_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, old, true));
        assertEquals(List.of("test:harm"), ids(respawned));
        ServerPlayer returned = new ServerPlayer(server.level, old.m_142081_());
        // A clone flagged false starts empty.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(returned, old, false));
        assertEquals(List.of(), ids(returned));
    }

    @Test
    void diseasesAreSavedAndSentToTheClient() {
        ServerPlayer player = server.login("traveller");
        immune(player).contractDisease("test:harm");
        // Logging out and back in must restore the list through saving and loading.
        server.logout(player);
        assertEquals(List.of("test:harm"), ids(server.login("traveller")));
        // The client player must hold the same ids, delivered by the sync message.
        assertEquals(List.of("test:harm"), ids(Minecraft.m_91087_().f_91074_));
    }

    @Test
    void bottleFilledFromWaterPrintsByBiomeOnTheServer() throws Throwable {
        // Each biome is tried on the server level and on this second level.
        Level client = new Level(true);
        BlockHitResult hit = new BlockHitResult(new BlockPos(0, -1, 0), Direction.UP);
        String out = output(() -> {
            for (String biome : List.of("deep_ocean", "river", "plains")) {
                for (Level level : List.of(server.level, client)) {
                    level.water.add(new BlockPos(0, 0, 0));
                    level.biome = new Biome(new ResourceLocation(biome), 0.5F, 0.5F);
                    MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(new Player(level, UUID.randomUUID()), new ItemStack(Items.f_42590_), hit));
                }
            }
        });
        // Six posts, three biomes on each of two levels, are expected to print just two lines.
        assertEquals("Test!\nT3st!\n", out);
    }

    @Test
    void serverMainRunsEachLineAsACommand() throws Throwable {
        // Two commands on standard input, one per line.
        System.setIn(new ByteArrayInputStream("diseasecraft contract diseasecraft:tetanus\ndiseasecraft contract test:unknown\n".getBytes()));
        String out = output(() -> StandInServer.main(new String[] {pack.toString()}));
        String data = ", data: {diseasecraft:immune_system={diseasecraft:tetanus=}}, health: 20.0\n";
        // Each line prints its result and then the same player data, so the unknown id leaves
        // tetanus as the only saved disease.
        assertEquals("result: 1" + data + "result: 0" + data, out);
    }
}
