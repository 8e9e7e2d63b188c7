package mc.Mitchellbrine.diseasecraft.disease.effect;

import com.google.gson.JsonObject;

public class BasicEffect {

    // Percent chance of firing each time it is rolled
    public int tickWeight;
    // The action, such as "harm"
    public String heap;
    public String modifier;

    public BasicEffect(JsonObject obj) {
        tickWeight = obj.get("tickWeight").getAsInt();
        heap = obj.get("heap").getAsString();
        modifier = obj.get("modifier").getAsString();
    }

}
