// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads data/<namespace>/<folder>/**.json from each pack.
package net.minecraft.server.packs.resources;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) { this.gson = gson; this.directory = directory; }

    public void reload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        for (Path data : manager.packs.stream().map(pack -> pack.resolve("data")).filter(Files::isDirectory).toList()) {
            try (Stream<Path> walk = Files.walk(data)) {
                for (Path file : walk.filter(file -> file.toString().endsWith(".json")).toList()) {
                    Path relative = data.relativize(file);
                    if (relative.getNameCount() > 2 && relative.getName(1).toString().equals(directory)) {
                        String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                        // A malformed JSON file throws here; Minecraft logs it and skips the file.
                        files.put(new ResourceLocation(relative.getName(0).toString(), path.substring(0, path.length() - 5)), gson.fromJson(Files.readString(file), JsonElement.class));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // The profiler is always null here, where Minecraft passes a real one.
        m_5787_(files, manager, null);
    }

    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler);
}
