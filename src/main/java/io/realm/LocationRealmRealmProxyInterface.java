/*
 * Declares accessor pairs for three String place names, zone, region and district; the hospital,
 * clinic and second doctor models link to it.
 */
package io.realm;

public interface LocationRealmRealmProxyInterface {
    public String realmGet$zoneName();
    public String realmGet$regionName();
    public String realmGet$districtName();
    public void realmSet$zoneName(String value);
    public void realmSet$regionName(String value);
    public void realmSet$districtName(String value);
}
