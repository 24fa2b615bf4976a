/*
 * Receives the result of NetworkUtils.checkNetworkStatus: true when a network is connected or
 * connecting.
 */
package com.dorrator.hospitalsnepal.utils;

public interface NetworkCallbackListener {
    void isNetworkAvailable(boolean isNetworkAvailable);
}
