/*
 * Keeps the running Application in a static field so the rest of the code can reach a Context
 * without one being passed in. At process start it registers the Parse model subclasses,
 * initializes Parse with a device-local datastore, and then initializes Fresco. The static getters
 * return null until onCreate has run.
 */
package com.dorrator.hospitalsnepal;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Ambulance;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Clinic;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.DailyTips;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.DoctorHospital;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.DoctorV2;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Hospital;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.News;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.SpecialityLookup;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.parse.Parse;
import com.parse.ParseObject;

public class HospitalsNepal extends Application {
    private static HospitalsNepal instance;

    public static HospitalsNepal getInstance(){
        return instance;
    }

    public static Context getContext(){
        return instance;
    }

    public static Context getAppBaseContext(){
        // This getter dereferences instance, so calling it before onCreate throws
        // NullPointerException.
        return instance.getBaseContext();
    }


    @Override
    public void onCreate() {

        // Assigned before anything else so that code run during the setup below can already use
        // the static getters.
        instance = this;
        super.onCreate();
        // Each subclass must be registered before Parse.initialize for queries to return these
        // typed objects rather than plain ParseObjects.
        ParseObject.registerSubclass(Hospital.class);
        ParseObject.registerSubclass(Ambulance.class);
        ParseObject.registerSubclass(News.class);
        ParseObject.registerSubclass(DailyTips.class);
        ParseObject.registerSubclass(SpecialityLookup.class);
        ParseObject.registerSubclass(DoctorV2.class);
        ParseObject.registerSubclass(Clinic.class);
        ParseObject.registerSubclass(DoctorHospital.class);


        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APPLICATION_ID")
                .server(System.getProperty("hospitalsnepal.parseServer", "http://api.example:8080/parse_hn"))
                .enableLocalDataStore()
                .build()
        );

        Log.d("parse", "initialized");
        // Fresco must be initialized before any layout holding a Fresco drawee view is inflated.
        Fresco.initialize(this);
    }


}
