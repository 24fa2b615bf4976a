package com.dorrator.hospitalsnepal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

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

/** Jobs 10-13: call, SMS appointment, website, e-mail and share from the detail screens. */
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
        DetailActivityV2 hospital = open("Hospitals", "Bir Hospital");

        tap(hospital, "Appointment");
        String text = "Dear Bir Hospital, I request for your appointment. Please reply where and when. Thank you."
                + " (Sent from Hospitals Nepal)";
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(1).endsWith("\"" + text + "\""));
        press(Dialog.BUTTON_POSITIVE);

        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+9779841000001", sent.getDestinationAddress());
        assertEquals(text, sent.getText());
        assertEquals("Congratulations", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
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
