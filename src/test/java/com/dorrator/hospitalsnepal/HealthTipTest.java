/*
 * Checks the health tip shown by the main page's Daily Health Tip item and by the notification
 * that a daily alarm posts. It uses Robolectric's shadows of the alarm and notification managers.
 * Each test either seeds the standard server rows or purges the server and writes tips straight
 * into Realm with storeTip. The tip is then read back through the dialog's texts, the posted
 * notification, or storedTips. The tests require that only a tip published within a day of now
 * counts as today's. A later sync must drop a tip stored days back while keeping today's and a
 * future one.
 */
package com.dorrator.hospitalsnepal;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DailyTipsRealm;
import com.dorrator.hospitalsnepal.dialogs.HealthTipDialog;
import com.dorrator.hospitalsnepal.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's health tip in the main page's dialog and in the daily notification. */
public class HealthTipTest extends AppTestCase {
    /**
     * One hour in milliseconds, used to step just past the day bounds. DAY is inherited from
     * AppTestCase.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * The dialog's texts for the seeded tip: its title, then its content.
     */
    private static final List<String> DRINK_WATER = Arrays.asList("Drink water", "Eight glasses a day.");

    @Test
    public void dailyHealthTipOnTheMainPageShowsTodaysTip() throws Exception {
        seedServer();
        MainActivity main = startApp();
        tap(main, "Daily Health Tip");
        assertEquals(DRINK_WATER, texts(follow(main, HealthTipDialog.class).getWindow().getDecorView()));
    }

    @Test
    public void dailyAlarmPostsTodaysTipWhoseTapOpensTheDialog() throws Exception {
        seedServer();
        startApp();
        // After the app starts, exactly one alarm must be scheduled.
        ScheduledAlarm alarm = dailyAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        // The first trigger must be 8:00:00 local time, and it must be the next one. Started at
        // 09:30, it is tomorrow's 08:00, about 22.5 hours away. Started at 07:00, it is today's,
        // one hour away. Minute plus second is zero only when both are zero, since neither can be
        // negative.
        assertEquals(8, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, first.get(Calendar.MINUTE) + first.get(Calendar.SECOND));
        assertTrue("next 8 AM, not a past one", alarm.getTriggerAtMs() > System.currentTimeMillis()
                && alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        // The pending intent must be a broadcast aimed at NotificationSender, carrying the shared
        // request code.
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isBroadcastIntent());
        assertEquals(Util.NOTIFICATION_ALARM_ID, operation.getRequestCode());
        assertEquals(NotificationSender.class.getName(), operation.getSavedIntent().getComponent().getClassName());

        List<Notification> posted = fireDailyAlarm();
        assertEquals(1, posted.size());
        assertEquals("Drink water", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Eight glasses a day.", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent and idling starts an activity from the application. That
        // intent is then used to build the dialog and read its texts.
        posted.get(0).contentIntent.send();
        shadowOf(getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HealthTipDialog dialog = Robolectric.buildActivity(HealthTipDialog.class, opened).setup().get();
        assertEquals(DRINK_WATER, texts(dialog.getWindow().getDecorView()));
    }

    @Test
    public void onlyATipWithinADayOfNowIsTodaysTip() throws Exception {
        LocalServer.purgeAll();
        MainActivity main = startApp();
        long now = System.currentTimeMillis();
        // Both tips fall outside the window: one is a day and an hour old, the other two days
        // ahead. The dialog therefore shows its empty message, and the alarm posts nothing.
        storeTip("Yesterday", now - DAY - HOUR);
        storeTip("Day after tomorrow", now + 2 * DAY);
        tap(main, "Daily Health Tip");
        assertEquals(Arrays.asList("No tips :(", "Seems like there is a network problem or you ran out of tips."),
                texts(follow(main, HealthTipDialog.class).getWindow().getDecorView()));
        assertEquals(0, fireDailyAlarm().size());

        // A tip one hour old falls inside the window and becomes today's tip.
        storeTip("Today", now - HOUR);
        tap(main, "Daily Health Tip");
        assertEquals("Today", texts(follow(main, HealthTipDialog.class).getWindow().getDecorView()).get(0));
    }

    @Test
    public void laterSyncRemovesOldTipsButKeepsTodays() throws Exception {
        LocalServer.purgeAll();
        long now = System.currentTimeMillis();
        // This hour-old server tip is created before startApp. The three-days-old tip is written
        // straight to Realm afterwards.
        LocalServer.create("DailyTips", "{'title':'Drink water','content':'Eight glasses a day.',"
                + "'estimatedPublishDate':" + LocalServer.date(new Date(now - HOUR)) + "}");
        MainActivity main = startApp();
        storeTip("Three days ago", now - 3 * DAY); // kept from a sync some days back
        // Created after the app has started, so only the explicit sync below can fetch this future
        // tip.
        LocalServer.create("DailyTips", "{'title':'Walk more','content':'Thirty minutes a day.',"
                + "'estimatedPublishDate':" + LocalServer.date(new Date(now + 3 * DAY)) + "}");
        assertTrue(sync());

        // After the sync, the three-days-old local tip is gone. The hour-old tip and the future
        // tip remain, in title order.
        assertEquals(Arrays.asList("Drink water", "Walk more"), storedTips());
        tap(main, "Daily Health Tip");
        assertEquals(DRINK_WATER, texts(follow(main, HealthTipDialog.class).getWindow().getDecorView()));
    }

    private static ScheduledAlarm dailyAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Requires exactly one scheduled alarm, so a second scheduling would fail every test that
        // calls this.
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.getScheduledAlarms().get(0);
    }

    /** Delivers the daily alarm's broadcast and returns the notifications shown after it. */
    private static List<Notification> fireDailyAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // Firing through the shadow delivers the broadcast, and idling runs its receiver before
        // the notifications are read. The result lists every posted notification, not only the new
        // ones.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(dailyAlarm());
        shadowOf(getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A tip in the local store, as a sync would have left it. */
    private static void storeTip(String title, long publishDate) {
        DailyTipsRealm tip = new DailyTipsRealm();
        // The timestamp and the estimated publish date hold the same time, and the content is the
        // title followed by a full stop.
        tip.setTimestamp(publishDate);
        tip.setTitle(title);
        tip.setContent(title + ".");
        tip.setEstimatedPublishDate(new Date(publishDate));
        Realm realm = RealmConnector.getRealm();
        realm.beginTransaction();
        // copyToRealmOrUpdate overwrites any stored object with the same primary key instead of
        // adding a second one.
        realm.copyToRealmOrUpdate(tip);
        realm.commitTransaction();
    }

    private static List<String> storedTips() {
        List<String> titles = new ArrayList<>();
        for (DailyTipsRealm tip : RealmConnector.getRealm().where(DailyTipsRealm.class).findAll()) {
            titles.add(tip.getTitle());
        }
        // Sorting keeps the assertion independent of the order in which Realm returns its results.
        Collections.sort(titles);
        return titles;
    }
}
