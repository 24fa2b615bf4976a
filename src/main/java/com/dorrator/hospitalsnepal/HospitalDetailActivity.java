/*
 * Inflates activity_list_with_search and uses its coordinatorLayout view as the support action bar
 * with an up arrow. No fragment or data is loaded.
 */
package com.dorrator.hospitalsnepal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class HospitalDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_with_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.coordinatorLayout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
}
