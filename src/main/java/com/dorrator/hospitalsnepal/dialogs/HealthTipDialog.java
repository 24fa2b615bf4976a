/*
 * Shows a health tip's title and body, read from the "title" and "content" intent extras, in an
 * activity of its own.
 */
package com.dorrator.hospitalsnepal.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.R;

public class HealthTipDialog extends Activity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_tip_dialog);
        // A missing extra gives null, and TextView shows null as empty text.
        Intent intent = getIntent();
        ((TextView)findViewById(R.id.textViewTipsTitle)).setText(intent.getStringExtra("title"));
        ((TextView)findViewById(R.id.textViewTipsContent)).setText(intent.getStringExtra("content"));
    }
}
