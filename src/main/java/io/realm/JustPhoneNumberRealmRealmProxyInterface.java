/*
 * Wraps one String phone number in an accessor pair, used as a RealmList element by other models.
 */
package io.realm;

public interface JustPhoneNumberRealmRealmProxyInterface {
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
}
