/*
 * Declares realmGet$ and realmSet$ pairs for twenty-one fields of the second doctor model, which
 * nests other stored types instead of flattening them into Strings. location links a single
 * LocationRealm. specialities, workplace, experiences, qualifications and phoneNumbers each hold a
 * RealmList of the matching type from the SmallerTypes package. The remaining fields are ints,
 * Strings, a boolean and two Date values.
 */
package io.realm;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.LocationRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.DoctorV2ExperienceRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.DoctorV2QualificationRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.DoctorV2WorkPlaceRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustPhoneNumberRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustSpecialityRealm;

import java.util.Date;

public interface DoctorV2RealmRealmProxyInterface {
    public int realmGet$id();
    /**
     * nmc is a second int alongside id; both are read and written as primitives, so neither can be
     * null.
     */
    public int realmGet$nmc();
    public String realmGet$name();
    public String realmGet$email();
    public String realmGet$street();
    /**
     * Two separate appointment numbers are kept, appointmentNumber and bookingAppointmentNumber,
     * each with its own accessor pair.
     */
    public String realmGet$appointmentNumber();
    public String realmGet$bookingAppointmentNumber();
    public String realmGet$imageUrl();
    public String realmGet$website();
    public String realmGet$facebookAccount();
    public String realmGet$twitterAccount();
    public LocationRealm realmGet$location();
    /**
     * Each list getter returns a RealmList typed to one SmallerTypes class, and its matching
     * setter below takes the same list type.
     */
    public RealmList<JustSpecialityRealm> realmGet$specialities();
    public RealmList<DoctorV2WorkPlaceRealm> realmGet$workplace();
    public RealmList<DoctorV2ExperienceRealm> realmGet$experiences();
    public RealmList<DoctorV2QualificationRealm> realmGet$qualifications();
    public Date realmGet$birthDate();
    public boolean realmGet$isVerified();
    public String realmGet$gender();
    public RealmList<JustPhoneNumberRealm> realmGet$phoneNumbers();
    /**
     * Only updatedAt is kept here, with no createdAt, unlike DoctorRealm.
     */
    public Date realmGet$updatedAt();
    public void realmSet$id(int value);
    public void realmSet$nmc(int value);
    public void realmSet$name(String value);
    public void realmSet$email(String value);
    public void realmSet$street(String value);
    public void realmSet$appointmentNumber(String value);
    public void realmSet$bookingAppointmentNumber(String value);
    public void realmSet$imageUrl(String value);
    public void realmSet$website(String value);
    public void realmSet$facebookAccount(String value);
    public void realmSet$twitterAccount(String value);
    public void realmSet$location(LocationRealm value);
    public void realmSet$specialities(RealmList<JustSpecialityRealm> value);
    public void realmSet$workplace(RealmList<DoctorV2WorkPlaceRealm> value);
    public void realmSet$experiences(RealmList<DoctorV2ExperienceRealm> value);
    public void realmSet$qualifications(RealmList<DoctorV2QualificationRealm> value);
    public void realmSet$birthDate(Date value);
    public void realmSet$isVerified(boolean value);
    public void realmSet$gender(String value);
    public void realmSet$phoneNumbers(RealmList<JustPhoneNumberRealm> value);
    public void realmSet$updatedAt(Date value);
}
