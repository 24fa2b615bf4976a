/*
 * Declares accessor pairs for a workplace entry's name and type, both Strings.
 */
package io.realm;

public interface DoctorV2WorkPlaceRealmRealmProxyInterface {
    public String realmGet$workplaceName();
    public String realmGet$workplaceType();
    public void realmSet$workplaceName(String value);
    public void realmSet$workplaceType(String value);
}
