/*
 * Opens each of four lists from the main page with openList. It checks the rows, filters them
 * through the toolbar search box, reads the results count, and taps a row. Hospital, doctor and
 * clinic taps must start one DetailActivityV2 carrying type, id, name and address extras.
 * Ambulance taps instead expand the row to show a phone number, and tapping that number opens the
 * dialer. Rows and counts are read as texts from the recycler view and the count view. Every
 * search click and typed text is followed by idling the main looper, so the filtered list is drawn
 * before it is read.
 */
package com.dorrator.hospitalsnepal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.PhoneNumberRealm;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the main page to each list, its search box and a row tap, on the standard rows
 * synced from the local server.
 */
public class ListsTest extends AppTestCase {

    @Test
    public void hospitalsListSearchesAndOpensDetail() throws Exception {
        ListWithSearchV2 list = openList("Hospitals");
        // Each hospital row gives two texts, name then address, so three hospitals make six
        // entries. Rows come in name order here and in every other list.
        assertEquals(Arrays.asList("Amda Hospital", "Damak , Jhapa", "Bir Hospital", "Mahaboudha , Kathmandu",
                "Civil Hospital", "New Baneshwor , Kathmandu"), rows(list));

        tapSearchItem(list);
        // Opening the box shows the count of the current list before anything is typed.
        assertEquals("the opened box counts the shown list", "3 Results", resultsCount(list));
        // The lower-case query matches two of the three hospitals, even though neither row shows
        // the word. The search therefore ignores case and covers fields that the rows do not
        // display.
        type(list, "bagmati");
        assertEquals("2 Results", resultsCount(list));
        assertEquals(Arrays.asList("Bir Hospital", "Mahaboudha , Kathmandu",
                "Civil Hospital", "New Baneshwor , Kathmandu"), rows(list));
        // Clearing the text restores every row.
        type(list, "");
        assertEquals("3 Results", resultsCount(list));
        assertEquals(6, rows(list).size());

        tap(list, "Bir Hospital");
        assertOpensDetail(list, "Hospital", 101, "Bir Hospital", "Mahaboudha , Kathmandu");
    }

    @Test
    public void doctorsListShowsVerifiedDoctorsAndSearchesThem() throws Exception {
        ListWithSearchV2 list = openList("Doctors");
        // Doctor rows have three texts: name, speciality and district. Only two doctors are
        // listed.
        assertEquals(Arrays.asList("Dr. Ram Thapa", "Orthopedics", "Kathmandu",
                "Dr. Sita Sharma", "Cardiology", "Kathmandu"), rows(list));

        tapSearchItem(list);
        type(list, "MAHARAJGUNJ"); // also the street of the unverified Hari Karki
        // The unverified doctor shares the street but is not counted, so search covers only the
        // listed doctors.
        assertEquals("1 Results", resultsCount(list));
        assertEquals(Arrays.asList("Dr. Sita Sharma", "Cardiology", "Kathmandu"), rows(list));
        type(list, "");
        assertEquals("2 Results", resultsCount(list));

        tap(list, "Dr. Sita Sharma");
        assertOpensDetail(list, "Doctor", 301, "Dr. Sita Sharma", "Kathmandu");
    }

    @Test
    public void ambulanceRowShowsItsNumberWhichOpensTheDialer() throws Exception {
        ListWithSearchV2 list = openList("Ambulances");
        // The number is stored after the list is already open. The taps below still show it.
        storeAmbulancePhone(3, "015550000");
        assertEquals(Arrays.asList("Aarogya Ambulance", "Lalitpur", "Bishal Ambulance", "Pokhara",
                "Red Cross Ambulance", "Kathmandu"), rows(list));

        tapSearchItem(list);
        // A partial number matches one ambulance, so search also covers the contact number that
        // its row does not show.
        type(list, "98422");
        assertEquals("1 Results", resultsCount(list));
        assertEquals(Arrays.asList("Bishal Ambulance", "Pokhara"), rows(list));
        type(list, "");
        assertEquals("3 Results", resultsCount(list));

        // Two rows are expanded in turn. Each number appears right under its own row, adding two
        // texts to the six.
        tap(list, "Red Cross Ambulance");
        tap(list, "Aarogya Ambulance");
        assertEquals("the stored number, else the driver contact, below its row",
                Arrays.asList("Aarogya Ambulance", "Lalitpur", "015550000", "Bishal Ambulance", "Pokhara",
                        "Red Cross Ambulance", "Kathmandu", "9841111111"), rows(list));
        tap(list, "9841111111");
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer receives the number with the +977 prefix added.
        assertEquals("tel:+9779841111111", dial.getDataString());

        // Tapping the same rows again collapses both numbers, leaving the six row texts.
        tap(list, "Red Cross Ambulance");
        tap(list, "Aarogya Ambulance");
        assertEquals(6, rows(list).size());
    }

    @Test
    public void clinicsListSearchesVerifiedClinicsAndOpensDetail() throws Exception {
        ListWithSearchV2 list = openList("Clinics/Diagnostics");
        assertEquals(Arrays.asList("Alka Diagnostic", "Jawalakhel , Lalitpur", "Bayalpata Clinic",
                "Sanfebagar , Achham", "Zenith Lab", "Jawalakhel , Lalitpur"), rows(list));

        tapSearchItem(list);
        type(list, "jawalakhel");
        assertEquals("1 Results", resultsCount(list));
        assertEquals(Arrays.asList("Alka Diagnostic", "Jawalakhel , Lalitpur"), rows(list));
        type(list, "");
        assertEquals("3 Results", resultsCount(list));

        tap(list, "Alka Diagnostic");
        assertOpensDetail(list, "Clinic", 201, "Alka Diagnostic", "Jawalakhel , Lalitpur");
    }

    /** Syncs the standard rows, taps the main page label and returns the list it opens. */
    private static ListWithSearchV2 openList(String label) throws Exception {
        seedServer();
        MainActivity main = startApp();
        tap(main, label);
        ListWithSearchV2 list = follow(main, ListWithSearchV2.class);
        // Checks once for every list that its title equals the main page label that opened it.
        assertEquals(label, list.getTitle().toString());
        return list;
    }

    private static List<String> rows(ListWithSearchV2 list) {
        return texts(list.findViewById(R.id.recyclerViewList));
    }

    private static String resultsCount(ListWithSearchV2 list) {
        View count = list.findViewById(R.id.textViewResultsCount);
        // Fails unless the count view is visible, then returns its single text.
        assertEquals(View.VISIBLE, count.getVisibility());
        return texts(count).get(0);
    }

    private static void tapSearchItem(ListWithSearchV2 list) {
        // Clicks the search action by id. Idling lets the search view open before any text is
        // typed.
        list.findViewById(R.id.action_search).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void type(ListWithSearchV2 list, String text) {
        // Sets the inner EditText's text and idles, which the tests rely on to filter the list as
        // typing would. A null from editText would throw here.
        editText(list.findViewById(R.id.search_view)).setText(text);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first EditText at or below the view. A view that is neither an
     * EditText nor a group containing one gives null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition also checks for a ViewGroup, so a plain view skips the loop instead
        // of failing the cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void assertOpensDetail(ListWithSearchV2 list, String type, int id, String name, String address) {
        // Reads the first started activity, then asserts that no second one was started, so a tap
        // that opens two screens fails.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailActivityV2.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        // A default of -1 makes a missing id fail against the positive expected ids.
        assertEquals(id, intent.getIntExtra("id", -1));
        assertEquals(name, intent.getStringExtra("name"));
        assertEquals(address, intent.getStringExtra("address"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A stored ambulance number, as the app's lookup expects one (no sync writes these). */
    private static void storeAmbulancePhone(int ambulanceId, String number) {
        PhoneNumberRealm phone = new PhoneNumberRealm();
        // The object id is built from the ambulance id, so each ambulance's stored number gets its
        // own id.
        phone.setObjectIdParse("phone" + ambulanceId);
        phone.setId(ambulanceId);
        phone.setType("ambulance");
        phone.setPhoneNumber(number);
        Realm realm = RealmConnector.getRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(phone);
        realm.commitTransaction();
    }
}
