/*
 * Opens the detail screen with Robolectric, going from the main page to a list to a tapped row. It
 * checks the screen's texts in order, its header picture, the links between doctors and their
 * workplaces, and that recreating the activity shows the same texts. The @Before step runs
 * seedServer before every test. Two tests add one more doctor row with LocalServer.create before
 * open starts the app. The helpers open, shown and tapIn are static and package-visible. They
 * chain the base class's startApp, tap and follow calls, idling the main looper after each click.
 */
package com.dorrator.hospitalsnepal;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital, doctor and clinic detail screens, opened from their lists. */
public class DetailScreensTest extends AppTestCase {

    @Before
    public void putStandardRowsOnServer() {
        // Runs before each test, so every test starts from the standard rows. A test that adds a
        // row does so after this step.
        seedServer();
    }

    /** Starts the app, opens the main page item's list and taps the row. */
    static DetailActivityV2 open(String mainPageItem, String row) throws Exception {
        MainActivity main = startApp();
        tap(main, mainPageItem);
        // Each tap is followed by follow on the activity that tapped, given the class that the tap
        // is expected to open.
        ListWithSearchV2 list = follow(main, ListWithSearchV2.class);
        tap(list, row);
        return follow(list, DetailActivityV2.class);
    }

    static List<String> shown(Activity activity) {
        // Reads every text in the window from the decor view, header included, in the order that
        // texts returns them.
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the row that shows the text inside the section (fragment tag) of a detail screen. */
    static void tapIn(DetailActivityV2 activity, String section, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searching only inside the tagged fragment's view keeps a text that appears in more than
        // one section from matching the wrong row. On a doctor screen, for example, a workplace
        // name also appears under Experiences. An unknown tag makes findFragmentByTag return null,
        // and the call then throws.
        activity.getSupportFragmentManager().findFragmentByTag(section).getView()
                .findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match only. If nothing matched, get(0) throws IndexOutOfBoundsException.
        View view = found.get(0);
        // The match is usually a text inside a row, so the loop climbs the parents until it finds
        // a clickable ancestor. If no ancestor is clickable, the loop fails with an exception at
        // the top of the hierarchy.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs the work the click posted, such as starting an activity or showing a
        // message, before the test checks for it.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Compares the pixels of the shown bitmap with a fresh decode of the expected resource,
     * because the drawable objects themselves differ. The cast throws if the image view holds
     * something other than a BitmapDrawable.
     */
    private static boolean showsPicture(Activity activity, int drawable) {
        ImageView picture = activity.findViewById(R.id.imageView);
        return ((BitmapDrawable) picture.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), drawable));
    }

    @Test
    public void hospitalDetailShowsHeaderSectionsMapAndConnectivity() throws Exception {
        DetailActivityV2 hospital = open("Hospitals", "Bir Hospital");

        assertEquals(Arrays.asList("Hospital Detail", "Bir Hospital", "Government", "Kathmandu", "Call", "Appointment",
                "Doctors", "Dr. Sita Sharma", "Cardiology", "Social Accounts", "Facebook",
                "Bir Hospital (27.7, 85.31)", "Connectivity", "Website", "Email", "Appointment"), shown(hospital));
        assertTrue(showsPicture(hospital, R.drawable.clinic));
    }

    @Test
    public void doctorDetailShowsSectionsAndItsWorkplaceOpensTheHospital() throws Exception {
        DetailActivityV2 doctor = open("Doctors", "Dr. Sita Sharma");

        assertEquals(Arrays.asList("Doctor Detail", "Dr. Sita Sharma", "Cardiology", "Kathmandu", "Appointment",
                "Experiences", "2010 - 2015", "Registrar", "Bir Hospital",
                "WorkPlaces", "Bir Hospital", "Hospital", "Alka Diagnostic", "Clinic",
                "Qualifications", "2005 ", "MBBS", "IOM", "Social Accounts", "Twitter",
                "Specialities", "Cardiology", "Internal Medicine", "Connectivity", "Email", "Appointment"), shown(doctor));
        assertTrue(showsPicture(doctor, R.drawable.doc_female));

        // A workplace row of type Hospital opens another detail screen. Only its first three texts
        // are checked, because the hospital test covers the rest.
        tapIn(doctor, "WorkPlaces", "Bir Hospital");
        DetailActivityV2 hospital = follow(doctor, DetailActivityV2.class);
        assertEquals(Arrays.asList("Hospital Detail", "Bir Hospital", "Government"), shown(hospital).subList(0, 3));
    }

    @Test
    public void clinicDetailShowsHeaderSectionsMapAndConnectivity() throws Exception {
        DetailActivityV2 clinic = open("Clinics/Diagnostics", "Alka Diagnostic");

        assertEquals(Arrays.asList("Clinic Detail", "Alka Diagnostic", "Lalitpur", "Call", "Appointment",
                "Doctors", "Dr. Sita Sharma", "Cardiology", "Social Accounts", "Twitter",
                "Alka Diagnostic (27.67, 85.31)", "Connectivity", "Website", "Email", "Appointment"), shown(clinic));
    }

    @Test
    public void maleDoctorWithoutContactsOrKnownWorkplace() throws Exception {
        DetailActivityV2 doctor = open("Doctors", "Dr. Ram Thapa");

        // No website, e-mail or appointment number: no connectivity section.
        assertEquals(Arrays.asList("Doctor Detail", "Dr. Ram Thapa", "Orthopedics", "Kathmandu", "Appointment",
                "WorkPlaces", "Unknown Nursing Home", "Hospital", "Specialities", "Orthopedics"), shown(doctor));
        assertTrue(showsPicture(doctor, R.drawable.doc_male));

        // A workplace name with no matching hospital starts no activity. It shows a message on the
        // same screen instead.
        tapIn(doctor, "WorkPlaces", "Unknown Nursing Home");
        assertNull(shadowOf(doctor).getNextStartedActivity());
        assertTrue(shown(doctor).contains("OOPS We dont have this data at the moment!"));
    }

    @Test
    public void doctorWithoutSpecialitiesIsListedAndOpens() throws Exception {
        // Every section array is empty, so only the header texts remain. The row is created before
        // open starts the app, and the test expects the list to include it.
        LocalServer.create("RawDoctor", "{'itemid':304,'salutation':'Dr.','name':'Gita Rai','gender':'Female',"
                + "'verified':true,'phones':[],'specialities':[],'qualifications':[],'experiences':[],'works':[],"
                + "'socialaccounts':[],'location':{'district':'Kathmandu','zone':'Bagmati','region':'Central','street':'Teku'}}");
        DetailActivityV2 doctor = open("Doctors", "Dr. Gita Rai");

        assertEquals(Arrays.asList("Doctor Detail", "Dr. Gita Rai", "Kathmandu", "Appointment"), shown(doctor));
    }

    @Test
    public void detailScreensShowEachSectionOnceAfterRotation() throws Exception {
        // Covers each kind of detail screen in one chain: a hospital, a doctor from its Doctors
        // section, then a clinic from that doctor's WorkPlaces.
        DetailActivityV2 hospital = open("Hospitals", "Bir Hospital");
        assertSameAfterRotation(hospital);
        tapIn(hospital, "Doctors", "Dr. Sita Sharma");
        DetailActivityV2 doctor = follow(hospital, DetailActivityV2.class);
        assertSameAfterRotation(doctor);
        tapIn(doctor, "WorkPlaces", "Alka Diagnostic");
        assertSameAfterRotation(follow(doctor, DetailActivityV2.class));
    }

    private static void assertSameAfterRotation(DetailActivityV2 screen) {
        // Builds a fresh activity from the same intent instead of recreating the original, so the
        // original stays as the reference. setup runs the activity up to resume, and recreate then
        // destroys and rebuilds it as a configuration change would.
        ActivityController<DetailActivityV2> rotated = Robolectric.buildActivity(DetailActivityV2.class,
                screen.getIntent()).setup();
        rotated.recreate();
        shadowOf(getMainLooper()).idle();
        // Comparing the whole lists catches a section added twice after recreation, since its
        // texts would then appear twice.
        assertEquals(shown(screen), shown(rotated.get()));
    }

    @Test
    public void doctorRowsOfHospitalAndClinicOpenOnlyShowableDoctors() throws Exception {
        // This unverified doctor works at both the hospital and the clinic, so both of their
        // Doctors sections are checked for its absence.
        LocalServer.create("RawDoctor", "{'itemid':304,'salutation':'Dr.','name':'Gita Rai','gender':'Female',"
                + "'verified':false,'phones':[],'specialities':[{'name':'ENT'}],'qualifications':[],'experiences':[],"
                + "'works':[{'entityname':'Bir Hospital','entitytype':'Hospital'},{'entityname':'Alka Diagnostic','entitytype':'Clinic'}],"
                + "'socialaccounts':[],'location':{'district':'Kathmandu','zone':'Bagmati','region':'Central','street':'Teku'}}");
        DetailActivityV2 hospital = open("Hospitals", "Bir Hospital");
        // An unverified doctor has no detail screen (getDoctorV2ForId), so the row would crash it.
        assertFalse(shown(hospital).contains("Dr. Gita Rai"));

        tapIn(hospital, "Doctors", "Dr. Sita Sharma");
        DetailActivityV2 doctor = follow(hospital, DetailActivityV2.class);
        tapIn(doctor, "WorkPlaces", "Alka Diagnostic");
        DetailActivityV2 clinic = follow(doctor, DetailActivityV2.class);
        // These first nine texts match the direct clinic test, so the unverified doctor does not
        // show on the clinic reached through a workplace row either.
        assertEquals(Arrays.asList("Clinic Detail", "Alka Diagnostic", "Lalitpur", "Call", "Appointment",
                "Doctors", "Dr. Sita Sharma", "Cardiology", "Social Accounts"), shown(clinic).subList(0, 9));
    }
}
