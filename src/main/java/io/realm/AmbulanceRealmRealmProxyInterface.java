/*
 * Declares a getter and a setter for each of six ambulance fields, named with the realmGet$ and
 * realmSet$ prefixes; the id is an int and both timestamps are Date objects.
 */
package io.realm;

import java.util.Date;

public interface AmbulanceRealmRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    public String realmGet$location();
    public String realmGet$driverContact();
    public Date realmGet$createdAt();
    public Date realmGet$updatedAt();
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$location(String value);
    public void realmSet$driverContact(String value);
    public void realmSet$createdAt(Date value);
    public void realmSet$updatedAt(Date value);
}
