/*
 * Checks the active network at once and passes the result to the listener before returning, so the
 * callback runs on the caller's thread.
 */
package com.dorrator.hospitalsnepal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {



    public static void checkNetworkStatus(Context context, NetworkCallbackListener networkCallbackListener) {
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as offline; a network that is still connecting counts as
        // available.
        boolean isConnected = activeNetwork != null &&
            activeNetwork.isConnectedOrConnecting();
        networkCallbackListener.isNetworkAvailable(isConnected);
    }
}
