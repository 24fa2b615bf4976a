/*
 * Gives the app access to an encrypted local Realm store that keeps Parse data for offline use.
 * Every method opens an instance through getRealm. Save calls route a batch of ParseObjects to the
 * matching RealmConnectorSave method by Parse class name. Reads filter and sort stored records and
 * return the managed Realm objects through interface types such as HospitalType and DoctorV2Type.
 * Search, tips and news queries are handed to the RealmLocalQuery classes.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors;

import android.content.Context;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization.DataSynchronization;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.AmbulanceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.ClinicType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DailyTipsType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorV2Type;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.NewsType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ClinicComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.DoctorV2ComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.HospitalComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Ambulance;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Clinic;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.DailyTips;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.DoctorV2;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Hospital;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.News;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.SpecialityLookup;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery.AmbulanceRealmQuery;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery.ClinicRealmQuery;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery.DailyTipsRealmQuery;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery.DoctorV2RealmQuery;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery.HospitalRealmQuery;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery.NewsRealmQuery;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.AmbulanceRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.ClinicRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DoctorHospitalRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DoctorRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DoctorV2Realm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.HospitalRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.ImageRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.PhoneNumberRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SpecialityLookupRealm;
import com.dorrator.hospitalsnepal.HospitalsNepal;
import com.parse.ParseObject;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RealmConnector {
    /**
     * Realm.init runs on every call. Realm can only open the file with the key it was encrypted
     * with, so DataSynchronization must return the same key each time. Because of
     * deleteRealmIfMigrationNeeded, a schema change without a migration wipes all offline data
     * instead of failing.
     */
    public static Realm getRealm() {
        Realm.init(HospitalsNepal.getContext());
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .schemaVersion(5)
                .deleteRealmIfMigrationNeeded()
                .encryptionKey(new DataSynchronization(HospitalsNepal.getAppBaseContext()).getSecureRandomKey())
                .build();
        return Realm.getInstance(realmConfig);
    }

    /**
     * Delegates with the context from HospitalsNepal.getContext().
     */
    public static void saveOffline(List<ParseObject> list){
        saveOffline(list, HospitalsNepal.getContext());
    }
    public static void saveOffline(List<ParseObject> items, Context context) {

        if (items == null || items.size() == 0)
            return;
        // Only the first item's class name is read, so the whole list goes to the saver chosen for
        // that class. Null or empty lists return before any Realm is opened.
        String parseObjectClassName = items.get(0).getClassName();

        // Each check builds a throwaway subclass only to read its Parse class name. Each branch
        // opens its own Realm. A name matching none of the six checks is ignored without error.
        if (parseObjectClassName.equals(new Hospital().getClassName())) {
            RealmConnectorSave.saveHospitalOffline(items,getRealm());
        }

        if (parseObjectClassName.equals(new Ambulance().getClassName())) {
            RealmConnectorSave.saveAmbulancesOffline(items,getRealm());
        }

        if (parseObjectClassName.equals(new SpecialityLookup().getClassName())) {
            RealmConnectorSave.saveSpecialityLookup(items,getRealm());
        }

        if (parseObjectClassName.equals(new News().getClassName())) {
            RealmConnectorSave.saveNews(items, getRealm());
        }

        if (parseObjectClassName.equals(new DoctorV2().getClassName())) {
            RealmConnectorSave.saveDoctorV2Offline(items,getRealm());
        }

        if (parseObjectClassName.equals(new Clinic().getClassName())) {
            RealmConnectorSave.saveClinicOffline(items,getRealm());
        }
    }


    public static List<AmbulanceType> getAllAmbulances(Context context){
        RealmResults<AmbulanceRealm> results = getRealm().where(AmbulanceRealm.class).findAll();
        // Realm's sort returns a new sorted result rather than reordering in place, hence the
        // reassignment. The loop copies the managed objects into a plain list as AmbulanceType.
        results = results.sort("name", Sort.ASCENDING);
        List<AmbulanceType> ambulanceList = new ArrayList<>();
        for(AmbulanceRealm validResult : results){

            ambulanceList.add(validResult);
        }
        return ambulanceList;
    }

    /**
     * Every stored hospital, ordered by name ascending; unlike doctors, there is no verified
     * filter.
     */
    public static ArrayList<HospitalType> getAllHospitals(Context context){
        RealmResults<HospitalRealm> items = getRealm().where(HospitalRealm.class).findAll();
        items = items.sort("name", Sort.ASCENDING);
        ArrayList<HospitalType> properItems = new ArrayList<>();
        for(HospitalRealm item:items){
            properItems.add(item);
        }
        return properItems;

    }

    public static ArrayList<DoctorV2ComponentRepresentableType> getAllDoctorsV2(Context context){

        // Unverified doctors are dropped here. The same isVerified rule is applied by
        // getDoctorV2ForId and the workplace lookups below.
        RealmResults<DoctorV2Realm> items = getRealm().where(DoctorV2Realm.class).equalTo("isVerified",true).findAll();
        items = items.sort("name", Sort.ASCENDING);
        ArrayList<DoctorV2ComponentRepresentableType> properItems = new ArrayList<>();
        for(DoctorV2ComponentRepresentableType item:items){
            properItems.add(item);
        }
        return properItems;
    }

    /**
     * Prefers a phone row of type ambulance for this id and falls back to the driver contact. For
     * example, for id 7 with no such row, the AmbulanceRealm with id 7 supplies its driver
     * contact. Null comes back when neither exists.
     */
    public static String getPhoneNumberForAmbulance(int id, Context context){
        String phone1 = getAmbulancePhoneNumber(id,context);
        if(phone1==null)
            phone1 = getAmbulanceDriverPhoneNumber(id,context);

        return phone1;
    }

    private static String getAmbulancePhoneNumber(int id,Context context) {
        RealmResults<PhoneNumberRealm> items = getRealm().where(PhoneNumberRealm.class)
                .equalTo("id", id)
                .equalTo("type", "ambulance")
                .findAll();

        if (items == null || items.size() == 0)
            return null;

        // The first row in result order with a non-null number wins, and rows with a null number
        // are skipped.
        for (PhoneNumberRealm item : items) {
            if (item.getPhoneNumber() != null)
                return item.getPhoneNumber();
        }
        return null;
    }

    private static String getAmbulanceDriverPhoneNumber(int id, Context context){

        AmbulanceRealm ambulance = getRealm().where(AmbulanceRealm.class)
                .equalTo("id",id)
                .findFirst();
        // Null is returned both when no ambulance has the id and when its stored driver contact is
        // null.
        return ambulance==null ? null: ambulance.getDriverContact();
    }

    /**
     * getPhoneNumberForHospital, getDoctorsForHospital and getHospitalsForDoctor all look up
     * hospitals through this method.
     */
    public static HospitalComponentRepresentableType getHospitalForId(int hospital_id){
        // A missing id yields null.
        return getRealm().where(HospitalRealm.class)
                .equalTo("id", hospital_id)
                .findFirst();
    }
    /**
     * An unverified doctor with this id gives null, the same as a missing id, so callers can't
     * tell the two apart.
     */
    public static DoctorV2ComponentRepresentableType getDoctorV2ForId(int doctorV2Id) {
        return getRealm().where(DoctorV2Realm.class)
                .equalTo("id", doctorV2Id)
                .equalTo("isVerified", true)
                .findFirst();
    }
    /**
     * Reads the DoctorRealm table, not DoctorV2Realm, and has no verified filter.
     */
    public static DoctorType getDoctorForId(int doctorId) {
        return getRealm().where(DoctorRealm.class).equalTo("id", doctorId).findFirst();
    }

    /**
     * Null when no clinic has this id.
     */
    public static ClinicComponentRepresentableType getClinicForId(int id) {
        return getRealm().where(ClinicRealm.class).equalTo("id", id).findFirst();
    }

    public static List<String> getPhoneNumberForHospital(int hospital_id) {
        HospitalType hospital = getHospitalForId(hospital_id);
        // Null means no hospital has that id, which is different from a hospital that has an empty
        // number list.
        return hospital == null ? null : hospital.getPhoneNumbers();
    }

    /**
     * Empty if no hospital has this id. Doctors are matched by a substring of the workplace name, so
     * "City Hospital" also matches "New City Hospital". Only verified doctors are listed, since
     * getDoctorV2ForId opens only those.
     */
    public static List<DoctorV2Type> getDoctorsForHospital(int hospital_id){
        HospitalType hospital = getHospitalForId(hospital_id);
        if (hospital == null) {
            return new ArrayList<>();
        }
        String hospitalName = hospital.getName();
        // The hospital's stored name is the text to match. If a hospital name changes and the
        // doctors' workplace entries are not updated, those doctors drop out of this list.
        RealmResults<DoctorV2Realm> doctorV2Realms = getRealm().where(DoctorV2Realm.class)
                .contains("workplace.workplaceName",hospitalName)
                .equalTo("isVerified", true)
                .findAll();
        ArrayList<DoctorV2Type> doctors = new ArrayList<>();
        for(DoctorV2Realm item : doctorV2Realms){
            doctors.add(item);
        }
        return doctors;
    }
    /**
     * This uses the same substring match on the workplace name, and the same verified-only rule,
     * as getDoctorsForHospital.
     */
    public static List<DoctorV2Type> getDoctorsForClinic(String clinicName){
        RealmResults<DoctorV2Realm> items = getRealm().where(DoctorV2Realm.class).contains("workplace.workplaceName",clinicName).equalTo("isVerified", true).findAll();
        ArrayList<DoctorV2Type> doctors = new ArrayList<>();
        for(DoctorV2Realm item: items){
            doctors.add(item);
        }
        return doctors;
    }

    public static List<HospitalType> getHospitalsForDoctor(int doctor_id){
        RealmResults<DoctorHospitalRealm> items = getRealm().where(DoctorHospitalRealm.class)
                .equalTo("doctorId",doctor_id)
                .findAll();

        ArrayList<HospitalType> hospitals = new ArrayList<>();
        // DoctorHospitalRealm rows pair a doctor id with a hospital id. Each row is resolved
        // through getHospitalForId. Rows pointing at a missing hospital are dropped, and duplicate
        // rows add the same hospital twice.
        for(DoctorHospitalRealm item : items){
            HospitalType hos = getHospitalForId(item.getHospitalId());
            if(hos !=null)
                hospitals.add(hos);
        }
        return hospitals;
    }


    /**
     * This search and the ones below pass a freshly opened Realm to the query class, which does
     * the matching.
     */
    public static  List<DoctorV2ComponentRepresentableType> getDoctorsV2MatchingSearchQuery(String searchKey){

        return DoctorV2RealmQuery.getDoctorsMatchingSearchQuery(getRealm(),searchKey);
    }


    public static List<AmbulanceType> getAmbulancesMatchingSearchQuery(String searchKey){
        return AmbulanceRealmQuery.getAmbulancesMatchingSearchQuery(getRealm(),searchKey);
    }


    public static List<HospitalType> getHospitalsMatchingSearchQuery(String searchKey){
        return HospitalRealmQuery.getHospitalsMatchingSearchQuery(getRealm(),searchKey);
    }



    /**
     * Passes the current device date and time, so the result follows the phone clock. What counts
     * as today is decided by DailyTipsRealmQuery.
     */
    public static List<DailyTipsType> getTodaysHealthTip() {
        return DailyTipsRealmQuery.getHealthTipsForDate(getRealm(),new Date());
    }


    /**
     * Tips skip the saveOffline dispatch, and this saver takes the Realm as its first argument.
     */
    public static void saveHealthTips(List<DailyTips> tips){
        RealmConnectorSave.saveHealthTips(getRealm(),tips);
    }

    public static List<NewsType> getNews() {
        return new NewsRealmQuery().getNews(getRealm());
    }

    /**
     * Uses the same query class as getNews; this overload also takes the link to select one
     * article.
     */
    public static NewsType getNewsForLink(String newsLink) {
        return new NewsRealmQuery().getNews(getRealm(), newsLink);
    }

    /**
     * Realm's count is a long, cast to int here as in the other counters; above Integer.MAX_VALUE
     * the cast would wrap.
     */
    public static int countTotalPhoneNumbers() {
        return (int) getRealm().where(PhoneNumberRealm.class).count();
    }

    public static int countTotalDoctorHospital() {
        return (int) getRealm().where(DoctorHospitalRealm.class).count();
    }

    public static int countTotalSpecialityLookups() {
        return (int) getRealm().where(SpecialityLookupRealm.class).count();
    }

    /**
     * Counting is handed to DailyTipsRealmQuery rather than done on the table here.
     */
    public static int countTotalTips() {
        return DailyTipsRealmQuery.getCount(getRealm());

    }

    public static int countTotalAmbulancesOffline() {
        return (int) getRealm().where(AmbulanceRealm.class).count();
    }

    public static int countTotalClinicsOffline() {
        return (int) getRealm().where(ClinicRealm.class).count();
    }

    public static int countTotalHospitalsOffline() {
        return (int) getRealm().where(HospitalRealm.class).count();
    }

    public static int countTotalDoctorsV2Offline() {
        return (int) getRealm().where(DoctorV2Realm.class).count();
    }

    /**
     * Returns the id of the first hospital or clinic with exactly this name, or 0 when none is
     * found or the class is neither HospitalRealm nor ClinicRealm. Callers cannot tell "not found"
     * apart from a real id of 0.
     */
    public static int getId(String forName, Class inClass) {
        int i = 0;
        if (inClass.equals(HospitalRealm.class)) {
            // findAll is unsorted, so when two hospitals share the exact name, the first in
            // Realm's order supplies the id.
            List<HospitalRealm> hospitals = getRealm().where(HospitalRealm.class).equalTo("name", forName).findAll();
            if (hospitals.size() > 0) {
                i = hospitals.get(0).getId();
            }
        }
        // This is a separate if, but only one branch can match because the two classes differ. Any
        // other class skips both branches and returns 0.
        if (inClass.equals(ClinicRealm.class)) {
            ClinicRealm clinic = getRealm().where(ClinicRealm.class).equalTo("name", forName).findFirst();
            if (clinic != null) {
                i = clinic.getId();
            }
        }
        return i;
    }

    /**
     * Images are stored as strings keyed by URL; null means nothing is stored for that URL.
     */
    public static String getImageForUrl(String url) {
        ImageRealm imageRealm = getRealm().where(ImageRealm.class).equalTo("url", url).findFirst();
        return imageRealm==null?null:imageRealm.getImage();
    }

    /**
     * Builds an unmanaged ImageRealm and leaves the write to RealmConnectorSave.
     */
    public static void saveImageForUrl(String url, String image) {
        ImageRealm imageRealm = new ImageRealm();
        imageRealm.setUrl(url);
        imageRealm.setImage(image);
        RealmConnectorSave.saveImageOffline(imageRealm,getRealm());
    }

    /**
     * Same steps as getAllHospitals: all clinics, sorted by name ascending, copied into a list.
     */
    public static List<ClinicType> getallClinics(Context context){
        RealmResults<ClinicRealm> items = getRealm().where(ClinicRealm.class).findAll();
        items = items.sort("name", Sort.ASCENDING);
        ArrayList<ClinicType> properItems = new ArrayList<>();
        for(ClinicRealm item:items){
            properItems.add(item);
        }
        return properItems;
    }

    /**
     * Hands the text to ClinicRealmQuery along with a fresh Realm.
     */
    public static List<ClinicType> getClinicsMatchingSearchQuery(String newText) {
        return ClinicRealmQuery.getClinicsMatchingSearchQuery(getRealm(),newText);
    }
}
