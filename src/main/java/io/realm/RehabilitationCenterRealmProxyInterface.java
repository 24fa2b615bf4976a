/*
 * Declares accessor pairs for seven rehabilitation-center fields. Its id is a long, where the
 * other models with numeric ids use an int. specialities, phoneNumbers and socialAccounts each
 * hold a RealmList of the matching SmallerTypes class, and name, address and email are Strings.
 */
package io.realm;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustPhoneNumberRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustSpecialityRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.SocialAccount;

public interface RehabilitationCenterRealmProxyInterface {
    public long realmGet$id();
    public String realmGet$name();
    public String realmGet$address();
    public RealmList<JustSpecialityRealm> realmGet$specialities();
    public RealmList<JustPhoneNumberRealm> realmGet$phoneNumbers();
    /**
     * socialAccounts holds SocialAccount objects, whose type and url accessors are declared by
     * SocialAccountRealmProxyInterface.
     */
    public RealmList<SocialAccount> realmGet$socialAccounts();
    public String realmGet$email();
    public void realmSet$id(long value);
    public void realmSet$name(String value);
    public void realmSet$address(String value);
    public void realmSet$specialities(RealmList<JustSpecialityRealm> value);
    public void realmSet$phoneNumbers(RealmList<JustPhoneNumberRealm> value);
    public void realmSet$socialAccounts(RealmList<SocialAccount> value);
    public void realmSet$email(String value);
}
