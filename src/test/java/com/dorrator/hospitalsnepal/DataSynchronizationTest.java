package com.dorrator.hospitalsnepal;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization.DataSynchronization;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.AmbulanceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.ClinicType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.LocationType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DailyTipsRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DoctorV2Realm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.HospitalRealm;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start fills the local store from the server; later syncs fetch only updates. */
public class DataSynchronizationTest extends AppTestCase {
    private static final String PLACE = "'location':{'district':'Lalitpur','zone':'Bagmati','region':'Central',"
            + "'street':'Lagankhel'},'socialaccounts':[],'phones':[]";

    @Test
    public void appStartCopiesEveryClassFromTheServer() throws Exception {
        seedServer();
        long before = System.currentTimeMillis();
        startApp();

        assertEquals(Arrays.asList("Amda Hospital", "Bir Hospital", "Civil Hospital"), hospitals());
        assertEquals(Arrays.asList("Aarogya Ambulance", "Bishal Ambulance", "Red Cross Ambulance"), ambulances());
        assertEquals(Arrays.asList("Alka Diagnostic", "Bayalpata Clinic", "Zenith Lab"), clinics());
        assertEquals(Arrays.asList("Dr. Hari Karki", "Dr. Ram Thapa", "Dr. Sita Sharma"), doctors());
        assertEquals(2, RealmConnector.countTotalSpecialityLookups());
        assertEquals(Arrays.asList("Drink water", "Walk more"), tips());
        long synced = DataSynchronization.getLastUpdateDate().getTime();
        assertTrue(synced >= before && synced <= System.currentTimeMillis());
        // The store's key is kept, so every later open (from a new DataSynchronization) succeeds.
        byte[] key = new DataSynchronization(RuntimeEnvironment.getApplication()).getSecureRandomKey();
        assertEquals(64, key.length);
        assertArrayEquals(key, new DataSynchronization(RuntimeEnvironment.getApplication()).getSecureRandomKey());
    }

    @Test
    public void storedRowsKeepTheirZoneAndRegionAndTipsTheirUpdateTime() throws Exception {
        long before = System.currentTimeMillis();
        seedServer();
        LocalServer.create("RawDoctor", "{'itemid':304,'salutation':'Dr.','name':'Gita Rai','verified':true,"
                + "'specialities':[],'qualifications':[],'works':[],'experiences':[],'socialaccounts':[],'phones':[],"
                + "'location':{'district':'Kaski','zone':'Gandaki','region':'Western','street':'Lakeside'}}");
        startApp();

        assertPlace("Mechi", "Eastern", RealmConnector.getHospitalForId(102).getLocation());
        assertPlace("Seti", "Far-Western", RealmConnector.getClinicForId(202).getLocation());
        assertPlace("Gandaki", "Western", RealmConnector.getDoctorV2ForId(304).getLocation());
        for (DailyTipsRealm tip : RealmConnector.getRealm().where(DailyTipsRealm.class).findAll()) {
            long updated = tip.getUpdatedAt().getTime();
            assertTrue(updated >= before && updated <= System.currentTimeMillis());
        }
    }

    private static void assertPlace(String zone, String region, LocationType location) {
        assertEquals(zone, location.getZoneName());
        assertEquals(region, location.getRegionName());
    }

    @Test
    public void laterSyncFetchesOnlyRowsUpdatedSinceTheLastOne() throws Exception {
        seedServer();
        String hospital = LocalServer.create("HospitalTableV2", "{'itemid':104,'name':'Patan Hospital','bedcount':400,"
                + "'geolocation':{'__type':'GeoPoint','latitude':27.67,'longitude':85.32}," + PLACE + "}");
        String doctor = LocalServer.create("RawDoctor", "{'itemid':304,'salutation':'Dr.','name':'Gita Rai',"
                + "'verified':true,'specialities':[],'qualifications':[],'works':[],'experiences':[]," + PLACE + "}");
        String tip = LocalServer.create("DailyTips", "{'title':'Sleep well','content':'Seven hours.',"
                + "'estimatedPublishDate':" + LocalServer.date(new Date()) + "}");
        startApp();
        Date firstSync = DataSynchronization.getLastUpdateDate();
        // Unchanged rows removed from the local store come back only if a later sync fetches them.
        deleteLocally(RealmConnector.getRealm().where(HospitalRealm.class).equalTo("id", 102).findFirst());
        deleteLocally(RealmConnector.getRealm().where(DoctorV2Realm.class).equalTo("id", 302).findFirst());
        deleteLocally(RealmConnector.getRealm().where(DailyTipsRealm.class).equalTo("title", "Walk more").findFirst());

        LocalServer.update("HospitalTableV2", hospital, "{'name':'Patan Academy Hospital'}");
        LocalServer.update("RawDoctor", doctor, "{'name':'Gita Rai Shrestha'}");
        LocalServer.update("DailyTips", tip, "{'content':'Eight hours.'}");
        LocalServer.create("ambulance", "{'id':4,'name':'Nepal Ambulance','location':'Butwal','driver_contact':9844444444}");
        assertTrue(sync());

        assertEquals(Arrays.asList("Bir Hospital", "Civil Hospital", "Patan Academy Hospital"), hospitals());
        assertEquals(Arrays.asList("Dr. Gita Rai Shrestha", "Dr. Hari Karki", "Dr. Sita Sharma"), doctors());
        assertEquals("Eight hours.", RealmConnector.getRealm().where(DailyTipsRealm.class)
                .equalTo("title", "Sleep well").findFirst().getContent());
        assertEquals(0, RealmConnector.getRealm().where(DailyTipsRealm.class).equalTo("title", "Walk more").count());
        assertEquals(4, ambulances().size());
        assertTrue(DataSynchronization.getLastUpdateDate().after(firstSync));
    }

    @Test
    public void syncWhoseTipsStepFailsReportsFalseSoTheNextSyncStillBringsTheTip() throws Exception {
        seedServer();
        startApp();
        Date firstSync = DataSynchronization.getLastUpdateDate();
        LocalServer.create("DailyTips", "{'title':'Sleep well','content':'Seven hours.',"
                + "'estimatedPublishDate':" + LocalServer.date(new Date()) + "}");
        allowTipQueries(false); // the sync's last step fails, as when the connection drops there
        try {
            assertFalse(sync());
        } finally {
            allowTipQueries(true);
        }
        assertEquals(firstSync, DataSynchronization.getLastUpdateDate());
        assertTrue(sync());
        assertTrue(tips().contains("Sleep well"));
    }

    /** Sets the DailyTips class's find permission on the server (the others as backend/server.js sets them). */
    private static void allowTipQueries(boolean allowed) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(LocalServer.URL + "/schemas/DailyTips").openConnection();
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        connection.setRequestProperty("X-Parse-Master-Key", LocalServer.MASTER_KEY);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject("{'classLevelPermissions':{'find':" + (allowed ? "{'*':true}" : "{}")
                    + ",'get':{'*':true},'count':{'*':true},'create':{},'update':{},'delete':{},'addField':{},"
                    + "'protectedFields':{'*':[]}}}").toString().getBytes("UTF-8"));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private static void deleteLocally(RealmObject row) {
        Realm realm = RealmConnector.getRealm();
        realm.beginTransaction();
        row.deleteFromRealm();
        realm.commitTransaction();
    }

    static List<String> hospitals() {
        List<String> names = new ArrayList<>();
        for (HospitalType hospital : RealmConnector.getAllHospitals(RuntimeEnvironment.getApplication())) {
            names.add(hospital.getName());
        }
        return names;
    }

    static List<String> ambulances() {
        List<String> names = new ArrayList<>();
        for (AmbulanceType ambulance : RealmConnector.getAllAmbulances(RuntimeEnvironment.getApplication())) {
            names.add(ambulance.getName());
        }
        return names;
    }

    private static List<String> clinics() {
        List<String> names = new ArrayList<>();
        for (ClinicType clinic : RealmConnector.getallClinics(RuntimeEnvironment.getApplication())) {
            names.add(clinic.getName());
        }
        return names;
    }

    /** Every stored doctor, verified or not, sorted. */
    private static List<String> doctors() {
        List<String> names = new ArrayList<>();
        for (DoctorV2Realm doctor : RealmConnector.getRealm().where(DoctorV2Realm.class).findAll()) {
            names.add(doctor.getBasicDetail().getName());
        }
        Collections.sort(names);
        return names;
    }

    private static List<String> tips() {
        List<String> titles = new ArrayList<>();
        for (DailyTipsRealm tip : RealmConnector.getRealm().where(DailyTipsRealm.class).findAll()) {
            titles.add(tip.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }
}
