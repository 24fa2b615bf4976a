/*
 * Shows one clinic's details by stacking child fragments in linearLayoutFeatures. The clinic id
 * and name come from the host activity's intent, and onActivityCreated logs a view_item analytics
 * event. Only on first creation, getDetails loads the clinic from RealmConnector and adds a
 * header, one FeatureFragment per component, a map and a connectivity section, in that order, in
 * one transaction. For sharing, onCreateOptionsMenu stores the share provider and then asks
 * Util.takeScreenshot for a screenshot with this fragment as listener. onScreenshotIntent hands
 * the resulting intent to that provider, which is already set by then.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ClinicComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.adapters.HospitalsListAdapter;
import com.dorrator.hospitalsnepal.utils.ScreenshotIntentListener;
import com.dorrator.hospitalsnepal.utils.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ClinicDetailFragment extends Fragment implements ScreenshotIntentListener{

    private HospitalsListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Assigned in onCreateOptionsMenu and used only in onScreenshotIntent.
     */
    private ShareActionProvider mShareActionProvider;
    /**
     * Taken from the intent's "name" extra and used for analytics and the map title. The header
     * and connectivity sections use the name from the database instead.
     */
    private String clinicName;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public ClinicDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_clinic_detail, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_item_share);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);
        Util.takeScreenshot(getActivity(), this);
    }

    /**
     * Stays 0 when the intent has no "id" extra.
     */
    private int clinic_id = 0;
    private String email;
    private String mobileNumber;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call, onCreateOptionsMenu is never invoked and the share provider is never
        // set.
        setHasOptionsMenu(true);
        Intent intent = getActivity().getIntent();
        clinic_id = intent.getIntExtra("id", 0);
        clinicName = intent.getStringExtra("name");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Clinic");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, clinicName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(clinic_id));

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        // After recreation the fragment manager has restored the sections already.
        if (getFragmentManager().findFragmentByTag("Header") == null) {
            // "Header" is the tag of the first section getDetails adds, so finding it means every
            // section already exists. Adding them again would duplicate every section.
            getDetails();
        }
    }

    private void getDetails() {
        ClinicComponentRepresentableType clinic = RealmConnector.getClinicForId(clinic_id);

        // Each component becomes one FeatureFragment, in list order.
        List<ComponentType> components = clinic.getAllComponents();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The phones are joined with commas, so ["111", "222"] becomes "111,222".
        String phoneNumbers =TextUtils.join(",", clinic.getPhones());

        // The fallback clinic picture is turned into a string so it can be passed to the header as
        // an argument.
        String defaultImage = Util.getStringForBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.clinic));

        HeaderFragment headerFragment = HeaderFragment.newInstance(
                "Clinic", clinic.getName(), "", clinic.getLocation().getRepresentableLocationString(), clinic.getBookAppointmentNumber(), phoneNumbers, "", defaultImage);
        // Every section goes into the same container, so the order of the add calls is the order
        // on screen.
        fragmentTransaction.add(R.id.linearLayoutFeatures, headerFragment, "Header");

        for(ComponentType component : components){
            FeatureFragment featureFragment = FeatureFragment.newInstance(component);
            // Each feature is tagged with its heading. If two components share a heading,
            // findFragmentByTag can reach only one of them.
            fragmentTransaction.add(R.id.linearLayoutFeatures, featureFragment, component.getHeading());
        }

        // The map gets its title and coordinates through arguments.
        MapViewFragment mapViewFragment = new MapViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",clinicName);
        bundle.putDouble("lat",clinic.getGeoLocation().latitude);
        bundle.putDouble("lng",clinic.getGeoLocation().longitude);
        mapViewFragment.setArguments(bundle);

        fragmentTransaction.add(R.id.linearLayoutFeatures, mapViewFragment, "Map");

        // newInstance returns a plain empty Fragment when website, email and booking number are
        // all null or empty. That fragment is still added but shows nothing.
        Fragment connectivityFragment = ConnectivityFragment.newInstance("Clinic", clinic.getName(), clinic.getWebsite(), clinic.getEmail(), clinic.getBookAppointmentNumber());
        fragmentTransaction.add(R.id.linearLayoutFeatures, connectivityFragment, "Connectivity");

        // commit() is asynchronous, so the sections appear on a later pass of the main thread, not
        // before this method returns.
        fragmentTransaction.commit();
    }

    @Override
    public void onScreenshotIntent(Intent intent) {
        // Hands the screenshot share intent to the toolbar's share action.
        mShareActionProvider.setShareIntent(intent);
    }
}
