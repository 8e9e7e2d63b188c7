// Stand-in for the game server and Forge's mod loader: loads the mod and its data, logs players in, ticks them and runs their commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;

public class StandInServer {
    // The folder of the mod's classes and resources; the mod loads once a process
    private static final Path MOD_ROOT = loadMod();

    public final Level level = new Level(false);
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<UUID, CompoundTag> saved = new HashMap<>();

    public StandInServer(Path... packs) {
        reload(packs);
        // Commands are registered once here, not again on reload; each Minecraft datapack reload
        // rebuilds the dispatcher and posts RegisterCommandsEvent again.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private static Path loadMod() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
            List<Path> classFiles;
            try (Stream<Path> files = Files.walk(root)) {
                classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
            }
            for (Path file : classFiles) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> clazz = Class.forName(name.substring(0, name.length() - 6), false, loader);
                if (clazz.isAnnotationPresent(Mod.class)) {
                    clazz.getConstructor().newInstance();
                }
                Mod.EventBusSubscriber subscriber = clazz.getAnnotation(Mod.EventBusSubscriber.class);
                // Only FORGE-bus subscribers are registered; Forge also registers MOD-bus ones on
                // the mod's own bus.
                if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                    MinecraftForge.EVENT_BUS.register(clazz);
                }
            }
            return root;
        } catch (Exception e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }

    // The mod's own data first, then each pack in turn
    public void reload(Path... packs) {
        List<Path> roots = new ArrayList<>(List.of(MOD_ROOT));
        roots.addAll(List.of(packs));
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        event.getListeners().forEach(listener -> listener.reload(new ResourceManager(roots)));
    }

    public ServerPlayer login(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes());
        ServerPlayer player = new ServerPlayer(level, uuid);
        player.deserializeCaps(saved.getOrDefault(uuid, new CompoundTag()));
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(true), uuid);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        // No PlayerLoggedOutEvent is posted here; Forge posts one on each logout.
        saved.put(player.m_142081_(), player.serializeCaps());
        level.entities.remove(player);
    }

    public void tick() {
        level.gameTime++;
        // Only server players get LivingUpdateEvent here; Minecraft posts it for every living
        // entity, on both sides.
        level.entities.stream().filter(ServerPlayer.class::isInstance).toList().forEach(player -> MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent((ServerPlayer) player)));
    }

    // Logs one player in, then runs each line of input as its command and one second of game time
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(Stream.of(args).map(Path::of).toArray(Path[]::new));
        ServerPlayer player = server.login("Player");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String result;
            try {
                result = String.valueOf(server.dispatcher.execute(line, new CommandSourceStack(player)));
            } catch (CommandSyntaxException e) {
                result = e.getMessage();
            }
            for (int i = 0; i < 20; i++) {
                server.tick();
            }
            System.out.println("result: " + result + ", data: " + player.serializeCaps() + ", health: " + player.m_21223_());
        }
    }
}
