/*
 * Declares realmGet$ and realmSet$ pairs for eight doctor fields: an int id, five Strings
 * including speciality and location, and created and updated Date values.
 */
package io.realm;

import java.util.Date;

public interface DoctorRealmRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    public String realmGet$speciality();
    public String realmGet$email();
    public String realmGet$mobileNumber();
    /**
     * location is a plain String here, unlike the LocationRealm object used by DoctorV2Realm.
     */
    public String realmGet$location();
    public Date realmGet$createdAt();
    public Date realmGet$updatedAt();
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$speciality(String value);
    public void realmSet$email(String value);
    public void realmSet$mobileNumber(String value);
    public void realmSet$location(String value);
    public void realmSet$createdAt(Date value);
    public void realmSet$updatedAt(Date value);
}
