/*
 * Sends app events to Firebase Analytics through one lazily created shared instance. Each log
 * method packs its arguments into a Bundle under fixed keys and logs one named event, so callers
 * use getInstance() and then the method for the action. Several events reuse the keys content_type
 * and item_name for the kind and name of an item.
 */
package com.dorrator.hospitalsnepal.utils;

import android.content.Context;
import android.os.Bundle;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.ClassType;
import com.dorrator.hospitalsnepal.HospitalsNepal;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    private static AnalyticsHelper analyticsHelper;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The first call creates the instance with the context from HospitalsNepal; every later call
     * returns that same instance.
     */
    public static AnalyticsHelper getInstance() {
        if(analyticsHelper == null) {
            analyticsHelper = new AnalyticsHelper(HospitalsNepal.getContext());
        }
        return analyticsHelper;
    }


    private AnalyticsHelper(Context context) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }



    public void logRequestAppointment(String type, String name, String appointmentPhone, boolean requested) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", type);
        bundle.putString("item_name", name);
        bundle.putString("phone_number", appointmentPhone);
        bundle.putBoolean("requested", requested);
        // Analytics reports are grouped by these event and key names, so renaming one starts a
        // separate series instead of adding to the old one.
        mFirebaseAnalytics.logEvent("request_appointment", bundle);
    }

    public void logCall(String type, String name, String allPhones) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", type);
        bundle.putString("item_name", name);
        // All phone numbers arrive as one string, so the event records them together rather than
        // one per number.
        bundle.putString("phone_number_list", allPhones);
        mFirebaseAnalytics.logEvent("call", bundle);
    }

    public void logSelectFromDetailPage(ClassType type, String id, String name) {
        Bundle bundle = new Bundle();
        // The enum's name() is sent, so type must not be null, and renaming a constant changes the
        // logged value.
        bundle.putString("content_type", type.name());
        bundle.putString("item_id", id);
        bundle.putString("item_name", name);
        mFirebaseAnalytics.logEvent("select_from_detail_page", bundle);
    }

    public void logSelectFromList(String type, String id,  String name, String address) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", type);
        bundle.putString("item_id", id);
        bundle.putString("item_name", name);
        mFirebaseAnalytics.logEvent("select_from_list", bundle);
    }

    public void logDataEntry(String type, String addOrEdit) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", type);
        // The add-or-edit value is recorded under the key destination.
        bundle.putString("destination", addOrEdit);
        mFirebaseAnalytics.logEvent("data_entry", bundle);
    }

    public void logViewNews(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        mFirebaseAnalytics.logEvent("view_news", bundle);
    }

    public void logViewUrl(String type, String name, String website) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", type);
        bundle.putString("item_name", name);
        bundle.putString("website", website);
        mFirebaseAnalytics.logEvent("view_website", bundle);
    }

    public void logEmail(String type, String name, String email) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", type);
        bundle.putString("item_name", name);
        bundle.putString("email", email);
        mFirebaseAnalytics.logEvent("email", bundle);
    }

    public void logSelectMainPageItem(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("item", item);
        mFirebaseAnalytics.logEvent("select_main_page_item", bundle);
    }
}
