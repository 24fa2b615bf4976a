/*
 * Stores one doctor as a Realm object and serves that data through the doctor-detail and list-item
 * interfaces. The setters fill the fields. The getters copy the Realm lists into plain ArrayLists
 * of interface types, and null entries are dropped from the phone and speciality lists.
 * getAllComponents turns each non-empty section into a display component: a heading plus
 * ComponentItems, with nested records converted by componentConcreteItemFor. As a list item in its
 * own right, the record uses its name as heading, its first speciality as sub-heading, its first
 * qualification's heading as right label and its primary key as target id.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.ClassType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.DoctorBasicDetail;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorBasicDetailType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorExperienceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorQualificationType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorWorkPlaceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.LocationType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.Component;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItem;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItemType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.DoctorV2ComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.DoctorV2ExperienceRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.DoctorV2QualificationRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.DoctorV2WorkPlaceRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustPhoneNumberRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustSpecialityRealm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DoctorV2Realm  extends RealmObject
    implements DoctorV2ComponentRepresentableType, ComponentItemType
{
    /**
     * Unique key of the Realm table; getId and getTargetId both return it, so an item built from
     * this record points back to the same row.
     */
    @PrimaryKey private int id;
    /**
     * Exposed through the interface as getNMCcode rather than under its own name.
     */
    private int nmc;
    /**
     * Passed into DoctorBasicDetail by getBasicDetail, separately from appointmentNumber.
     */
    private String bookingAppointmentNumber;
    private String gender;
    private boolean isVerified;
    private String name;
    private LocationRealm location;
    private String street;

    private String website;
    private String email;

    private Date updatedAt;
    private Date birthDate;
    private String imageUrl;
    private String appointmentNumber;
    /**
     * Kept as wrapper objects because the list holds Realm objects, not bare strings;
     * getSpecialities and getPhoneNumbers unwrap them.
     */
    private RealmList<JustSpecialityRealm> specialities;
    private RealmList<DoctorV2QualificationRealm> qualifications;
    private RealmList<DoctorV2WorkPlaceRealm> workplace;
    private RealmList<DoctorV2ExperienceRealm> experiences;
    private RealmList<JustPhoneNumberRealm> phoneNumbers;
    private String twitterAccount;
    private String facebookAccount;

    /**
     * Realm needs a public no-argument constructor to create instances when reading rows back.
     */
    public DoctorV2Realm(){}

    public void setId(int id) {
        this.id = id;
    }

    public void setNmc(int nmc){
        this.nmc = nmc;
    }

    public void setBookingAppointmentNumber(String bookingAppointmentNumber) {
        this.bookingAppointmentNumber = bookingAppointmentNumber;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public void setAppointmentNumber(String appointmentNumber) {
        this.appointmentNumber = appointmentNumber;
    }

    public void setSpecialities(RealmList<JustSpecialityRealm> specialities) {
        this.specialities = specialities;
    }

    public void setQualifications(RealmList<DoctorV2QualificationRealm> qualifications) {
        this.qualifications = qualifications;
    }

    public void setWorkplace(RealmList<DoctorV2WorkPlaceRealm> workplace) {
        this.workplace = workplace;
    }

    public void setExperiences(RealmList<DoctorV2ExperienceRealm> experiences) {
        this.experiences = experiences;
    }

    public void setPhoneNumbers(RealmList<JustPhoneNumberRealm> phone_nos) {
        this.phoneNumbers = phone_nos;
    }

    public void setTwitterAccount(String twitterAccount) {
        this.twitterAccount = twitterAccount;
    }

    public void setFacebookAccount(String facebookAccount) {
        this.facebookAccount = facebookAccount;
    }

    public String getBookingAppointmentNumber() {
        return bookingAppointmentNumber;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getNMCcode() {
        return nmc;
    }


    @Override
    public LocationType getLocation() {
        return this.location;
    }

    @Override
    public String getStreet() {
        return this.street;
    }

    @Override
    public boolean getIsVerified() {
        return this.isVerified;
    }

    /**
     * Builds a new DoctorBasicDetail on each call. The phone numbers go through getPhoneNumbers,
     * so phoneNumbers must be non-null here and null numbers are left out.
     */
    @Override
    public DoctorBasicDetailType getBasicDetail() {
        return new DoctorBasicDetail(
            this.name,
            this.birthDate,
            this.gender,
            this.website,
            this.getPhoneNumbers(),
            this.imageUrl,
            this.email,
            this.bookingAppointmentNumber
        );
    }

    /**
     * Copies element by element because a RealmList of DoctorV2QualificationRealm cannot be
     * returned as a List of DoctorQualificationType under Java's generic rules. The loop reads the
     * field directly, so the list must be non-null.
     */
    @Override
    public List<DoctorQualificationType> getQualifications() {
        List<DoctorQualificationType> all = new ArrayList<>();
        for(DoctorV2QualificationRealm item:this.qualifications){
            all.add(item);
        }
        return all;
    }

    /**
     * Same copy-to-interface pattern as getQualifications, over the workplace list; workplace must
     * be non-null.
     */
    @Override
    public List<DoctorWorkPlaceType> getWorkPlaces() {
        List<DoctorWorkPlaceType> all = new ArrayList<>();
        for( DoctorV2WorkPlaceRealm item:this.workplace){
            all.add(item);
        }
        return all;
    }

    /**
     * Same copy-to-interface pattern over experiences; getAllComponents checks for null and empty
     * before calling this path.
     */
    @Override
    public List<DoctorExperienceType> getExperiences() {
        List<DoctorExperienceType> all = new ArrayList<>();
        for(DoctorV2ExperienceRealm item:this.experiences){
            all.add(item);
        }
        return all;
    }

    @Override
    public String getFacebookAccount() {
        return this.facebookAccount;
    }

    @Override
    public String getTwitterAccount() {
        return this.twitterAccount;
    }

    /**
     * Skips entries whose number is null. For example, three stored entries with one null number
     * give a list of two strings, in stored order.
     */
    public List<String> getPhoneNumbers() {
        ArrayList<String> phoneNumbers = new ArrayList<String>();
        for (JustPhoneNumberRealm phone: this.phoneNumbers){
            if (phone.getPhoneNumber() != null){
                phoneNumbers.add(phone.getPhoneNumber());
            }
        }
        return phoneNumbers;
    }

    @Override
    public List<String> getSpecialities() {
        ArrayList<String> all = new ArrayList<>();
        for(JustSpecialityRealm spec:this.specialities){
            if(spec.getSpeciality() != null){
                all.add(spec.getSpeciality());
            }
        }
        return all;
    }

    // <Implementation>
    @Override
    public List<ComponentType> getAllComponents() {
        // Sections are appended in a fixed order: experiences, workplaces, qualifications, social,
        // specialities. A section is added only when it has content. For example, a record with
        // two qualifications and only a Twitter account yields two components, Qualifications then
        // Social Accounts.
        ArrayList<ComponentType> items = new ArrayList<>();
        // The null and empty checks come first so the builders below never iterate a null list.
        if(experiences != null && !experiences.isEmpty()) {
            // Experience Component
            items.add(this.getExperiencesComponent());
        }
        if(workplace != null && !workplace.isEmpty()) {
            // Work Places Component
            items.add(this.getWorksComponent());
        }
        if(qualifications != null && !qualifications.isEmpty()){
            // Qualification Component
            items.add(this.getQualificationComponent());
        }
        //Social Component
        if(this.facebookAccount != null || this.twitterAccount != null){
            items.add(this.getSocialComponent());
        }
        //Specialities Component
        if(this.getSpecialities().size()>0){
            items.add(this.getSpecialitiesComponent());
        }

        return items;
    }


    /**
     * Called only when at least one account is non-null, so the result has one or two items.
     * Facebook comes before Twitter, and the account string goes in the right label. No target id
     * is set.
     */
    private ComponentType getSocialComponent(){
        // Create a component having a heading and its sub elements
        Component c = new Component();
        c.setHeading("Social Accounts");
        List<ComponentItem> cis = new ArrayList<>();

        if(this.facebookAccount != null){
            ComponentItem ci = new ComponentItem();
            ci.setHeading("Facebook");
            ci.setRightLabel(this.facebookAccount);
            ci.setItemType(ClassType.SocialAccount);
            cis.add(ci);
        }

        if(this.twitterAccount != null){
            ComponentItem ci = new ComponentItem();
            ci.setHeading("Twitter");
            ci.setRightLabel(this.twitterAccount);
            ci.setItemType(ClassType.SocialAccount);
            cis.add(ci);
        }


        c.setSubelements(cis);
        return c; // Here, we return ComponentType rather than Component so we can use other concrete implementations of ComponentType later
    }

    /**
     * One item per non-null speciality, with only a heading and the Speciality item type. No
     * sub-heading, right label or target id is set.
     */
    private ComponentType getSpecialitiesComponent(){
        // Create a component having a heading and its sub elements
        Component c = new Component();
        c.setHeading("Specialities");
        List<ComponentItem> cis = new ArrayList<>();
        for(String thisSpec: this.getSpecialities()){
            ComponentItem ci = new ComponentItem();
            ci.setHeading(thisSpec);
            ci.setItemType(ClassType.Speciality);
            cis.add(ci);
        }
        c.setSubelements(cis);
        return c;
    }

    /**
     * Each workplace is converted through its ComponentItemType view, so the item's heading and
     * labels come from the workplace record itself.
     */
    private Component getWorksComponent(){
        // Create a component having a heading and its sub elements
        Component c = new Component();
        c.setHeading("WorkPlaces");
        List<ComponentItem> citems = new ArrayList<>();
        for(DoctorWorkPlaceType ci: this.getWorkPlaces()) {
            citems.add(componentConcreteItemFor(ci));
        }
        c.setSubelements(citems);
        return c;
    }

    /**
     * Copies heading, sub-heading, target id, item type and right label into a concrete
     * ComponentItem. This lets setSubelements receive a List of ComponentItem whatever record type
     * produced the item.
     */
    private ComponentItem componentConcreteItemFor(ComponentItemType ci){
        ComponentItem item = new ComponentItem();
        item.setHeading(ci.getHeading());
        item.setSubHeading(ci.getSubHeading());
        item.setTargetId(ci.getTargetId());
        item.setItemType(ci.itemType());
        item.setRightLabel(ci.getRightLabel());
        return item;
    }

    /**
     * Same conversion as getWorksComponent, applied to the experiences list.
     */
    private Component getExperiencesComponent(){
        // Create a component having a heading and its sub elements
        Component c = new Component();
        c.setHeading("Experiences");
        List<ComponentItem> citems = new ArrayList<>();
        for(ComponentItemType ci: this.getExperiences()){
            citems.add(componentConcreteItemFor(ci));
        }
        c.setSubelements(citems);
        return c;
    }

    /**
     * Same conversion again, for qualifications; the component heading is the only difference.
     */
    private Component getQualificationComponent(){
        // Create a component having a heading and its sub elements
        Component c = new Component();
        c.setHeading("Qualifications");
        List<ComponentItem> citems = new ArrayList<>();

        for(ComponentItemType ci: this.getQualifications()){
            citems.add(componentConcreteItemFor(ci));
        }
        c.setSubelements(citems);
        return c;
    }
    //</Implementation>


    @Override
    public String getHeading() {
        // The doctor's name is the main line when this record is shown as a list item.
        return this.name;
    }

    @Override
    public String getRightLabel() {
        // Stays null unless the lookup below succeeds.
        String s = null;
        try{
            // Any exception is swallowed and null is returned. For example, an empty
            // qualifications list makes get(0) throw an index error, so s stays null; a null list
            // behaves the same way.
            s = qualifications.get(0).getHeading();
        }catch(Exception e){
        }
        return s;
    }

    @Override
    public String getSubHeading() {
        String s = null;
        try{
            // The first stored speciality is used even if its value is null. A null or empty list
            // throws, the exception is caught, and the sub-heading comes back null.
            s = this.specialities.get(0).getSpeciality();
        }catch(Exception e){
        }
        return s;
    }

    @Override
    public int getTargetId() {
        // Same value as getId, so whoever handles the item can look this doctor up again by
        // primary key.
        return this.id;
    }

    @Override
    public ClassType itemType() {
        // Tags the item as a doctor so its target id is read as a doctor id, unlike the
        // SocialAccount and Speciality items built above.
        return ClassType.Doctor;
    }
}
