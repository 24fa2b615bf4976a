/*
 * Declares paired realmGet$ and realmSet$ accessors for sixteen clinic fields, so code holding
 * this interface can read or write each field by its prefixed name. Most fields are plain String,
 * int, double or boolean values. location points to one LocationRealm object, while doctors and
 * phoneNumbers hold RealmList collections of other stored types.
 */
package io.realm;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DoctorV2Realm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.LocationRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustPhoneNumberRealm;

public interface ClinicRealmRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    /**
     * foundedDate is typed as a String rather than a Date, so any date handling happens outside
     * these accessors.
     */
    public String realmGet$foundedDate();
    public String realmGet$bookingAppointmentNumber();
    public LocationRealm realmGet$location();
    /**
     * Coordinates are doubles, read and written separately from the linked location object.
     */
    public double realmGet$latitude();
    public double realmGet$longitude();
    public RealmList<DoctorV2Realm> realmGet$doctors();
    public int realmGet$bedCount();
    public boolean realmGet$isVerified();
    public RealmList<JustPhoneNumberRealm> realmGet$phoneNumbers();
    public String realmGet$facebookAccount();
    public String realmGet$twitterAccount();
    public String realmGet$website();
    public String realmGet$email();
    public String realmGet$street();
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$foundedDate(String value);
    public void realmSet$bookingAppointmentNumber(String value);
    public void realmSet$location(LocationRealm value);
    public void realmSet$latitude(double value);
    public void realmSet$longitude(double value);
    public void realmSet$doctors(RealmList<DoctorV2Realm> value);
    public void realmSet$bedCount(int value);
    public void realmSet$isVerified(boolean value);
    public void realmSet$phoneNumbers(RealmList<JustPhoneNumberRealm> value);
    public void realmSet$facebookAccount(String value);
    public void realmSet$twitterAccount(String value);
    public void realmSet$website(String value);
    public void realmSet$email(String value);
    public void realmSet$street(String value);
}
