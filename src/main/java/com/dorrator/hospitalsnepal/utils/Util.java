/*
 * Static helpers shared across the app: a daily notification alarm, action bar setup, field
 * extraction from lists of Parse objects, a contrast color, screenshot sharing and bitmap
 * encoding. Images fetched by URL are cached in Realm as Base64 PNG strings. getImageForUrl checks
 * RealmConnector first; on a miss it loads the bitmap with WebUtils and stores it through
 * getStringForBitmap, and later hits are turned back into bitmaps by getBitmapForString. The
 * encode and decode helpers must stay paired, since both use Base64.DEFAULT.
 */
package com.dorrator.hospitalsnepal.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.NotificationSender;
import com.dorrator.hospitalsnepal.R;
import com.parse.ParseObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Util {

    /**
     * Request code of the alarm's PendingIntent. With the same code and intent, a later
     * setNotificationAlarm call gets the same PendingIntent, and AlarmManager replaces the earlier
     * alarm instead of adding a second one.
     */
    public static final int NOTIFICATION_ALARM_ID = 1234;
    public static void setNotificationAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationSender.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ALARM_ID, intent, 0);

// Set the alarm to start to about at 8 AM
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // After 8 AM today's time has passed, so the first alarm is tomorrow's.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // RTC follows wall-clock time and does not wake a sleeping device; after the first alarm,
        // it repeats about every INTERVAL_DAY.
        alarmMgr.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
            AlarmManager.INTERVAL_DAY, alarmIntent);
    }


    public static void setTitlebarLogo(AppCompatActivity activity) {
        activity.getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
    }

    /**
     * The result has the same size and order as the input list, so index i matches list.get(i);
     * the two helpers below keep the same rule.
     */
    public static List<Integer> getDoctorsIdArrayList(List<ParseObject> list) {
        List<Integer> ans = new ArrayList<Integer>(list.size());
        for (ParseObject object : list) {
            ans.add(object.getInt("doctor_id"));
        }
        return ans;
    }

    public static List<String> getPhoneNumbers(List<ParseObject> list) {
        List<String> strings = new ArrayList<String>(list.size());
        for (ParseObject object : list) {
            strings.add(object.getString("phonenumber"));
        }
        return strings;
    }

    public static List<Integer> getHospitalsIdArrayList(List<ParseObject> list) {
        List<Integer> ans = new ArrayList<>(list.size());
        for (ParseObject object : list) {
            ans.add(object.getInt("hospital_id"));
        }
        return ans;
    }

    /**
     * Keeps the hue, moves brightness to a fixed opposite level (values under 0.5 become 0.7, the
     * rest 0.3) and cuts saturation to a fifth, giving a muted contrasting color. For example,
     * black has value 0 and becomes a gray of value 0.7, about (179, 179, 179); pure red (value 1,
     * saturation 1) becomes a dark, greyish red with value 0.3 and saturation 0.2.
     */
    public static int invertColor(int averageColor) {

        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(averageColor), Color.green(averageColor),
            Color.blue(averageColor), hsv);
        if (hsv[2] < 0.5) {
            hsv[2] = 0.7f;
        } else {
            hsv[2] = 0.3f;
        }
        hsv[1] = hsv[1] * 0.2f;

        return Color.HSVToColor(hsv);

    }

    /**
     * Captures the whole window and writes it as a JPEG to image.jpg at the root of external
     * storage, overwriting any earlier file. It then passes an ACTION_SEND intent for that file to
     * the listener. Any error is printed, and the listener is then not called.
     */
    public static void takeScreenshot(Activity activity, ScreenshotIntentListener screenshotIntentListener) {
        try {
            String mPath = Environment.getExternalStorageDirectory().toString() + "/image.jpg";
            // create bitmap screen capture
            View v1 = activity.getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            // The cache bitmap is copied before the drawing cache is disabled, because disabling
            // it releases that bitmap.
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());

            v1.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            Uri uri = Uri.fromFile(imageFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            screenshotIntentListener.onScreenshotIntent(shareIntent);

        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
    }

    /**
     * Unlike getStringForBitmap, this encodes as JPEG, which is lossy even at quality 100 and
     * drops transparency.
     */
    public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    public static String getStringForBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int quality = 100;
        // PNG is lossless, so the quality argument is ignored and a round trip through
        // getBitmapForString gives back the same pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static Bitmap getBitmapForString(String string) {
        byte[] decodedString = Base64.decode(string, Base64.DEFAULT);
        // Returns null if the decoded bytes are not an image; a string that is not valid Base64
        // makes Base64.decode throw IllegalArgumentException.
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public static Bitmap getImageForUrl(String url) {
        String string = RealmConnector.getImageForUrl(url);
        Bitmap bitmap = null;
        // A null cache entry means a miss, and the bitmap is then fetched on the calling thread,
        // which DisplayImageTask keeps off the UI thread.
        if(string == null) {
            bitmap = WebUtils.getImageBitmap(url);
            //save the result
            if(bitmap != null) {
                // Only non-null bitmaps are saved, so a failed fetch is tried again on the next
                // call.
                RealmConnector.saveImageForUrl(url, Util.getStringForBitmap(bitmap));
            }

        } else {
            bitmap = Util.getBitmapForString(string);
        }

        return bitmap;
    }

}
