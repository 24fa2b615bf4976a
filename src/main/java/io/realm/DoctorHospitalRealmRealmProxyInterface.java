/*
 * Declares accessor pairs for a record pairing a hospital id with a doctor id, plus a String
 * objectParseId.
 */
package io.realm;

public interface DoctorHospitalRealmRealmProxyInterface {
    public String realmGet$objectParseId();
    public int realmGet$hospitalId();
    public int realmGet$doctorId();
    public void realmSet$objectParseId(String value);
    public void realmSet$hospitalId(int value);
    public void realmSet$doctorId(int value);
}
