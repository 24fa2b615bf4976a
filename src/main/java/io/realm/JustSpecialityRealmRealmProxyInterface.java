/*
 * Wraps one String speciality in an accessor pair, used as a RealmList element by other models.
 */
package io.realm;

public interface JustSpecialityRealmRealmProxyInterface {
    public String realmGet$speciality();
    public void realmSet$speciality(String value);
}
