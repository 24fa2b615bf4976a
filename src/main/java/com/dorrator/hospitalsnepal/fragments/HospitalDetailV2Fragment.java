/*
 * Builds a hospital's detail screen from stacked child fragments. onActivityCreated reads the id
 * and name from the host intent and logs a VIEW_ITEM event. Unless a "Header" fragment already
 * exists, getDetails loads the hospital from RealmConnector. It then adds a header, one
 * FeatureFragment per component, a map and a connectivity section into linearLayoutFeatures in a
 * single transaction. The share menu item gets its intent through onScreenshotIntent.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.HospitalComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.utils.ScreenshotIntentListener;
import com.dorrator.hospitalsnepal.utils.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class HospitalDetailV2Fragment extends Fragment implements ScreenshotIntentListener {

    private ShareActionProvider mShareActionProvider;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String hospitalName;
    /**
     * Taken from the intent's "id" extra, with 0 when the extra is absent.
     */
    private int hospitalId=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_detail_v2, container, false);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The provider is stored before Util.takeScreenshot runs, so onScreenshotIntent can hand
        // the intent to it.
        inflater.inflate(R.menu.menu_main, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.menu_item_share);

        // Fetch and store ShareActionProvider
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        //  enables screenshot function for share button so that I can share screenshot directly.
        Util.takeScreenshot(getActivity(),this);



    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the share provider gets set.
        setHasOptionsMenu(true);
        Intent intent = getActivity().getIntent();
        hospitalId = intent.getIntExtra("id",0);
        hospitalName = intent.getStringExtra("name");

        mFirebaseAnalytics =FirebaseAnalytics.getInstance(getContext());
        Bundle bundle=new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Doctor");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,hospitalName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(hospitalId));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle);

        // After recreation the fragment manager has restored the sections already.
        if (getFragmentManager().findFragmentByTag("Header") == null) {
            getDetails();
        }
    }

    private void getDetails() {

        HospitalComponentRepresentableType hospital = RealmConnector.getHospitalForId(hospitalId);

        List<ComponentType> componentList = hospital.getAllComponents();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // encoded list of phone numbers to be sent to header page.
        String phoneNumbers =  TextUtils.join(",",hospital.getPhoneNumbers());
        // A fallback image decoded from the clinic drawable and turned into a string by
        // Util.getStringForBitmap so that it fits a fragment argument.
        String defaultImage  = Util.getStringForBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.clinic));
        Fragment header = HeaderFragment.newInstance("Hospital", hospital.getName(), hospital.getType(), hospital.getLocation().getRepresentableLocationString(), hospital.getBookingAppointmentNumber(), phoneNumbers, hospital.getProfileImageUrl(), defaultImage);


        // Children appear in add order: the header, each component in list order, the map, then
        // connectivity. The "Header" tag is what the recreation check in onActivityCreated looks
        // for.
        transaction.add(R.id.linearLayoutFeatures, header, "Header");
        for(ComponentType component : componentList){
            Fragment fragment = FeatureFragment.newInstance(component);
            // Each feature is tagged with its heading, so two components with the same heading
            // share a tag.
            transaction.add(R.id.linearLayoutFeatures, fragment, component.getHeading());


        }

        // fetch details for location map
        // please note that it gets only coordinates location not address.
        MapViewFragment map = new MapViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", hospitalName);
        // The map receives raw latitude and longitude doubles plus the hospital name as its title,
        // with no address.
        bundle.putDouble("lat", hospital.getGeoLocation().latitude);
        bundle.putDouble("lng", hospital.getGeoLocation().longitude);
        map.setArguments(bundle);
        transaction.add(R.id.linearLayoutFeatures, map, "Map");

        // fetch details for connectivity button.
        Fragment connectivity = ConnectivityFragment.newInstance("Hospital", hospital.getName(), hospital.getWebsite(), hospital.getEmail(), hospital.getBookingAppointmentNumber());

        transaction.add(R.id.linearLayoutFeatures, connectivity,"Connectivity");
        // commit only schedules the transaction, so the children are attached after this method
        // returns.
        transaction.commit();
    }

    @Override
    public void onScreenshotIntent(Intent startIntent) {
        mShareActionProvider.setShareIntent(startIntent);
    }


}
