/*
 * Value pair of a vector type and its params, equal and hashed by both strings, so pairs built
 * separately still find the same key in hash maps such as a disease's per-vector probabilities.
 */
package mc.Mitchellbrine.diseasecraft.api;

import java.util.Objects;

public class DVector {

    public final String type;
    public final String params;

    public DVector(String type, String params) {
        this.type = type;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DVector && type.equals(((DVector) o).type) && params.equals(((DVector) o).params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, params);
    }

}
