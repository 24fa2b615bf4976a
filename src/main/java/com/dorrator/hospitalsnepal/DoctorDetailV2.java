/*
 * Inflates activity_doctor_detail_v2 and makes its search_button view the support action bar. The
 * up arrow stays hidden, and nothing else is loaded.
 */
package com.dorrator.hospitalsnepal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class DoctorDetailV2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail_v2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.search_button);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
}
