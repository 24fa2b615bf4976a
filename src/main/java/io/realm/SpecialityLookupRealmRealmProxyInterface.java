/*
 * Declares accessor pairs for a speciality name, a commonKeys String, and a long updatedTimestamp.
 */
package io.realm;

public interface SpecialityLookupRealmRealmProxyInterface {
    public String realmGet$speciality();
    public String realmGet$commonKeys();
    public long realmGet$updatedTimestamp();
    public void realmSet$speciality(String value);
    public void realmSet$commonKeys(String value);
    public void realmSet$updatedTimestamp(long value);
}
