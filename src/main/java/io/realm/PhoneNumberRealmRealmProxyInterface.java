/*
 * Declares accessor pairs for a standalone phone-number record with an int id, a String
 * objectIdParse, a type, the number itself, and created and updated Dates.
 */
package io.realm;

import java.util.Date;

public interface PhoneNumberRealmRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$objectIdParse();
    public String realmGet$type();
    public String realmGet$phoneNumber();
    public Date realmGet$createdAt();
    public Date realmGet$updatedAt();
    public void realmSet$id(int value);
    public void realmSet$objectIdParse(String value);
    public void realmSet$type(String value);
    public void realmSet$phoneNumber(String value);
    public void realmSet$createdAt(Date value);
    public void realmSet$updatedAt(Date value);
}
