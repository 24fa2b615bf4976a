/*
 * Shows one hospital's detail screen. onActivityCreated reads the hospital id and name from the
 * host activity's intent and wires click listeners on views found in the activity layout. It then
 * loads the hospital record, its doctors and its phone numbers from RealmConnector, and hides
 * controls whose data is missing. Fields filled during loading, such as coordinates and
 * phoneNumbers, are read later by the click handlers. Clicks open a phone-number dialog, the maps
 * app, an email chooser or WebViewActivity, and most of them log a Firebase Analytics event first.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorV2Type;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.WebViewActivity;
import com.dorrator.hospitalsnepal.adapters.DoctorsRealmObjectListAdapter;
import com.dorrator.hospitalsnepal.dialogs.ChoosePhoneNumberDialogFragment;
import com.dorrator.hospitalsnepal.utils.ScreenshotIntentListener;
import com.dorrator.hospitalsnepal.utils.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import net.i2p.android.ext.floatingactionbutton.FloatingActionButton;

public class HospitalDetailActivityFragment extends Fragment implements ScreenshotIntentListener {

    private static final String DEBUG_TAG = HospitalDetailActivityFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private DoctorsRealmObjectListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Hospital id from the intent's "id" extra, 0 when the extra is absent; every RealmConnector
     * lookup and analytics event in this fragment uses it.
     */
    private int hospital_id =0;
    /**
     * Assigned in onCreateOptionsMenu and used by onScreenshotIntent to hand over the share
     * intent.
     */
    private ShareActionProvider mShareActionProvider;
    /**
     * "latitude,longitude" text built in setHospitalDetailView and sent as the navigation query;
     * it stays null if no hospital is found for the id.
     */
    private String coordinates;
    private FirebaseAnalytics mFirebaseAnalytics;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private String hospital_name="";
    /**
     * Starts as an empty list, then is replaced by the repository result; both call controls read
     * it only when clicked.
     */
    private List<String> phoneNumbers;

    public HospitalDetailActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The provider is stored before Util.takeScreenshot is called, so a later
        // onScreenshotIntent callback has a provider to receive the intent.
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
        // Without setHasOptionsMenu(true), onCreateOptionsMenu is not called and the share
        // provider is never set.
        setHasOptionsMenu(true);
        Intent intent =getActivity().getIntent();
        hospital_id =intent.getIntExtra("id",0);
        hospital_name= intent.getStringExtra("name");
        // An empty list gives the call handlers something to iterate before
        // getPhoneNumbersForThisHospital replaces it.
        phoneNumbers = new ArrayList<>();
        Log.d(DEBUG_TAG ,""+ getActivity().getIntent().getIntExtra("id",0));
        // Tapping swipeContainer opens WebViewActivity on a fixed URL passed as the "url" extra.
        getActivity().findViewById(R.id.swipeContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url","https://www.carefinder.example/api/crud/doctor.php"));
            }
        });
        ((TextView)getActivity().findViewById(R.id.buttonNavigate)).setText(intent.getStringExtra("name"));
        ((TextView)getActivity().findViewById(R.id.buttonEmail)).setText(intent.getStringExtra("address"));

        // The call button (id imageViewPoweredBySwasthya) passes each phone number to
        // ChoosePhoneNumberDialogFragment under its index as a string key; with two numbers, the
        // bundle holds keys "0" and "1".
        FloatingActionButton call= (FloatingActionButton) getActivity().findViewById(R.id.imageViewPoweredBySwasthya);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialogFragment = new ChoosePhoneNumberDialogFragment();
                Bundle bundle = new Bundle();
                int i = 0;
                for(String number : phoneNumbers){
                    bundle.putString(String.valueOf(i++),number);
                }
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getActivity().getSupportFragmentManager(),"HospitalDetailActivityFragment");

            }
        });

        // viewSeparator opens the same dialog with the same bundle layout, so both controls offer
        // identical choices.
        getActivity().findViewById(R.id.viewSeparator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialogFragment = new ChoosePhoneNumberDialogFragment();
                Bundle bundle = new Bundle();
                int i = 0;
                for(String number : phoneNumbers){
                    bundle.putString(String.valueOf(i++),number);
                }
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getActivity().getSupportFragmentManager(),"HospitalDetailActivityFragment");

            }
        });

        // Logs a "navigate" event with the coordinates, then opens a google.navigation URI limited
        // by setPackage to the Google Maps app; coordinates "27.7,85.3" give
        // "google.navigation:q=27.7,85.3".
        FloatingActionButton navigate= (FloatingActionButton) getActivity().findViewById(R.id.input_signup_username);
        navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseAnalytics =FirebaseAnalytics.getInstance(getContext());
                Bundle bundle=new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Hospital");
                bundle.putString("coordinates",coordinates);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,hospital_name);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(hospital_id));
                mFirebaseAnalytics.logEvent("navigate",bundle);
                Uri gmmIntentUri = Uri.parse("google.navigation:q="+coordinates);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });
        // Repeats the navigate handler exactly; setHospitalDetailView hides this view and the
        // navigate button together.
        getActivity().findViewById(R.id.media_actions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseAnalytics =FirebaseAnalytics.getInstance(getContext());
                Bundle bundle=new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Hospital");
                bundle.putString("coordinates",coordinates);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,hospital_name);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(hospital_id));
                mFirebaseAnalytics.logEvent("navigate",bundle);
                Uri gmmIntentUri = Uri.parse("google.navigation:q="+coordinates);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });
        // Must be assigned before setScrimColor runs, because that method sets the expanded title
        // color on it.
        collapsingToolbarLayout = (CollapsingToolbarLayout)getActivity().findViewById(R.id.recyclerView);
        collapsingToolbarLayout.setTitleEnabled(true);
        collapsingToolbarLayout.setTitle(intent.getStringExtra("name"));

        setScrimColor();

        // mRecyclerView must exist before getDoctorsForThisHospital sets its adapter on it.
        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.btn_login);
        // Keeps focus off the list and gives it to the buttonNavigate text view instead.
        mRecyclerView.setFocusable(false);
        getActivity().findViewById(R.id.buttonNavigate).requestFocus();
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Order matters: the hospital detail sets coordinates, the website and email tags and
        // their listeners; the doctors then fill the list; the phone numbers come last, replace
        // phoneNumbers and may hide the call controls.
        getAndSetHospitalDetail();
        getDoctorsForThisHospital();
        getPhoneNumbersForThisHospital();
        // One VIEW_ITEM event is logged per onActivityCreated call, carrying the name and id.
        mFirebaseAnalytics =FirebaseAnalytics.getInstance(getContext());
        Bundle bundle=new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Hospital");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,hospital_name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(hospital_id));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle);

    }

    /**
     * Leaves every detail view untouched when RealmConnector finds no hospital for the id.
     */
    private void getAndSetHospitalDetail() {
        HospitalType item=   RealmConnector.getHospitalForId(hospital_id);
       if(item!=null){
          setHospitalDetailView(item);
        }
    }

    private void setHospitalDetailView(HospitalType item) {

        coordinates = item.getLatitude()+","+item.getLongitude();

        // Both navigate controls are hidden only when the joined text is shorter than two
        // characters, for example a lone "," when both parts print as empty.
        if(coordinates.length()<2){
            getActivity().findViewById(R.id.media_actions).setVisibility(View.GONE);
            getActivity().findViewById(R.id.input_signup_username).setVisibility(View.GONE);
        }
        ((TextView)getActivity().findViewById(R.id.action_container)).setText(item.getType());
        ((TextView)getActivity().findViewById(R.id.action_image)).setText(item.getWebsite());
        // The website is kept as the container's tag because configureWebButton's container
        // handler reads the tag, not any text.
        getActivity().findViewById(R.id.notification_main_column_container).setTag(item.getWebsite());
        if(item.getWebsite()== null || item.getWebsite().length()==0){
            getActivity().findViewById(R.id.notification_main_column_container).setVisibility(View.GONE);
        }
        // The listeners are attached here but read the texts and tags only when clicked.
        configureWebButton();
        configureEmailButton();
        ((TextView)getActivity().findViewById(R.id.cancel_action)).setText(item.getEmail());
        // This tag feeds the action_divider click handler; the view is hidden when the email is
        // null or empty, so it cannot be clicked then.
        getActivity().findViewById(R.id.action_divider).setTag(item.getEmail());
        if(item.getEmail()== null || item.getEmail().length()==0){
            getActivity().findViewById(R.id.action_divider).setVisibility(View.GONE);
        }
    }

    /**
     * Both email controls build the same message: a mailto URI to the hospital address with the
     * app's support address appended after " , ", or the support address alone when the hospital
     * has none.
     */
    private void configureEmailButton() {

        getActivity().findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the address shown by setHospitalDetailView's setText on this view.
                String to = ((TextView)v).getText().toString();
                mFirebaseAnalytics =FirebaseAnalytics.getInstance(getContext());
                Bundle bundle=new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Hospital");
                bundle.putString("email",to);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,hospital_name);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(hospital_id));
                mFirebaseAnalytics.logEvent("email",bundle);
                if(to!=null && !to.equals(""))
                    to+= " , support@carefinder.example";
                else to="support@carefinder.example";
                Uri uri = Uri.parse("mailto:" + to)
                        .buildUpon()
                        .build();

                // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and
                // createChooser asks the user to pick one each time.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(emailIntent, "Choose your email client"));
            }
        });
        getActivity().findViewById(R.id.action_divider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tag set in setHospitalDetailView rather than any view text.
                String to =v.getTag().toString();
                mFirebaseAnalytics =FirebaseAnalytics.getInstance(getContext());
                Bundle bundle=new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Hospital");
                bundle.putString("email",to);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,hospital_name);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(hospital_id));
                mFirebaseAnalytics.logEvent("email",bundle);
                if(to!=null && !to.equals(""))
                to+= " , support@carefinder.example";
                else to="support@carefinder.example";
                Uri uri = Uri.parse("mailto:" + to)
                        .buildUpon()
                        .build();

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(emailIntent, "Choose your email client"));

            }
        });
    }

    /**
     * Wires two website controls. The container uses its tag and shows a warning dialog when none
     * is set. The action_image text view opens whatever text it shows. Both paths log
     * "view_website" before opening WebViewActivity.
     */
    private void configureWebButton() {
       getActivity().findViewById(R.id.notification_main_column_container).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Object tag= v.getTag();
               // The tag is null when item.getWebsite() returned null; the container is hidden in
               // that case as well.
               if(tag== null) {

                   SweetAlertDialog pDialog = new SweetAlertDialog(HospitalDetailActivityFragment.this.getContext(), SweetAlertDialog.WARNING_TYPE);
                   pDialog.setTitleText("Sorry").setContentText("Seems like the hospital doesnot have a website or we dont know about it!")
                           .setConfirmText("OK")
                           .show();
                   return;
               }

                   loadHospitalWebsite(tag.toString());

           }
       });
        getActivity().findViewById(R.id.action_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url=((TextView)v).getText().toString();


                mFirebaseAnalytics =FirebaseAnalytics.getInstance(getContext());
                Bundle bundle=new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Hospital");
                bundle.putString("website",url);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,hospital_name);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(hospital_id));
                mFirebaseAnalytics.logEvent("view_website",bundle);

                startActivity(new Intent(HospitalDetailActivityFragment.this.getContext(), WebViewActivity.class).putExtra("url",url));

            }
        });

    }

    /**
     * Performs the same logging and launch as the action_image handler, for the container's tag
     * value.
     */
    private void loadHospitalWebsite(String url) {

        mFirebaseAnalytics=FirebaseAnalytics.getInstance(getContext());
        Bundle bundle=new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Hospital");
        bundle.putString("website",url);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,hospital_name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(hospital_id));
        mFirebaseAnalytics.logEvent("view_website",bundle);

        startActivity(new Intent(this.getContext(), WebViewActivity.class).putExtra("url",url));
    }


    /**
     * Replaces the empty list from onActivityCreated with the repository result; when that result
     * is null or empty, both call controls are hidden, so their handlers cannot be clicked with no
     * numbers.
     */
    private void getPhoneNumbersForThisHospital() {
        phoneNumbers = RealmConnector.getPhoneNumberForHospital(hospital_id);
        if(phoneNumbers == null || phoneNumbers.size()==0) {
            getActivity().findViewById(R.id.viewSeparator).setVisibility(View.GONE);
            getActivity().findViewById(R.id.imageViewPoweredBySwasthya).setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is set even for an empty list; the ViewSwitcher then flips to show the
     * no-doctors layout instead.
     */
    private void getDoctorsForThisHospital() {
        List<DoctorV2Type> doctors = RealmConnector.getDoctorsForHospital(hospital_id);
        mAdapter = new DoctorsRealmObjectListAdapter(getContext(), doctors);
        mRecyclerView.setAdapter(mAdapter);
        if(doctors.size() == 0){
            showNoDoctorsLayout();
        }


    }
    /**
     * showNext advances the switcher by one child, so this runs at most once per onActivityCreated
     * to land on the second child.
     */
    private void showNoDoctorsLayout() {

        ((ViewSwitcher)getActivity().findViewById(R.id.input_login_password)).showNext();

    }
    /**
     * Computes the mean color of the card_hospital drawable and sets the expanded title color to
     * what Util.invertColor returns for it.
     */
    private void setScrimColor() {
       // get bitmap from drawable
        Bitmap image = BitmapFactory.decodeResource(this.getResources(), R.drawable.card_hospital);
// average color over all pixels
        long avgRed = 0; long avgGreen = 0; long avgBlue = 0;
        // The sums are longs: a 3000×3000 all-white image sums 9,000,000 × 255 = 2,295,000,000 per
        // channel, which is past the int limit of 2,147,483,647.
        long cnt = 0;
        for(int row = 0; row < image.getHeight(); row++)
            for(int column = 0; column < image.getWidth(); column++){
                int pixel = image.getPixel(column, row);
                cnt++;
                avgRed += Color.red(pixel);
                avgGreen += Color.green(pixel);
                avgBlue += Color.blue(pixel);
            }
        // Integer division truncates; for example, a red sum of 1000 over 3 pixels gives 333.
        avgRed /= cnt; avgGreen /= cnt; avgBlue /= cnt;
        int color = Color.rgb((int)avgRed, (int)avgGreen, (int)avgBlue);
        collapsingToolbarLayout.setExpandedTitleColor(Util.invertColor(color));
    }


    /**
     * Passes the screenshot share intent to the provider stored in onCreateOptionsMenu.
     */
    @Override
    public void onScreenshotIntent(Intent startIntent) {
        mShareActionProvider.setShareIntent(startIntent);

    }

}
