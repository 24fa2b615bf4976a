/*
 * Copies objects fetched from Parse into the local Realm database so they can be read offline.
 * Each public method takes the fetched list and an open Realm and casts every element to one Parse
 * subclass. It then builds or finds the matching Realm object, fills its fields and upserts it
 * with copyToRealmOrUpdate, all inside one write transaction per call. Hospitals, doctors and
 * clinics are first looked up by id so an existing record is edited in place, and they share one
 * pattern for creating or replacing a LocationRealm and for rebuilding child lists. Callers must
 * pass a Realm with no write transaction open, since each method begins its own.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorBasicDetailType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorExperienceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorQualificationType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorWorkPlaceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Ambulance;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Clinic;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.DailyTips;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.DoctorV2;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Hospital;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.SpecialityLookup;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery.NewsRealmQuery;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.AmbulanceRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.ClinicRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DailyTipsRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DoctorV2Realm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.HospitalRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.ImageRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.LocationRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.DoctorV2ExperienceRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.DoctorV2QualificationRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.DoctorV2WorkPlaceRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustPhoneNumberRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustSpecialityRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SpecialityLookupRealm;
import com.dorrator.hospitalsnepal.utils.HNDateUtil;
import com.parse.ParseObject;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Date;
import java.util.List;

/**
 * Holds only static methods and keeps no state; the Realm passed in is the only thing the methods
 * share, and Realm requires it to be used on the thread that opened it.
 */
public class RealmConnectorSave {

    /**
     * No lookup is done here: a fresh AmbulanceRealm is built for every item and upserted by
     * primary key, so every field of a matching stored ambulance is overwritten by the fetched
     * values.
     */
    public static void saveAmbulancesOffline(List<ParseObject> items, Realm realm) {
        realm.beginTransaction();
        for (ParseObject obj : items) {
            // A list element that is not an Ambulance makes this cast throw ClassCastException; a
            // null element passes the cast and is skipped by the check below, a pattern every list
            // method here repeats.
            Ambulance aobj = (Ambulance) obj;
            if (aobj != null) {
                AmbulanceRealm rAmbulance = new AmbulanceRealm();
                rAmbulance.setId(aobj.getId());
                rAmbulance.setCreatedAt(aobj.getCreatedAt());
                rAmbulance.setUpdatedAt(aobj.getUpdatedAt());
                rAmbulance.setName(aobj.getName());
                rAmbulance.setLocation(aobj.getLocation());
                rAmbulance.setDriverContact(aobj.getDriverContact());
                realm.copyToRealmOrUpdate(rAmbulance);
            }
        }
        realm.commitTransaction();
    }

    public static void saveHospitalOffline(List<ParseObject> items, Realm realm) {
        // The lookup below happens inside the transaction because the object it finds is managed,
        // and a managed object's setters only work while a write transaction is open.
        realm.beginTransaction();
        for (ParseObject obj : items) {
            Hospital aobj = (Hospital) obj;
            if (aobj != null) {
                //look for hospital id in the local db
                HospitalRealm rHospital = realm.where(HospitalRealm.class).equalTo("id", aobj.getId()).findFirst();
                //if hospital with such id is not found in the local db, create one
                if (rHospital == null) {
                    // A new hospital gets its location at once, so the district comparison further
                    // down finds equal names and does not build a second location.
                    rHospital = new HospitalRealm();
                    rHospital.setId(aobj.getId());
                    LocationRealm locationRealm = new LocationRealm();
                    locationRealm.setDistrictName(aobj.getLocation().getDistrictName());
                    locationRealm.setZoneName(aobj.getLocation().getZoneName());
                    locationRealm.setRegionName(aobj.getLocation().getRegionName());
                    LocationRealm locationRealm1 = realm.copyToRealmOrUpdate(locationRealm);
                    rHospital.setLocation(locationRealm1);
                }
                //save the details of the hospital
                rHospital.setUpdatedAt(aobj.getUpdatedAt());
                rHospital.setType(aobj.getType());
                // Only district names are compared, so a change of zone or region alone keeps the
                // stored location. Example: stored district "A" and fetched district "B" build a
                // new location from B's district, zone and region and link it.
                if (!rHospital.getLocation().getDistrictName().equals(aobj.getLocation().getDistrictName())) {
                    LocationRealm locationRealm = new LocationRealm();
                    locationRealm.setDistrictName(aobj.getLocation().getDistrictName());
                    locationRealm.setZoneName(aobj.getLocation().getZoneName());
                    locationRealm.setRegionName(aobj.getLocation().getRegionName());
                    LocationRealm locationRealm1 = realm.copyToRealmOrUpdate(locationRealm);
                    rHospital.setLocation(locationRealm1);
                }
                rHospital.setEmail(aobj.getEmail());
                rHospital.setWebsite(aobj.getWebsite());
                rHospital.setName(aobj.getName());
                rHospital.setBedCount(aobj.getBedCount());
                rHospital.setBookingAppointmentNumber(aobj.getBookingAppointmentNumber());
                rHospital.setFacebookAccount(aobj.getFacebookAccount());
                rHospital.setTwitterAccount(aobj.getTwitterAccount());
                rHospital.setIsVerified(aobj.isVerified());
                rHospital.setGeolocation(aobj.getGeoLocation());
                rHospital.setFoundedAt(aobj.getFoundedAt());
                rHospital.setStreet(aobj.getStreet());
                rHospital.setProfileImageUrl(aobj.getProfileImageUrl());

                // The phone list is rebuilt from the fetched numbers on every save, so the stored
                // list mirrors the server's. Each number is upserted first, and the list holds the
                // stored copy that copyToRealmOrUpdate returns. Example: fetched numbers "1" and
                // "2" give a two-item list even if three numbers were linked before.
                RealmList<JustPhoneNumberRealm> phonesRealm = new RealmList<>();
                List<String> phones = aobj.getPhoneNumbers();
                for(int i=0;i<phones.size();i++) {
                    JustPhoneNumberRealm phoneItem = new JustPhoneNumberRealm();
                    phoneItem.setPhoneNumber(aobj.getPhoneNumbers().get(i));
                    JustPhoneNumberRealm phoneItem1 = realm.copyToRealmOrUpdate(phoneItem);
                    phonesRealm.add(phoneItem1);
                }
                rHospital.setPhoneNumbers(phonesRealm);
                //add the hospital detail to the local database
                realm.copyToRealmOrUpdate(rHospital);
            }
        }
        // One commit per call, so all hospitals in the list become visible to other readers
        // together.
        realm.commitTransaction();
    }

    /**
     * Tips dated before today's window (more than a day back, as DailyTipsRealmQuery reads
     * it) are removed before the new list is stored.
     */
    public static void saveHealthTips(final Realm realm, final List<DailyTips> tips) {
        //Empty the realm dailyTips table which has an estimated publish date older than today's window
        deleteOldTips(realm, HNDateUtil.getDateBeforeDay(new Date(), 1));
        //Then add the new tips to the local database
        addNewTips(realm, tips);
    }

    /**
     * Runs in its own transaction after deleteOldTips has committed, so the pruning stays done
     * even if storing a tip throws. The timestamp is the creation time in milliseconds since the
     * epoch: a tip created 1.5 seconds after the epoch gets 1500.
     */
    private static void addNewTips(Realm realm, List<DailyTips> tips) {
        realm.beginTransaction();
        for (DailyTips tip : tips) {
            DailyTipsRealm rtip = new DailyTipsRealm();
            rtip.setTimestamp(tip.getCreatedAt().getTime());
            rtip.setCreatedAt(tip.getCreatedAt());
            rtip.setUpdatedAt(tip.getUpdatedAt());
            rtip.setEstimatedPublishDate(tip.getEstimatedPublishDate());
            rtip.setProvider(tip.getProvider());
            rtip.setProviderLink(tip.getProviderLink());
            rtip.setTitle(tip.getTitle());
            rtip.setContent(tip.getContent());
            realm.copyToRealmOrUpdate(rtip);
        }
        realm.commitTransaction();
    }


    /**
     * Deletes every stored tip whose estimatedPublishDate is strictly earlier than date; a tip
     * dated exactly at date is kept.
     */
    private static void deleteOldTips(Realm realm, Date date) {
        // The query runs before the transaction opens.
        List<DailyTipsRealm> oldTips = realm.where(DailyTipsRealm.class).lessThan("estimatedPublishDate", date)
                .findAll();
        realm.beginTransaction();
        // The results are live, so they are walked from the end; each deleted tip is removed from
        // the local database, not just from the list.
        for (int i = oldTips.size() - 1; i >= 0; i--) {
            DailyTipsRealm oldTip = oldTips.get(i);
            oldTip.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * Each lookup row holds the speciality, its common keys and the Parse update time in
     * milliseconds, and is upserted by primary key, so refetching an entry with a matching key
     * overwrites that row instead of adding one.
     */
    public static void saveSpecialityLookup(List<ParseObject> items, Realm realm) {
        realm.beginTransaction();
        for (ParseObject obj : items) {
            SpecialityLookup aobj = (SpecialityLookup) obj;
            if (aobj != null) {
                SpecialityLookupRealm lookupr = new SpecialityLookupRealm();
                lookupr.setUpdatedTimestamp(aobj.getUpdatedAt().getTime());
                lookupr.setSpeciality(aobj.getSpeciality());
                lookupr.setCommonKeys(aobj.getCommonKeys());
                realm.copyToRealmOrUpdate(lookupr);
            }
        }
        realm.commitTransaction();
    }

    /**
     * Storing news is handed to a new NewsRealmQuery on each call, with the same list and Realm;
     * this method opens no transaction of its own.
     */
    public static void saveNews(List<ParseObject> items, Realm realm) {
        new NewsRealmQuery().saveNews(items,realm);
    }

    /**
     * Doctors follow the hospital pattern: look up by "id", create with a location if absent,
     * replace the location when the district name differs, then overwrite the scalar fields and
     * rebuild every child list.
     */
    public static void saveDoctorV2Offline(List<ParseObject> items, Realm realm) {
        realm.beginTransaction();
        for (ParseObject obj : items) {
            DoctorV2 aobj = (DoctorV2) obj;
            if (aobj != null) {
                DoctorV2Realm rDoctorV2 = realm.where(DoctorV2Realm.class).equalTo("id", aobj.getId()).findFirst();
                if (rDoctorV2 == null) {
                    rDoctorV2 = new DoctorV2Realm();
                    rDoctorV2.setId(aobj.getId());
                    LocationRealm locationRealm = new LocationRealm();
                    locationRealm.setDistrictName(aobj.getLocation().getDistrictName());
                    locationRealm.setZoneName(aobj.getLocation().getZoneName());
                    locationRealm.setRegionName(aobj.getLocation().getRegionName());
                    LocationRealm locationRealm1 = realm.copyToRealmOrUpdate(locationRealm);
                    rDoctorV2.setLocation(locationRealm1);
                }
                rDoctorV2.setUpdatedAt(aobj.getUpdatedAt());
                if (!rDoctorV2.getLocation().getDistrictName().equals(aobj.getLocation().getDistrictName())) {
                    LocationRealm locationRealm = new LocationRealm();
                    locationRealm.setDistrictName(aobj.getLocation().getDistrictName());
                    locationRealm.setZoneName(aobj.getLocation().getZoneName());
                    locationRealm.setRegionName(aobj.getLocation().getRegionName());
                    LocationRealm locationRealm1 = realm.copyToRealmOrUpdate(locationRealm);
                    rDoctorV2.setLocation(locationRealm1);
                }
                // Name, email, website, booking number, birth date, gender, image and phone
                // numbers come from this nested basic detail, while verification, street, NMC code
                // and social accounts come from the doctor object itself.
                DoctorBasicDetailType bd = aobj.getBasicDetail();
                //save the details of the doctor
                rDoctorV2.setIsVerified(aobj.getIsVerified());
                rDoctorV2.setStreet(aobj.getStreet());
                rDoctorV2.setNmc(aobj.getNMCcode());
                rDoctorV2.setEmail(bd.getEmail());
                rDoctorV2.setWebsite(bd.getWebsite());
                rDoctorV2.setName(bd.getName());
                rDoctorV2.setBookingAppointmentNumber(bd.getBookAppointmentNumber());
                rDoctorV2.setBirthDate(bd.getBirthDate());
                rDoctorV2.setGender(bd.getGender());
                rDoctorV2.setImageUrl(bd.getImageUrl());
                rDoctorV2.setUpdatedAt(aobj.getUpdatedAt());
                rDoctorV2.setFacebookAccount(aobj.getFacebookAccount());
                rDoctorV2.setTwitterAccount(aobj.getTwitterAccount());


                RealmList<JustPhoneNumberRealm> phonesRealm = new RealmList<>();
                List<String> phones = bd.phoneNumbers();
                for(int i=0;i<phones.size();i++) {
                    JustPhoneNumberRealm phoneItem = new JustPhoneNumberRealm();
                    phoneItem.setPhoneNumber(bd.phoneNumbers().get(i));
                    JustPhoneNumberRealm phoneItem1 = realm.copyToRealmOrUpdate(phoneItem);
                    phonesRealm.add(phoneItem1);
                }
                rDoctorV2.setPhoneNumbers(phonesRealm);

                // Each speciality string is wrapped, upserted, and its stored copy added; like the
                // phone numbers, the list is rebuilt from scratch on every save.
                RealmList<JustSpecialityRealm> rSpecialities = new RealmList<>();
                for (String speciality : aobj.getSpecialities()) {
                    JustSpecialityRealm jsr = new JustSpecialityRealm(speciality);
                    JustSpecialityRealm jsr1 = realm.copyToRealmOrUpdate(jsr);
                    rSpecialities.add(jsr1);
                }
                rDoctorV2.setSpecialities(rSpecialities);
                List<DoctorWorkPlaceType> dws = aobj.getWorkPlaces();
                RealmList<DoctorV2WorkPlaceRealm> dwrs = new RealmList<>();
                for (DoctorWorkPlaceType dw : dws) {
                    // A workplace entry carries only the workplace name and type taken from the
                    // fetched item.
                    DoctorV2WorkPlaceRealm dwr = new DoctorV2WorkPlaceRealm(dw.getWorkplaceName(), dw.getWorkplaceType());
                    DoctorV2WorkPlaceRealm dwr1 = realm.copyToRealmOrUpdate(dwr);
                    dwrs.add(dwr1);
                }
                rDoctorV2.setWorkplace(dwrs);
                List<DoctorQualificationType> dqs = aobj.getQualifications();
                RealmList<DoctorV2QualificationRealm> dqrs = new RealmList<>();
                for (DoctorQualificationType dq : dqs) {
                    DoctorV2QualificationRealm dqr = new DoctorV2QualificationRealm(
                            dq.getQualificationName(),
                            dq.getAwardedFrom(),
                            dq.getAwardedDate());
                    //qualification id is doctor id plus doctor name plus awarding institute plus qualification name
                    dqr.setId(aobj.getId()+aobj.getBasicDetail().getName()+dq.getAwardedFrom()+dq.getQualificationName());
                    // Example of the composite key: doctor id "abc", name "N", institute "X" and
                    // qualification "MBBS" give "abcNXMBBS", so resaving the same qualification
                    // updates that row.
                    DoctorV2QualificationRealm dqr1 = realm.copyToRealmOrUpdate(dqr);
                    dqrs.add(dqr1);
                }
                rDoctorV2.setQualifications(dqrs);
                List<DoctorExperienceType> des = aobj.getExperiences();
                RealmList<DoctorV2ExperienceRealm> ders = new RealmList<>();
                for (DoctorExperienceType de : des) {
                    DoctorV2ExperienceRealm der = new DoctorV2ExperienceRealm(
                            de.getEntityName(),
                            de.getEntityType(),
                            de.getStartDate(),
                            de.getEndDate(),
                            de.getExperienceName());
                    //experience id is doctor id plus experience plus endDate plus startDate, so existing entries get updated instead of duplicated
                    der.setId(aobj.getId() + der.getExperienceName() + de.getEndDate() + de.getStartDate());
                    // String concatenation turns each date into its string form and a null into
                    // "null", so two experiences of one doctor with the same name and dates map to
                    // a single stored row.
                    DoctorV2ExperienceRealm der1 = realm.copyToRealmOrUpdate(der);
                    ders.add(der1);
                }
                rDoctorV2.setExperiences(ders);
                // Upserts the doctor; for a record found by the query this writes back to the same
                // row, and for a new one it stores the doctor with its location and lists.
                realm.copyToRealmOrUpdate(rDoctorV2);
            }
        }
        realm.commitTransaction();
    }

    /**
     * Stores one ImageRealm built by the caller, upserted in its own short transaction.
     */
    public static void saveImageOffline(ImageRealm imageRealm, Realm realm) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(imageRealm);
        realm.commitTransaction();
    }

    /**
     * Clinics use the same lookup-or-create step and district comparison as hospitals before their
     * fields are overwritten with the fetched values.
     */
    public static void saveClinicOffline(List<ParseObject> items, Realm realm) {
        realm.beginTransaction();
        for (ParseObject obj : items) {
            Clinic aobj = (Clinic) obj;
            if (aobj != null) {
                ClinicRealm clinicRealm = realm.where(ClinicRealm.class).equalTo("id", aobj.getId()).findFirst();
                if (clinicRealm == null) {
                    clinicRealm = new ClinicRealm();
                    clinicRealm.setId(aobj.getId());
                    LocationRealm locationRealm = new LocationRealm();
                    locationRealm.setDistrictName(aobj.getLocation().getDistrictName());
                    locationRealm.setZoneName(aobj.getLocation().getZoneName());
                    locationRealm.setRegionName(aobj.getLocation().getRegionName());
                    LocationRealm locationRealm1 = realm.copyToRealmOrUpdate(locationRealm);
                    clinicRealm.setLocation(locationRealm1);
                }
                if (!clinicRealm.getLocation().getDistrictName().equals(aobj.getLocation().getDistrictName())) {
                    LocationRealm locationRealm = new LocationRealm();
                    locationRealm.setDistrictName(aobj.getLocation().getDistrictName());
                    locationRealm.setZoneName(aobj.getLocation().getZoneName());
                    locationRealm.setRegionName(aobj.getLocation().getRegionName());
                    LocationRealm locationRealm1 = realm.copyToRealmOrUpdate(locationRealm);
                    clinicRealm.setLocation(locationRealm1);
                }
                clinicRealm.setGeoLocation(aobj.getGeoLocation());
                clinicRealm.setBedCount(aobj.getBedCount());
                clinicRealm.setFoundedDate(aobj.getFoundedDate());
                clinicRealm.setName(aobj.getName());
                clinicRealm.setBookingAppointmentNumber(aobj.getBookAppointmentNumber());
                clinicRealm.setIsVerified(aobj.getIsVerified());
                clinicRealm.setStreet(aobj.getStreet());
                clinicRealm.setWebsite(aobj.getWebsite());
                clinicRealm.setEmail(aobj.getEmail());
                clinicRealm.setFacebookAccount(aobj.getFacebookAccount());
                clinicRealm.setTwitterAccount(aobj.getTwitterAccount());
                // Phones arrive as plain objects and are turned into text with String.valueOf: a
                // number 4412345 becomes "4412345", and a null element becomes the text "null".
                List<Object> phoneNumbers = aobj.getPhones();
                RealmList<JustPhoneNumberRealm> phoneNumberRealms = new RealmList<>();
                for (Object phoneNumber : phoneNumbers) {
                    JustPhoneNumberRealm justPhoneNumberRealm = new JustPhoneNumberRealm();
                    justPhoneNumberRealm.setPhoneNumber(String.valueOf(phoneNumber));
                    JustPhoneNumberRealm justPhoneNumberRealm1 = realm.copyToRealmOrUpdate(justPhoneNumberRealm);
                    phoneNumberRealms.add(justPhoneNumberRealm1);
                }
                clinicRealm.setPhoneNumbers(phoneNumberRealms);
                realm.copyToRealmOrUpdate(clinicRealm);
            }
        }
        // All clinics of the list are committed together in this single transaction.
        realm.commitTransaction();
    }

}
