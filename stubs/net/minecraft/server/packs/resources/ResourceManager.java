// Stand-in for Minecraft's ResourceManager: the pack folders, earliest first.
package net.minecraft.server.packs.resources;

import java.nio.file.Path;
import java.util.List;

public class ResourceManager {
    public final List<Path> packs;

    public ResourceManager(List<Path> packs) { this.packs = packs; }
}
