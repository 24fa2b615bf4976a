/*
 * Inflates activity_detail_v2, installs the view with id search_button as the support action bar
 * with an up arrow, and loads no data or fragment.
 */
package com.dorrator.hospitalsnepal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class DoctorDetailActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_v2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.search_button);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
}
