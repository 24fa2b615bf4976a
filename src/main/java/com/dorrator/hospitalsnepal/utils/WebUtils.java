package com.dorrator.hospitalsnepal.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Static helpers that hand an address to an e-mail app or fetch an image over HTTP.
 */
public class WebUtils {

    /**
     * Opens the user's e-mail app on a new message to the address with the given subject.
     */
    public static void composeEmail(Context context, String address, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // SENDTO with a bare mailto: limits the choice to e-mail apps; the address travels in
        // EXTRA_EMAIL.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    /**
     * Downloads and decodes the image at the url; null when it cannot be fetched or decoded. It
     * blocks, so it must run off the main thread.
     */
    public static Bitmap getImageBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not an image.
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
