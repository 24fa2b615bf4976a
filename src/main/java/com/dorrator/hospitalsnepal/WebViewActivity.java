package com.dorrator.hospitalsnepal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrator.hospitalsnepal.utils.HNWebChromeClient;

/**
 * Shows the page named by the "url" extra inside the app, with a progress dialog until it has
 * loaded.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The last argument makes it cancelable: back closes the dialog while the page keeps
        // loading.
        ProgressDialog progressDialog = ProgressDialog.show(this, null, "Loading..", true, true);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of leaving the app for a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new HNWebChromeClient(progressDialog));
        // Callers pass the address under the "url" extra; nothing else is read from the intent.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
