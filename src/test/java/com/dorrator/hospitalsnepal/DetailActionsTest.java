package com.dorrator.hospitalsnepal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.widget.ListView;

import com.android.internal.telephony.ISms;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.dorrator.hospitalsnepal.DetailScreensTest.open;
import static com.dorrator.hospitalsnepal.DetailScreensTest.shown;
import static com.dorrator.hospitalsnepal.DetailScreensTest.tapIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call, SMS appointment, website, e-mail and share from the detail screens. */
public class DetailActionsTest extends AppTestCase {

    @Before
    public void putStandardRowsOnServer() {
        seedServer();
    }

    /** The user's answer to the permission the activity asked for last. */
    private static void grant(Activity activity, String permission) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void callButtonAsksPermissionAndCallsTheChosenNumber() throws Exception {
        DetailActivityV2 hospital = open("Hospitals", "Bir Hospital");

        tap(hospital, "Call");
        grant(hospital, Manifest.permission.CALL_PHONE);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Please call", "014221119", "014221988"), texts(chooser.getWindow().getDecorView()));
        ListView numbers = ((AlertDialog) chooser).getListView();
        numbers.performItemClick(numbers.getChildAt(1), 1, 1);

        Intent call = shadowOf(hospital).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+977014221988"), call.getData());
    }

    @Test
    public void withoutNumbersCallAndAppointmentAreDisabled() throws Exception {
        DetailActivityV2 hospital = open("Hospitals", "Amda Hospital");

        assertFalse(hospital.findViewById(R.id.buttonCall).isEnabled());
        assertFalse(hospital.findViewById(R.id.buttonAppointment).isEnabled());
        // No website, e-mail or appointment number either: no connectivity section.
        assertEquals(Arrays.asList("Hospital Detail", "Amda Hospital", "Community", "Jhapa", "Call", "Appointment",
                "Amda Hospital (26.66, 87.69)"), shown(hospital));
    }

    @Test
    public void appointmentSendsTheConfirmedSmsAndShowsSuccess() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        String name = "Bir Hospital and National Trauma Centre of the Kathmandu Valley";
        LocalServer.create("HospitalTableV2", "{'itemid':104,'name':'" + name + "','hospital_type':'Government',"
                + "'bedcount':50,'bookingAppointmentNumber':'9841000004','isVerified':true,'socialaccounts':[],'phones':[],"
                + "'geolocation':{'__type':'GeoPoint','latitude':27.7,'longitude':85.31},'location':{'district':"
                + "'Kathmandu','zone':'Bagmati','region':'Central','street':'Mahaboudha'}}");
        DetailActivityV2 hospital = open("Hospitals", name);
        // The phone's SMS service, which SmsManager asks for its subscription when it divides a text.
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });

        tap(hospital, "Appointment");
        String text = "Dear " + name + ", I request for your appointment. Please reply where and when. Thank you."
                + " (Sent from Hospitals Nepal)";
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(1).endsWith("\"" + text + "\""));
        press(Dialog.BUTTON_POSITIVE);

        // Longer than one SMS (160 characters), so it goes in parts.
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("+9779841000004", sent.getDestinationAddress());
        assertEquals(2, sent.getParts().size());
        assertEquals(text, TextUtils.join("", sent.getParts()));
        assertEquals("Congratulations", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
    }

    @Test
    public void appointmentAfterADenialExplainsAndAsksAgain() throws Exception {
        DetailActivityV2 doctor = open("Doctors", "Dr. Sita Sharma");
        shadowOf(doctor.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        String reason = "Requesting an appointment sends an SMS, so it needs the SMS permission.";

        tap(doctor, "Appointment"); // the header's
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS},
                shadowOf(doctor).getLastRequestedPermission().requestedPermissions);
        assertEquals(reason, ShadowToast.getTextOfLatestToast());

        // The same screen again (one permission request at a time), its connectivity button.
        DetailActivityV2 again = Robolectric.buildActivity(DetailActivityV2.class, doctor.getIntent()).setup().get();
        tapIn(again, "Connectivity", "Appointment");
        assertEquals(2, ShadowToast.shownToastCount());
        grant(again, Manifest.permission.SEND_SMS);
        assertEquals("Confirm Request Appointment", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
    }

    @Test
    public void appointmentAsksSmsPermissionFirstAndCancelSendsNothing() throws Exception {
        DetailActivityV2 doctor = open("Doctors", "Dr. Sita Sharma");

        tapIn(doctor, "Connectivity", "Appointment");
        assertNull(ShadowDialog.getLatestDialog());
        grant(doctor, Manifest.permission.SEND_SMS);
        assertEquals("Confirm Request Appointment", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        press(Dialog.BUTTON_NEGATIVE);

        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        String logged = events.get(events.size() - 1).msg;
        assertTrue(logged, logged.startsWith("request_appointment") && logged.contains("phone_number=+9779851000001")
                && logged.contains("requested=false"));
    }

    @Test
    public void websiteAndEmailOpenTheirApps() throws Exception {
        DetailActivityV2 hospital = open("Hospitals", "Bir Hospital");

        tap(hospital, "Website");
        Intent site = shadowOf(hospital).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://bir.example"), site.getData());

        tap(hospital, "Email");
        Intent mail = shadowOf(hospital).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertArrayEquals(new String[]{"info@bir.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Requesting appointment [From Hospitals Nepal App]", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // An empty website gets no button, which would open nothing.
        LocalServer.create("RawClinic", "{'itemid':204,'name':'Om Clinic','verified':true,'website':'',"
                + "'email':'om@clinic.example','socialaccounts':[],'phones':[],"
                + "'geolocation':{'__type':'GeoPoint','latitude':27.7,'longitude':85.3},'location':{'district':"
                + "'Kathmandu','zone':'Bagmati','region':'Central','street':'Teku'}}");
        assertTrue(sync());
        List<String> clinic = shown(open("Clinics/Diagnostics", "Om Clinic"));
        assertEquals(Arrays.asList("Connectivity", "Email"), clinic.subList(clinic.size() - 2, clinic.size()));
    }

    @Test
    public void shareItemGetsTheScreenshotIntent() throws Exception {
        DetailActivityV2 doctor = open("Doctors", "Dr. Sita Sharma");

        // The share item's chooser view holds the intent in its data model (not public API).
        Object chooserView = MenuItemCompat.getActionView(
                ((Toolbar) doctor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_share));
        Object model = chooserView.getClass().getMethod("getDataModel").invoke(chooserView);
        Method getIntent = model.getClass().getMethod("getIntent");
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(model);

        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        File screenshot = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        assertEquals(Uri.fromFile(screenshot), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(screenshot.length() > 0);
    }
}
