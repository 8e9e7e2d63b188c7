/*
 * Maps each loaded disease definition to its effects; a definition absent here, or null, yields an
 * immutable empty list.
 */
package mc.Mitchellbrine.diseasecraft.disease.effect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mc.Mitchellbrine.diseasecraft.disease.DiseaseBase;

public class EffectManager {

    public Map<DiseaseBase, List<DEffect>> effects = new HashMap<>();

    public List<DEffect> getEffects(DiseaseBase base) {
        return effects.getOrDefault(base, List.of());
    }

}
