/*
 * Active disease, exposing only the id of its loaded definition.
 */
package mc.Mitchellbrine.diseasecraft.api;

public interface IDisease {

    String getBaseID();

}
