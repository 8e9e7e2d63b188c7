/*
 * Reload listener that rebuilds every disease definition from the parsed JSON files and swaps the
 * finished map in at the end.
 */
package mc.Mitchellbrine.diseasecraft.disease;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import mc.Mitchellbrine.diseasecraft.data.DataManager;
import mc.Mitchellbrine.diseasecraft.disease.effect.EffectManager;
import mc.Mitchellbrine.diseasecraft.disease.vector.VectorManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Loads data/<namespace>/diseases/<name>.json as the disease "<namespace>:<name>".
 */
public class DiseaseManager extends SimpleJsonResourceReloadListener {

    private Map<String, DiseaseBase> diseases = new HashMap<>();

    public DiseaseManager() {
        super(new Gson(), "diseases");
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        // Fresh managers must be in place before any DiseaseBase is built, because each
        // constructor registers its vectors and effects into them. Reusing the old managers would
        // pile the new load's entries onto the previous ones.
        DataManager.vectorManager = new VectorManager();
        DataManager.effectManager = new EffectManager();
        // Built aside, so getDiseaseBase answers from the previous map until every file has
        // parsed.
        Map<String, DiseaseBase> loaded = new HashMap<>();
        // The resource location string, for example test:harm, is both the map key and the
        // definition's ID; a file whose root isn't an object makes getAsJsonObject throw.
        files.forEach((id, json) -> loaded.put(id.toString(), new DiseaseBase(id.toString(), json.getAsJsonObject())));
        diseases = loaded;
    }

    public DiseaseBase getDiseaseBase(String id) {
        // null for an id absent from the latest load.
        return diseases.get(id);
    }

}
