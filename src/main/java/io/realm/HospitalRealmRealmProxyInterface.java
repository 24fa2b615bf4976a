/*
 * Declares realmGet$ and realmSet$ pairs for eighteen hospital fields. location links one
 * LocationRealm, phoneNumbers holds a RealmList of JustPhoneNumberRealm, and latitude and
 * longitude are separate doubles. The rest are Strings, an int id and bed count, a boolean
 * verification flag, and founded and updated Date values.
 */
package io.realm;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.LocationRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustPhoneNumberRealm;

import java.util.Date;

public interface HospitalRealmRealmProxyInterface {
    public int realmGet$id();
    /**
     * type is a String, so the accessor itself puts no limit on which values are stored.
     */
    public String realmGet$type();
    public String realmGet$name();
    public String realmGet$profileImageURL();
    public String realmGet$email();
    public LocationRealm realmGet$location();
    public String realmGet$street();
    public RealmList<JustPhoneNumberRealm> realmGet$phoneNumbers();
    public String realmGet$website();
    public String realmGet$facebookAccount();
    public String realmGet$twitterAccount();
    /**
     * foundedAt is a Date here, whereas ClinicRealm keeps its founding date as a String.
     */
    public Date realmGet$foundedAt();
    public int realmGet$bedCount();
    public Date realmGet$updatedAt();
    public String realmGet$bookingAppointmentNumber();
    public double realmGet$longitude();
    public double realmGet$latitude();
    /**
     * isVerified is a primitive boolean, so its getter returns true or false and never null.
     */
    public boolean realmGet$isVerified();
    public void realmSet$id(int value);
    public void realmSet$type(String value);
    public void realmSet$name(String value);
    public void realmSet$profileImageURL(String value);
    public void realmSet$email(String value);
    public void realmSet$location(LocationRealm value);
    public void realmSet$street(String value);
    public void realmSet$phoneNumbers(RealmList<JustPhoneNumberRealm> value);
    public void realmSet$website(String value);
    public void realmSet$facebookAccount(String value);
    public void realmSet$twitterAccount(String value);
    public void realmSet$foundedAt(Date value);
    public void realmSet$bedCount(int value);
    public void realmSet$updatedAt(Date value);
    public void realmSet$bookingAppointmentNumber(String value);
    public void realmSet$longitude(double value);
    public void realmSet$latitude(double value);
    public void realmSet$isVerified(boolean value);
}
