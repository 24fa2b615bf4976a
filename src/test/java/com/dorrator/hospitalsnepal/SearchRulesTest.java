/*
 * Seeds the local server with the standard rows plus one extra clinic, syncs them into the store
 * before each test, and then compares the names each RealmConnector search returns with the exact
 * expected order. Each helper turns a query's results into plain names, so an assertion checks
 * both which rows match and how they are ordered.
 */
package com.dorrator.hospitalsnepal;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.AmbulanceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.ClinicType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The search rules under the lists (RealmLocalQuery through RealmConnector), on the standard rows
 * synced from the local server: which fields each search reads, case-insensitive contains,
 * verified-only doctors and clinics, and results sorted by name.
 */
public class SearchRulesTest extends AppTestCase {

    @Before
    public void syncStandardRows() throws Exception {
        // seedServer adds the standard rows that every assertion below depends on.
        seedServer();
        // Created last, named first: shows that results are sorted rather than in stored order.
        LocalServer.create("RawClinic", "{'itemid':204,'name':'Aakash Clinic','verified':true,'socialaccounts':[],"
                + "'phones':[],'geolocation':{'__type':'GeoPoint','latitude':27.7,'longitude':85.3},"
                + "'location':{'district':'Kathmandu','zone':'Bagmati','region':'Central','street':'Thamel'}}");
        // Stops here if the sync fails, so the searches never run on an empty or partial store.
        assertTrue(sync());
    }

    @Test
    public void hospitalSearchReadsNameDistrictZoneRegionAndStreetIgnoringCase() {
        // An upper-case query still matches the word in all three names.
        assertEquals(Arrays.asList("Amda Hospital", "Bir Hospital", "Civil Hospital"), hospitals("HOSPITAL"));
        // Matches Bir and Civil through their district; Amda lies elsewhere.
        assertEquals(Arrays.asList("Bir Hospital", "Civil Hospital"), hospitals("kathmandu"));
        // Zone only, no other field of Amda contains this.
        assertEquals(Arrays.asList("Amda Hospital"), hospitals("mechi"));
        // Region, again with the query in upper case.
        assertEquals(Arrays.asList("Amda Hospital"), hospitals("EASTERN"));
        // Street only.
        assertEquals(Arrays.asList("Civil Hospital"), hospitals("baneshwor"));
        // No match gives an empty list, not null.
        assertEquals(Arrays.asList(), hospitals("pokhara"));
    }

    @Test
    public void doctorAndClinicSearchesKeepUnverifiedOutAndSortByName() {
        // Both verified doctors contain "dr." in their names and come back sorted.
        assertEquals(Arrays.asList("Dr. Ram Thapa", "Dr. Sita Sharma"), doctors("dr."));
        assertEquals("unverified, though the name matches", Arrays.asList(), doctors("hari"));
        assertEquals("district is not searched", Arrays.asList(), doctors("kathmandu"));

        // Aakash is created last but comes first.
        assertEquals(Arrays.asList("Aakash Clinic", "Bayalpata Clinic"), clinics("CLINIC"));
        assertEquals("unverified, though the name matches", Arrays.asList(), clinics("zenith"));
        // The unverified Alka and Zenith are still in the full list.
        assertEquals("the list itself keeps every clinic, sorted",
                Arrays.asList("Aakash Clinic", "Alka Diagnostic", "Bayalpata Clinic", "Zenith Lab"),
                RealmConnector.getallClinics(RuntimeEnvironment.getApplication()).stream()
                        .map(ClinicType::getName).collect(Collectors.toList()));
    }

    @Test
    public void ambulanceSearchReadsNameAndLocationIgnoringCase() {
        assertEquals(Arrays.asList("Aarogya Ambulance", "Bishal Ambulance", "Red Cross Ambulance"),
                ambulances("ambulance"));
        assertEquals(Arrays.asList("Red Cross Ambulance"), ambulances("RED"));
        assertEquals(Arrays.asList("Aarogya Ambulance"), ambulances("lalitpur"));
        assertEquals(Arrays.asList(), ambulances("jhapa"));
    }

    private static List<String> hospitals(String query) {
        return RealmConnector.getHospitalsMatchingSearchQuery(query).stream()
                .map(HospitalType::getName).collect(Collectors.toList());
    }

    private static List<String> doctors(String query) {
        // A doctor's name sits in its basic detail rather than on the doctor itself.
        return RealmConnector.getDoctorsV2MatchingSearchQuery(query).stream()
                .map(d -> d.getBasicDetail().getName()).collect(Collectors.toList());
    }

    private static List<String> clinics(String query) {
        return RealmConnector.getClinicsMatchingSearchQuery(query).stream()
                .map(ClinicType::getName).collect(Collectors.toList());
    }

    private static List<String> ambulances(String query) {
        return RealmConnector.getAmbulancesMatchingSearchQuery(query).stream()
                .map(AmbulanceType::getName).collect(Collectors.toList());
    }
}
