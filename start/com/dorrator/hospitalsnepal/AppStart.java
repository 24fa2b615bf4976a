/*
 * Starts the app the way the launcher does, polls until the first sync has set a last-update date,
 * and prints the screen. It then replays the taps one at a time, always on the screen or dialog
 * that is showing: a tap that starts an explicit intent builds that activity and makes it the
 * current one, an implicit intent is only printed, and a dialog that newly appears is printed
 * after the screen.
 */
package com.dorrator.hospitalsnepal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization.DataSynchronization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine (scripts/start.sh), not a test of the suite: boots the app in
 * Robolectric from the manifest's launcher activity, as the phone would, waits for its first data
 * sync and prints what the screen shows (read with the tests' AppTestCase helpers). The system property hn.taps (texts separated by "|")
 * taps those texts one after the other, printing each screen or dialog that follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The launcher activity that the manifest declares for this package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launch);
        // A 20-second wall-clock cap; if it runs out before the first sync, the screen is printed
        // anyway.
        long end = System.currentTimeMillis() + 20000;
        // A last-update time of 0 means no sync has finished yet; the short sleep gives the
        // background threads time to make progress between idles.
        while (DataSynchronization.getLastUpdateDate().getTime() == 0 && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        print(activity);
        // split takes a regex, so the bar is escaped; with no property the default "" gives one
        // empty text, which is skipped.
        for (String text : System.getProperty("hn.taps", "").split("\\|")) {
            if (text.isEmpty()) {
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog is searched before the activity beneath it.
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : activity.getWindow().getDecorView();
            View view = AppTestCase.find(root, text);
            System.out.println("> tap \"" + text + "\"" + (view == null ? ": not on the screen" : ""));
            if (view == null) {
                // Once a text is missing, the remaining taps are not tried.
                break;
            }
            // The match may be a text inside a row, so the click goes to the nearest clickable
            // ancestor.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
            shadowOf(getMainLooper()).idle();
            // An activity started through the application is checked first, then one started by
            // the current activity.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component, such as a request for another app, cannot be built here
            // and is only printed.
            if (next != null && next.getComponent() != null) {
                activity = open(next);
            } else if (next != null) {
                System.out.println("(the app asks the phone for " + next + ")");
            }
            print(activity);
            Dialog shown = ShadowDialog.getLatestDialog();
            // Only a dialog that appeared since the tap and is still showing gets printed.
            if (shown != null && shown != dialog && shown.isShowing()) {
                System.out.println("== dialog ==");
                System.out.println(String.join("\n", AppTestCase.texts(shown.getWindow().getDecorView())));
            }
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent; the class named in its component must be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.println(String.join("\n", AppTestCase.texts(activity.getWindow().getDecorView())));
    }
}
