/*
 * Receives the share Intent that Util.takeScreenshot builds for a saved screenshot.
 */
package com.dorrator.hospitalsnepal.utils;

import android.content.Intent;

public interface ScreenshotIntentListener {
    void onScreenshotIntent(Intent intent);
}
