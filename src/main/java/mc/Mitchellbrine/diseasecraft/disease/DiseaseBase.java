/*
 * Builds one disease definition from its JSON. Each vector_triggers entry becomes a DVector made
 * by the current VectorManager and is mapped to its percent probability. Each effects entry
 * becomes a DEffect, stored in the current EffectManager under this object. Constructing a
 * DiseaseBase therefore changes DataManager's managers, which is why DiseaseManager replaces them
 * before building.
 */
package mc.Mitchellbrine.diseasecraft.disease;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mc.Mitchellbrine.diseasecraft.api.DVector;
import mc.Mitchellbrine.diseasecraft.data.DataManager;
import mc.Mitchellbrine.diseasecraft.disease.effect.DEffect;

public class DiseaseBase {

    public final String ID;
    // Percent chance per vector
    private final Map<DVector, Integer> vectorProbabilities = new HashMap<>();

    public DiseaseBase(String id, JsonObject json) {
        ID = id;
        if (json.has("vector_triggers")) {
            for (JsonElement element : json.getAsJsonArray("vector_triggers")) {
                JsonObject obj = element.getAsJsonObject();
                // A missing probability throws; two entries that make equal DVectors keep the
                // later probability.
                vectorProbabilities.put(DataManager.vectorManager.fromJSONObject(this, obj), obj.get("probability").getAsInt());
            }
        }
        List<DEffect> effects = new ArrayList<>();
        if (json.has("effects")) {
            json.getAsJsonArray("effects").forEach(element -> effects.add(new DEffect(element.getAsJsonObject())));
        }
        // Stored even when empty, and keyed by this instance, since DiseaseBase keeps Object's
        // identity equals.
        DataManager.effectManager.effects.put(this, effects);
    }

    public String getID() {
        return ID;
    }

    public int getVectorProbability(DVector vector) {
        // A vector this disease never lists gives 0, no chance at all.
        return vectorProbabilities.getOrDefault(vector, 0);
    }

}
