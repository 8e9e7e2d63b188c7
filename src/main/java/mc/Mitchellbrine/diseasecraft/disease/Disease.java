package mc.Mitchellbrine.diseasecraft.disease;

import mc.Mitchellbrine.diseasecraft.api.IDisease;

/**
 * One active disease of an immune system.
 */
public class Disease implements IDisease {

    private final String baseID;

    public Disease(String baseID) {
        this.baseID = baseID;
    }

    @Override
    public String getBaseID() {
        return baseID;
    }

}
