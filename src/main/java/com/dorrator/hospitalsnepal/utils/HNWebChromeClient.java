/*
 * Dismisses the given progress dialog once the WebView reports that the page has fully loaded; a
 * null dialog is allowed.
 */
package com.dorrator.hospitalsnepal.utils;

import android.app.ProgressDialog;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class HNWebChromeClient extends WebChromeClient {

    private ProgressDialog progressDialog;

    public HNWebChromeClient(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d("WCC", "progress" + newProgress);
        // Progress runs from 0 to 100; only 100 closes the dialog, and only while it is still
        // showing.
        if (newProgress == 100 && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
}
