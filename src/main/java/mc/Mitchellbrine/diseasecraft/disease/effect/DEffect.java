/*
 * Extends a rolled effect with nested vector_triggers entries, each parsed as a BasicEffect and
 * grouped under its type string. isVecTrig reports whether any such entries exist.
 */
package mc.Mitchellbrine.diseasecraft.disease.effect;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An effect rolled on every tick, with the effects that vectors set off under "vector_triggers".
 */
public class DEffect extends BasicEffect {

    private final Map<String, List<BasicEffect>> vecTrigs = new HashMap<>();

    public DEffect(JsonObject obj) {
        super(obj);
        if (obj.has("vector_triggers")) {
            // Entries of one type keep their order; the test's use effect puts two under
            // diseasecraft:use_item.
            obj.getAsJsonArray("vector_triggers").forEach(element -> vecTrigs.computeIfAbsent(element.getAsJsonObject().get("type").getAsString(), type -> new ArrayList<>()).add(new BasicEffect(element.getAsJsonObject())));
        }
    }

    public boolean isVecTrig() {
        return !vecTrigs.isEmpty();
    }

    public List<BasicEffect> getVecTrigByType(String type) {
        // An unknown type gives an immutable empty list.
        return vecTrigs.getOrDefault(type, List.of());
    }

}
