/*
 * Stores one hospital as a Realm object and presents it through
 * HospitalComponentRepresentableType, turning raw fields into display-ready values. Plain getters
 * and setters carry most fields. A few accessors derive values: a LatLng built from the separate
 * latitude and longitude doubles, and a list of phone strings pulled from linked phone-number
 * objects. getAllComponents builds the detail sections on demand. It looks up this hospital's
 * doctors through RealmConnector by id and wraps each as a ComponentItem, then adds a
 * social-accounts section from the Facebook and Twitter fields.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.ClassType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorV2Type;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.LocationType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.Component;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItem;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItemType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.HospitalComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustPhoneNumberRealm;
import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HospitalRealm extends RealmObject implements HospitalComponentRepresentableType {
    /**
     * Realm primary key, so at most one stored hospital exists per id; the same value is passed to
     * RealmConnector.getDoctorsForHospital to find this hospital's doctors.
     */
    @PrimaryKey
    private int id;
    private String name;
    private LocationRealm location;
    private String street;
    private String type;
    private String website;
    private String email;
    private Date updatedAt;
    private String profileImageURL;
    private Date foundedAt;
    private int bedCount;
    private String facebookAccount;
    private String twitterAccount;
    private RealmList<JustPhoneNumberRealm> phoneNumbers;
    /**
     * Coordinates are stored as two doubles rather than a LatLng; setGeolocation writes both and
     * getGeoLocation rebuilds the LatLng from them.
     */
    private double longitude;
    private double latitude;
    private String bookingAppointmentNumber;
    private boolean isVerified;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getBedCount() {
        return bedCount;
    }

    public void setBedCount(int bedCount) {
        this.bedCount = bedCount;
    }

    @Override
    public String getBookingAppointmentNumber() {
        return bookingAppointmentNumber;
    }

    @Override
    public String getProfileImageUrl() {
        return profileImageURL;
    }

    public void setProfileImageUrl(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    /** Returns null when either coordinate is unset (zero). */
    @Override
    public LatLng getGeoLocation() {
        if (latitude != 0 && longitude != 0)
            return new LatLng(latitude, longitude);
        else
            return null;
    }

    /**
     * Returns the raw stored value, so it can be 0 even where getGeoLocation returns null.
     */
    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    /**
     * Splits the LatLng into the two stored doubles, and geoLocation must not be null since its
     * fields are read directly. A point with latitude 27.7 and longitude 0 is stored as given but
     * later reads back as no location.
     */
    public void setGeolocation(LatLng geoLocation) {
        this.latitude = geoLocation.latitude;
        this.longitude = geoLocation.longitude;
    }


    public void setBookingAppointmentNumber(String bookingAppointmentNumber) {
        this.bookingAppointmentNumber = bookingAppointmentNumber;
    }

    @Override
    public boolean isVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean verified) {
        this.isVerified = verified;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public LocationType getLocation() {
        return this.location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }

    @Override
    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getWebsite() {
        return this.website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public Date getFoundedAt() {
        return this.foundedAt;
    }

    public void setFoundedAt(Date foundedAt) {
        this.foundedAt = foundedAt;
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
        return this.twitterAccount;
    }

    public void setTwitterAccount(String twitterAccount) {
        this.twitterAccount = twitterAccount;
    }

    @Override
    public List<String> getPhoneNumbers() {
        // Builds a fresh list of strings on each call, skipping entries whose number is null; for
        // entries "A", null, "B" the result is ["A", "B"].
        List<String> phoneNumbers = new ArrayList<>();

        for(JustPhoneNumberRealm ph: this.phoneNumbers){
            if(ph.getPhoneNumber() != null){
                phoneNumbers.add(ph.getPhoneNumber());
            }
        }

        return phoneNumbers;
    }

    public void setPhoneNumbers(RealmList<JustPhoneNumberRealm> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }


    /**
     * Builds the "Social Accounts" section with Facebook first and Twitter second, each as a
     * SocialAccount item whose right label is the account string. A null account is left out, so
     * with both null the section would have no items, which getAllComponents avoids by checking
     * first.
     */
    private ComponentType getSocialComponent(){
        Component c = new Component();

        c.setHeading("Social Accounts");

        List<ComponentItem> cis = new ArrayList<>();

        if(getFacebookAccount() != null){
            ComponentItem ci = new ComponentItem();

            ci.setHeading("Facebook");
            ci.setRightLabel(getFacebookAccount());
            ci.setItemType(ClassType.SocialAccount);

            cis.add(ci);
        }

        if(getTwitterAccount() != null){
            ComponentItem ci = new ComponentItem();

            ci.setHeading("Twitter");
            ci.setRightLabel(getTwitterAccount());
            ci.setItemType(ClassType.SocialAccount);

            cis.add(ci);
        }

        c.setSubelements(cis);

        return c;
    }
    @Override
    public List<ComponentType> getAllComponents() {
        // Sections appear in a fixed order, doctors then social, and each is added only when it
        // has content, so the result holds zero, one or two entries.
        ArrayList<ComponentType> items = new ArrayList<>();
        // Runs a doctor lookup through RealmConnector on every call; nothing is cached between
        // calls.
        ComponentType doctorsComponent = getDoctorsComponent();

        if(doctorsComponent.getSubElements().size() > 0) {
            items.add(doctorsComponent);
        }

        // Uses the same null checks as getSocialComponent, so an added social section always has
        // at least one item.
        if(getFacebookAccount() != null || getTwitterAccount() != null)
            items.add(getSocialComponent());

        return items;
    }

    private ComponentType getDoctorsComponent() {
        Component c = new Component();

        c.setHeading("Doctors");

        List<ComponentItem> citems = new ArrayList<>();

        List<DoctorV2Type> cis = RealmConnector.getDoctorsForHospital(getId());

        // Each doctor is cast to ComponentItemType, so every returned DoctorV2Type must also
        // implement it or a ClassCastException is thrown.
        for(DoctorV2Type ci: cis){
            citems.add(componentConcreteItemFor((ComponentItemType)
                    ci));
        }

        c.setSubelements(citems);

        return c;
    }

    /**
     * Copies heading, subheading, target id, item type and right label into a new ComponentItem,
     * so the section holds plain items rather than the doctor objects themselves.
     */
    private ComponentItem componentConcreteItemFor(ComponentItemType ci) {
        ComponentItem item = new ComponentItem();

        item.setHeading(ci.getHeading());
        item.setSubHeading(ci.getSubHeading());
        item.setTargetId(ci.getTargetId());
        item.setItemType(ci.itemType());
        item.setRightLabel(ci.getRightLabel());

        return item;
    }
}
