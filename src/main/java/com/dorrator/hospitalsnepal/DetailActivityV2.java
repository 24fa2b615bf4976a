/*
 * Hosts one detail fragment, chosen by the "type" string extra, under a toolbar with an up arrow.
 * onCreate installs the toolbar first because findAndLoadCorrectDetailFragment sets the action bar
 * title while it picks the fragment. The fragment is added under the tag "Detail Fragment", and
 * that tag is how a later creation finds the one already there.
 */
package com.dorrator.hospitalsnepal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dorrator.hospitalsnepal.fragments.ClinicDetailFragment;
import com.dorrator.hospitalsnepal.fragments.DoctorDetailV2Fragment;
import com.dorrator.hospitalsnepal.fragments.HospitalDetailV2Fragment;

public class DetailActivityV2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_v2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findAndLoadCorrectDetailFragment();
    }

    private void findAndLoadCorrectDetailFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        // A switch on a String compares with equals, so the match is case-sensitive. A null extra
        // makes the switch throw, so every caller must put "type" in the intent.
        switch (getIntent().getStringExtra("type")){
            case "Hospital" :
                getSupportActionBar().setTitle("Hospital Detail");
                fragment = new HospitalDetailV2Fragment();break;
            case "Doctor" :
                getSupportActionBar().setTitle("Doctor Detail");
                fragment = new DoctorDetailV2Fragment();
                break;
            case "Clinic" :
                getSupportActionBar().setTitle("Clinic Detail");
                fragment = new ClinicDetailFragment();
                break;
        }
        // An unmatched "type" leaves fragment null here, so only "Hospital", "Doctor" and "Clinic"
        // may be sent. After recreation the fragment manager has restored the earlier fragment.
        if (fragmentManager.findFragmentByTag("Detail Fragment") == null) {
            // The tag given here is the one the check above looks up when the activity is
            // recreated.
            fragmentTransaction.add(R.id.constraintLayoutFragment,fragment,"Detail Fragment");
        }
        fragmentTransaction.commit();
    }



}
