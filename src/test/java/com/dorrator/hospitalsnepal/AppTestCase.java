package com.dorrator.hospitalsnepal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization.DataSynchronization;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization.OnCompletion;
import com.parse.ParseTestReset;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Base of the app's tests: each test starts with an empty local store, and Parse's static state
 * is cleared after it. Helpers wait for the server's answers, which Parse delivers on the main
 * looper, and read or tap what the screen shows, on a screen tall enough to lay out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public abstract class AppTestCase {
    static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void emptyLocalStore() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
    }

    @After
    public void resetParse() {
        ParseTestReset.reset();
    }

    /**
     * The app's process starts again (store and preferences kept) with its Parse setup pointed at
     * this server. The address stays set for later Applications, so callers restore it.
     */
    static void restartApp(String server) {
        ParseTestReset.reset();
        System.setProperty("hospitalsnepal.parseServer", server);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * Sets how long Parse waits before the first of its retries of a refused connection (1 s,
     * doubling on each of 4 tries), a setting of a package-private class; returns the old value.
     */
    static long parseRetryDelay(long millis) throws Exception {
        Class<?> request = Class.forName("com.parse.ParseRequest");
        Method get = request.getDeclaredMethod("getDefaultInitialRetryDelay");
        Method set = request.getDeclaredMethod("setDefaultInitialRetryDelay", long.class);
        get.setAccessible(true);
        set.setAccessible(true);
        long before = (Long) get.invoke(null);
        set.invoke(null, millis);
        return before;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Runs one data synchronization through the app's own code and returns its result. */
    public static boolean sync() throws Exception {
        final Boolean[] result = new Boolean[1];
        new DataSynchronization(RuntimeEnvironment.getApplication()).synchronize(new OnCompletion() {
            @Override
            public void onComplete(Boolean success) {
                result[0] = success;
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    /** Starts the launcher activity, as the phone does, and waits for its first sync to end. */
    public static MainActivity startApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataSynchronization.getLastUpdateDate().getTime() > 0;
            }
        });
        return activity;
    }

    /** Starts the activity that the given one asked for last, with that intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but got " + intent,
                intent != null && intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps the shown view whose text is exactly the given one. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows \"" + text + "\"", view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Puts the same rows on the local server for every test that needs it: three of each class,
     * one of them left unverified where the class has that flag.
     */
    public static void seedServer() {
        LocalServer.purgeAll();
        Date now = new Date();
        String location = "'location':{'district':'%s','zone':'%s','region':'%s','street':'%s'}";
        LocalServer.create("HospitalTableV2", "{'itemid':101,'name':'Bir Hospital','bedcount':300,"
                + "'hospital_type':'Government','bookingAppointmentNumber':'9841000001',"
                + "'website':'http://bir.example','email':'info@bir.example','isVerified':true,"
                + "'socialaccounts':[{'entitytype':'Facebook','handle':'https://facebook.com/bir'}],"
                + "'geolocation':{'__type':'GeoPoint','latitude':27.7,'longitude':85.31},"
                + String.format(location, "Kathmandu", "Bagmati", "Central", "Mahaboudha")
                + ",'phones':['014221119','014221988']}");
        LocalServer.create("HospitalTableV2", "{'itemid':102,'name':'Amda Hospital','bedcount':100,"
                + "'hospital_type':'Community','isVerified':true,'socialaccounts':[],'phones':[],"
                + "'geolocation':{'__type':'GeoPoint','latitude':26.66,'longitude':87.69},"
                + String.format(location, "Jhapa", "Mechi", "Eastern", "Damak") + "}");
        LocalServer.create("HospitalTableV2", "{'itemid':103,'name':'Civil Hospital','bedcount':200,"
                + "'hospital_type':'Government','isVerified':true,'socialaccounts':[],'phones':['014107000'],"
                + "'geolocation':{'__type':'GeoPoint','latitude':27.69,'longitude':85.34},"
                + String.format(location, "Kathmandu", "Bagmati", "Central", "New Baneshwor") + "}");
        LocalServer.create("ambulance", "{'id':1,'name':'Red Cross Ambulance','location':'Kathmandu','driver_contact':9841111111}");
        LocalServer.create("ambulance", "{'id':2,'name':'Bishal Ambulance','location':'Pokhara','driver_contact':9842222222}");
        LocalServer.create("ambulance", "{'id':3,'name':'Aarogya Ambulance','location':'Lalitpur','driver_contact':9843333333}");
        LocalServer.create("RawClinic", "{'itemid':201,'name':'Alka Diagnostic','verified':true,'bedcount':10,"
                + "'bookingAppointmentNumber':'9801000201','website':'http://alka.example','email':'lab@alka.example',"
                + "'socialaccounts':[{'entitytype':'Twitter','handle':'https://twitter.com/alka'}],'phones':[5555001],"
                + "'geolocation':{'__type':'GeoPoint','latitude':27.67,'longitude':85.31},"
                + String.format(location, "Lalitpur", "Bagmati", "Central", "Jawalakhel") + "}");
        LocalServer.create("RawClinic", "{'itemid':202,'name':'Bayalpata Clinic','verified':true,'socialaccounts':[],'phones':[],"
                + "'geolocation':{'__type':'GeoPoint','latitude':29.2,'longitude':81.2},"
                + String.format(location, "Achham", "Seti", "Far-Western", "Sanfebagar") + "}");
        LocalServer.create("RawClinic", "{'itemid':203,'name':'Zenith Lab','verified':false,'socialaccounts':[],'phones':[],"
                + "'geolocation':{'__type':'GeoPoint','latitude':27.68,'longitude':85.32},"
                + String.format(location, "Lalitpur", "Bagmati", "Central", "Jawalakhel") + "}");
        LocalServer.create("RawDoctor", "{'itemid':301,'salutation':'Dr.','name':'Sita Sharma','gender':'Female',"
                + "'verified':true,'nmc':1234,'email':'sita@doctor.example','bookingAppointmentNumber':'9851000001',"
                + "'phones':['9851000001'],'specialities':[{'name':'Cardiology'},{'name':'Internal Medicine'}],"
                + "'qualifications':[{'qualificationname':'MBBS','awardedfrom':'IOM','awardedDate':'2005/06/01'}],"
                + "'works':[{'entityname':'Bir Hospital','entitytype':'Hospital'},{'entityname':'Alka Diagnostic','entitytype':'Clinic'}],"
                + "'experiences':[{'experiencename':'Registrar','entityname':'Bir Hospital','entitytype':'Hospital',"
                + "'startdate':'2010/01/01','enddate':'2015/01/01'}],"
                + "'socialaccounts':[{'entitytype':'Twitter','handle':'https://twitter.com/sita'}],"
                + String.format(location, "Kathmandu", "Bagmati", "Central", "Maharajgunj") + "}");
        LocalServer.create("RawDoctor", "{'itemid':302,'salutation':'Dr.','name':'Ram Thapa','gender':'Male',"
                + "'verified':true,'phones':[],'specialities':[{'name':'Orthopedics'}],'qualifications':[],"
                + "'works':[{'entityname':'Unknown Nursing Home','entitytype':'Hospital'}],'experiences':[],'socialaccounts':[],"
                + String.format(location, "Kathmandu", "Bagmati", "Central", "Baneshwor") + "}");
        LocalServer.create("RawDoctor", "{'itemid':303,'salutation':'Dr.','name':'Hari Karki','gender':'Male',"
                + "'verified':false,'phones':[],'specialities':[{'name':'Dermatology'}],'qualifications':[],"
                + "'works':[],'experiences':[],'socialaccounts':[],"
                + String.format(location, "Kathmandu", "Bagmati", "Central", "Maharajgunj") + "}");
        LocalServer.create("SpecialityLookup", "{'speciality':'Cardiology','commonkeys':'heart, cardiac'}");
        LocalServer.create("SpecialityLookup", "{'speciality':'Orthopedics','commonkeys':'bone, fracture'}");
        LocalServer.create("DailyTips", "{'title':'Drink water','content':'Eight glasses a day.','provider':'WHO',"
                + "'estimatedPublishDate':" + LocalServer.date(now) + "}");
        LocalServer.create("DailyTips", "{'title':'Walk more','content':'Thirty minutes a day.','provider':'WHO',"
                + "'estimatedPublishDate':" + LocalServer.date(new Date(now.getTime() + 2 * DAY)) + "}");
    }
}
