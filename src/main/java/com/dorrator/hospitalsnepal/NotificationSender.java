/*
 * Turns the first of today's stored tips into a notification. It reads the tips from
 * RealmConnector and builds an intent carrying the title and content for HealthTipDialog. It then
 * wraps that intent in a PendingIntent and posts the notification under the alarm's fixed id.
 */
package com.dorrator.hospitalsnepal;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DailyTipsType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.dialogs.HealthTipDialog;
import com.dorrator.hospitalsnepal.utils.Util;

import java.util.List;

/**
 * Receives the daily alarm set by Util.setNotificationAlarm and posts today's health tip; tapping
 * the notification opens the tip in HealthTipDialog. Nothing is posted when there is no tip for
 * today.
 */
public class NotificationSender extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        List<DailyTipsType> tips = RealmConnector.getTodaysHealthTip();
        if (tips == null || tips.size() == 0) {
            return;
        }
        // When several tips match today, only the first is shown and the rest are ignored.
        DailyTipsType tip = tips.get(0);
        Intent tipIntent = new Intent(context, HealthTipDialog.class)
                .putExtra("title", tip.getTitle())
                .putExtra("content", tip.getContent());
        // Reusing the alarm id as request code with FLAG_UPDATE_CURRENT makes a newer tip
        // overwrite the extras of the existing pending intent instead of creating a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, Util.NOTIFICATION_ALARM_ID,
                tipIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(tip.getTitle())
                .setContentText(tip.getContent())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(tip.getContent()))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id means a later tip replaces one still showing rather than stacking beside
        // it; auto-cancel clears it once tapped.
        manager.notify(Util.NOTIFICATION_ALARM_ID, builder.build());
    }
}
