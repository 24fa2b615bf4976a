/*
 * Sets up the toolbar and the main list first, then starts a sync whose outcome is only logged. It
 * schedules the tip alarm without waiting for that sync to finish.
 */
package com.dorrator.hospitalsnepal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization.DataSynchronization;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization.OnCompletion;
import com.dorrator.hospitalsnepal.adapters.MainPageListAdapter;
import com.dorrator.hospitalsnepal.utils.Util;

/**
 * Launcher screen: the main page list. Opening it brings the local store up to date with the
 * server and sets the daily health tip alarm.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Util.setTitlebarLogo(this);

        // The list gets its adapter before the sync starts, so the screen appears without waiting
        // for the network.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewMainPage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MainPageListAdapter(this));

        // synchronize returns at once and reports later through the callback. Success or failure
        // only goes to the log, and nothing on screen changes.
        new DataSynchronization(this).synchronize(new OnCompletion() {
            @Override
            public void onComplete(Boolean success) {
                Log.d("SYNC", "data synchronization finished, success: " + success);
            }
        });
        // Runs on every onCreate, straight after the sync is started rather than after it
        // completes.
        Util.setNotificationAlarm(this);
    }
}
