/*
 * Builds a doctor detail screen from child fragments stacked in one container. It adds a header,
 * one FeatureFragment per component of the doctor record, and a connectivity section, all in a
 * single transaction. The doctor id and name come from the host activity's intent, and a view_item
 * analytics event is logged on each onActivityCreated. Building the options menu assigns the share
 * provider and then requests a screenshot, whose intent arrives through onScreenshotIntent.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.DoctorV2ComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.utils.ScreenshotIntentListener;
import com.dorrator.hospitalsnepal.utils.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class DoctorDetailV2Fragment extends Fragment implements ScreenshotIntentListener {

    private int doctor_id=0;
    private String doctorName;
    private ShareActionProvider mShareActionProvider;
    private FirebaseAnalytics mFirebaseAnalytics;

    public DoctorDetailV2Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_detail_v2, container, false);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {

        // There should be a menu
        inflater.inflate(R.menu.menu_main, menu);

        // There should be something to capture the Menu Item and assign it to MenuItem
        MenuItem item = menu.findItem(R.id.menu_item_share);

        // Finally hooking the ShareActionProvider with the variable using android.support.v4.view.MenuItemCompat
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        //Now take a screenshot of this activity
        Util.takeScreenshot(getActivity(), DoctorDetailV2Fragment.this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, the share menu and its screenshot are never set up.
        setHasOptionsMenu(true);
        Intent intent = getActivity().getIntent();
        // Defaults to 0 when the intent has no "id" extra.
        doctor_id = intent.getIntExtra("id",0);
        doctorName = intent.getStringExtra("name");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Doctor");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, doctorName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(doctor_id));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle);
        // After recreation the fragment manager has restored the sections already.
        if (getFragmentManager().findFragmentByTag("Header") == null) {
            getDetails();
        }
    }

    /**
     * Requires a record for doctor_id, because the result and its basic detail are used directly.
     * All child fragments are queued on one transaction so that they are added together.
     */
    private void getDetails() {
        DoctorV2ComponentRepresentableType doc = RealmConnector.getDoctorV2ForId(doctor_id);
        List<ComponentType> components = doc.getAllComponents();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();


        String picture;
        // The male drawable is the default. Only a gender whose lowercase form starts with "f"
        // switches to the female one, so "Female" and "F" both match. The chosen bitmap is passed
        // to the header as a string from Util.getStringForBitmap.
        picture = Util.getStringForBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.doc_male));
        if (doc.getBasicDetail().getGender().toLowerCase().startsWith("f")) {
            picture = Util.getStringForBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.doc_female));
        }
        // A doctor with no specialities gets an empty one.
        Fragment headerFragment = HeaderFragment.newInstance("Doctor",
                doc.getBasicDetail().getName(),
                doc.getSpecialities().isEmpty() ? "" : doc.getSpecialities().get(0), //Only first Speciality selected
                doc.getLocation().getRepresentableLocationString(),
                doc.getBasicDetail().getBookAppointmentNumber(),
                "",
                doc.getBasicDetail().getImageUrl(),
                picture);
        // The "Header" tag is what onActivityCreated checks to avoid adding the sections a second
        // time after recreation.
        fragmentTransaction.add(R.id.linearLayoutFeatures, headerFragment, "Header");
        for (ComponentType component : components) {
            // Each component gets its own FeatureFragment, added in list order after the header.
            Fragment featureFragment = FeatureFragment.newInstance(component);
            // Each feature fragment is tagged with its component's heading, so components that
            // share a heading also share a tag.
            fragmentTransaction.add(R.id.linearLayoutFeatures, featureFragment, component.getHeading());
        }
        Fragment connectivityFragment = ConnectivityFragment.newInstance("Doctor",
                doc.getBasicDetail().getName(),
                doc.getBasicDetail().getWebsite(),
                doc.getBasicDetail().getEmail(),
                doc.getBasicDetail().getBookAppointmentNumber());
        // Added last, so the connectivity section sits below all the features in the container.
        fragmentTransaction.add(R.id.linearLayoutFeatures, connectivityFragment, "Connectivity");
        // commit schedules the transaction, so the sections appear once the fragment manager
        // executes it, not immediately.
        fragmentTransaction.commit();
    }

    @Override
    public void onScreenshotIntent(Intent intent) {
        // Hands the screenshot intent to the share item that onCreateOptionsMenu set up.
        mShareActionProvider.setShareIntent(intent);
    }
}
