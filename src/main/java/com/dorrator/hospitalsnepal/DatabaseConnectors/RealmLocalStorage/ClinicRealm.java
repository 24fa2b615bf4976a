/*
 * Stores one clinic in the local Realm store and presents it through
 * ClinicComponentRepresentableType, which the detail screens read. Plain fields are filled by
 * setters. The map position is kept as two doubles and rebuilt as a LatLng on each read. Phone
 * numbers are a list of small Realm objects that are flattened to strings. getAllComponents builds
 * the screen sections on demand by asking RealmConnector for the doctors that match this clinic's
 * name. Website and email have getters but do not appear in the built sections.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.ClassType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorV2Type;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.LocationType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ClinicComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.Component;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItem;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItemType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustPhoneNumberRealm;
import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm-persisted clinic record, keyed by id, that builds its detail-screen sections the same way
 * HospitalRealm does: the doctors working there, then its social accounts.
 */
public class ClinicRealm extends RealmObject implements ClinicComponentRepresentableType {
    @PrimaryKey
    private int id;
    private String name;
    private String foundedDate;
    private String bookingAppointmentNumber;
    /**
     * A linked Realm object rather than text, returned to callers as its LocationType interface.
     */
    private LocationRealm location;
    /**
     * Latitude and longitude are kept as two plain doubles that Realm can persist; getGeoLocation
     * and setGeoLocation convert to and from LatLng.
     */
    private double latitude;
    private double longitude;
    private int bedCount;
    private boolean isVerified;
    private RealmList<JustPhoneNumberRealm> phoneNumbers;
    private String facebookAccount;
    private String twitterAccount;
    private String website;
    private String email;
    private String street;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFoundedDate() {
        return foundedDate;
    }

    public void setFoundedDate(String foundedDate) {
        this.foundedDate = foundedDate;
    }

    @Override
    public String getBookAppointmentNumber() {
        return bookingAppointmentNumber;
    }

    public void setBookingAppointmentNumber(String bookingAppointmentNumber) {
        this.bookingAppointmentNumber = bookingAppointmentNumber;
    }

    @Override
    public LocationType getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }

    @Override
    public LatLng getGeoLocation() {
        // Each call builds a fresh LatLng from the stored doubles; a clinic whose position was
        // never set reads as 0,0.
        return new LatLng(latitude, longitude);
    }

    public void setGeoLocation(LatLng geoLocation) {
        // Only the two coordinates are copied; the LatLng object itself is not kept.
        this.latitude = geoLocation.latitude;
        this.longitude = geoLocation.longitude;
    }

    @Override
    public int getBedCount() {
        return bedCount;
    }

    public void setBedCount(int bedCount) {
        this.bedCount = bedCount;
    }

    @Override
    public boolean getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    /**
     * The stored numbers as plain strings, in stored order.
     */
    @Override
    public List<Object> getPhones() {
        List<Object> phones = new ArrayList<>();
        // Elements are typed Object to fit the interface, but each one is the String from
        // getPhoneNumber, one entry per stored row.
        for (JustPhoneNumberRealm phone : phoneNumbers) {
            phones.add(phone.getPhoneNumber());
        }
        return phones;
    }

    public void setPhoneNumbers(RealmList<JustPhoneNumberRealm> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public String getFacebookAccount() {
        return facebookAccount;
    }

    public void setFacebookAccount(String facebookAccount) {
        this.facebookAccount = facebookAccount;
    }

    @Override
    public String getTwitterAccount() {
        return twitterAccount;
    }

    public void setTwitterAccount(String twitterAccount) {
        this.twitterAccount = twitterAccount;
    }

    @Override
    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Doctors whose workplace names this clinic, then the social accounts; empty sections are
     * left out.
     */
    @Override
    public List<ComponentType> getAllComponents() {
        List<ComponentType> items = new ArrayList<>();
        Component doctorsComponent = new Component();
        doctorsComponent.setHeading("Doctors");
        List<ComponentItem> doctorItems = new ArrayList<>();
        // The lookup passes getName(), so the matching depends on the clinic name stored here, not
        // on the id.
        for (DoctorV2Type doctor : RealmConnector.getDoctorsForClinic(getName())) {
            // Each doctor is read through ComponentItemType and copied field by field into a new
            // ComponentItem, so the section holds plain items rather than the stored doctor
            // objects.
            ComponentItemType ci = (ComponentItemType) doctor;
            ComponentItem item = new ComponentItem();
            item.setHeading(ci.getHeading());
            item.setSubHeading(ci.getSubHeading());
            item.setTargetId(ci.getTargetId());
            item.setItemType(ci.itemType());
            item.setRightLabel(ci.getRightLabel());
            doctorItems.add(item);
        }
        doctorsComponent.setSubelements(doctorItems);
        // The doctors component is always built but only added when it has a row. For example, a
        // clinic with no doctors and only a Twitter account yields a single section, Social
        // Accounts.
        if (doctorItems.size() > 0) {
            items.add(doctorsComponent);
        }

        List<ComponentItem> socialItems = new ArrayList<>();
        // Facebook goes before Twitter, which fixes the row order. A null account is skipped, but
        // an empty string still produces a row.
        addSocialItem(socialItems, "Facebook", getFacebookAccount());
        addSocialItem(socialItems, "Twitter", getTwitterAccount());
        if (socialItems.size() > 0) {
            Component socialComponent = new Component();
            socialComponent.setHeading("Social Accounts");
            socialComponent.setSubelements(socialItems);
            items.add(socialComponent);
        }
        return items;
    }

    /**
     * Appends a SocialAccount row headed by the network name, with the account shown as the right
     * label; a null account adds nothing.
     */
    private void addSocialItem(List<ComponentItem> items, String heading, String account) {
        if (account != null) {
            ComponentItem ci = new ComponentItem();
            ci.setHeading(heading);
            ci.setRightLabel(account);
            ci.setItemType(ClassType.SocialAccount);
            items.add(ci);
        }
    }
}
