/*
 * Shows one doctor's details inside the host activity. onActivityCreated reads the doctor id and
 * name from the activity's launching intent, fills the labels and collapsing toolbar title, and
 * loads the doctor record and linked hospitals from RealmConnector. It then wires click handlers
 * for the web page, appointment and email actions. getDoctorDetails stores the doctor's email and
 * mobile number in fields that those handlers read later, so it must run before any click.
 * Building the options menu assigns the share provider and requests a screenshot, whose intent
 * comes back through onScreenshotIntent.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.WebViewActivity;
import com.dorrator.hospitalsnepal.adapters.HospitalsListAdapter;
import com.dorrator.hospitalsnepal.dialogs.ConfirmBookAppointmentDialogFragment;
import com.dorrator.hospitalsnepal.utils.ScreenshotIntentListener;
import com.dorrator.hospitalsnepal.utils.Util;
import com.dorrator.hospitalsnepal.utils.WebUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class DoctorDetailActivityFragment extends Fragment implements ScreenshotIntentListener {

    private RecyclerView.LayoutManager mLayoutManager;
    private HospitalsListAdapter mAdapter;
    /**
     * Key for both Realm lookups and the analytics item id. It is 0 when the intent carries no
     * "id" extra.
     */
    private int doctor_id=0;
    private RecyclerView mRecyclerView;
    /**
     * Assigned in onCreateOptionsMenu and read by onScreenshotIntent.
     */
    private ShareActionProvider mShareActionProvider;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String doctorName;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Filled only by getDoctorDetails. They stay null when no doctor matches the id, and then the
     * contact views are left visible.
     */
    private String email, mobileNumber;

    public DoctorDetailActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list_with_search_v2, menu);
        MenuItem item = menu.findItem(R.id.menu_item);
        // The cast requires the menu item to declare the support ShareActionProvider as its action
        // provider.
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        // The screenshot is requested only after mShareActionProvider is set, because the listener
        // callback writes the resulting intent into it.
        Util.takeScreenshot(getActivity(), DoctorDetailActivityFragment.this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called, so no share provider is set and no
        // screenshot is taken.
        setHasOptionsMenu(true);
        Intent intent = getActivity().getIntent();
        // A missing extra gives id 0 and a null name. The name is shown in the label and toolbar
        // title and is sent with each analytics event.
        doctor_id = intent.getIntExtra("id",0);
        doctorName = intent.getStringExtra("name");

        TextView uname = (TextView) getActivity().findViewById(R.id.smallLabel);
        uname.setText(intent.getStringExtra("name"));

        TextView status = (TextView) getActivity().findViewById(R.id.largeLabel);
        status.setText(intent.getStringExtra("address"));

        getActivity().findViewById(R.id.textViewHeading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens WebViewActivity with a fixed "url" extra. It does not depend on which
                // doctor is shown.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url","http://www.clinic-directory.example/api/crud/hospital.php"));
            }
        });

        collapsingToolbarLayout = (CollapsingToolbarLayout) getActivity().findViewById(R.id.design_menu_item_action_area);
        collapsingToolbarLayout.setTitleEnabled(true);
        collapsingToolbarLayout.setTitle(intent.getStringExtra("name"));

        // Must come after collapsingToolbarLayout is assigned, since setScrimColor writes the
        // expanded title colour into it.
        setScrimColor();

        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.doctor_card);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        // The RecyclerView was just made non-focusable, so initial focus is placed on the name
        // label instead.
        getActivity().findViewById(R.id.smallLabel).requestFocus();

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Order matters here. getDoctorDetails fills email and mobileNumber for the handlers
        // below, and getHospitalsForDoctor needs mRecyclerView assigned above.
        getDoctorDetails();
        getHospitalsForDoctor(true);
        // This view and navigation_header_container both start the same appointment flow.
        // getDoctorDetails hides both when the mobile number is empty.
        getActivity().findViewById(R.id.viewSeparator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAppointment();
            }
        });
        getActivity().findViewById(R.id.navigation_header_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAppointment();
            }
        });
        // Logs an "Email" event with the doctor name, email and id, then opens an email composer
        // to the stored address with a fixed subject.
        getActivity().findViewById(R.id.textViewLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Doctor");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, doctorName);
                bundle.putString("email", email);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(doctor_id));
                mFirebaseAnalytics.logEvent("Email",bundle);
                WebUtils.composeEmail(getContext(),email,"Requesting appointment [From Hospitals Nepal App]");
            }
        });
        // Does the same as the handler above, except that the event name is lowercase "email", so
        // these clicks are recorded under a different event.
        getActivity().findViewById(R.id.snackbar_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Doctor");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, doctorName);
                bundle.putString("email", email);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(doctor_id));
                mFirebaseAnalytics.logEvent("email",bundle);
                WebUtils.composeEmail(getContext(),email,"Requesting appointment [From Hospitals Nepal App]");
            }
        });
        // Logs one view_item event each time onActivityCreated runs, with the doctor name and id.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Doctor");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, doctorName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(doctor_id));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle);
    }

    /**
     * Logs a request_appointment event, then shows the confirmation dialog with the number
     * prefixed by the +977 country code. For example, mobileNumber "9801234567" is passed as
     * "+9779801234567" under "phone_number".
     */
    private void requestAppointment() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Doctor");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, doctorName);
        bundle.putString("phone_number", "+977"+mobileNumber);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(doctor_id));
        mFirebaseAnalytics.logEvent("request_appointment",bundle);
        DialogFragment confirmBookAppointmentDialogFragment = new ConfirmBookAppointmentDialogFragment();
        Bundle args = new Bundle();
        args.putString("phone_number","+977"+mobileNumber);
        args.putString("doctor_name", doctorName);
        confirmBookAppointmentDialogFragment.setArguments(args);
        confirmBookAppointmentDialogFragment.show(getActivity().getSupportFragmentManager(), "ConfirmBookAppointment");
    }

    /**
     * When a doctor is found, shows the speciality and stores the contact fields. A null or empty
     * email hides both email views, and a null or empty mobile number hides both appointment
     * views. If no doctor is found, nothing is changed.
     */
    private void getDoctorDetails(){
        DoctorType doctor = RealmConnector.getDoctorForId(doctor_id);
        if (doctor != null){
            TextView textViewSpeciality = ((TextView) getActivity().findViewById(R.id.design_bottom_sheet));
            textViewSpeciality.setText(doctor.getSpeciality());
            this.email = doctor.getEmail();
            this.mobileNumber = doctor.getMobileNumber();
            if (email == null || email.length() == 0){
                getActivity().findViewById(R.id.textViewLocation).setVisibility(View.GONE);
                getActivity().findViewById(R.id.snackbar_action).setVisibility(View.GONE);
            }
            if (mobileNumber == null || mobileNumber.length() == 0){
                getActivity().findViewById(R.id.viewSeparator).setVisibility(View.GONE);
                getActivity().findViewById(R.id.navigation_header_container).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the doctor's hospitals to the list; the boolean parameter is never read. An empty list
     * flips the ViewSwitcher to its next child. A null result leaves the RecyclerView without an
     * adapter.
     */
    private void getHospitalsForDoctor(boolean nothing){
        List<HospitalType> hospitals = RealmConnector.getHospitalsForDoctor(doctor_id);
        if (hospitals != null){
            mAdapter = new HospitalsListAdapter(getContext(), hospitals);
            mRecyclerView.setAdapter(mAdapter);
            if (hospitals.size() == 0){
                ((ViewSwitcher) getActivity().findViewById(R.id.linearLayoutFeatures)).showNext();
            }
        }
    }

    /**
     * Averages each colour channel over every pixel of the clinic drawable. The title colour
     * becomes Util.invertColor of that average colour.
     */
    private void setScrimColor(){
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clinic);
        // Sums are longs so that adding 255 per pixel over a large bitmap cannot overflow an int.
        long r = 0, g = 0, b = 0, pixelCount=0;
        for (int i = 0; i < bitmap.getHeight(); i++)
            for(int j=0; j<bitmap.getWidth(); j++)
            {
                // getPixel takes (x, y), so the column j comes first even though the outer loop
                // walks the rows.
                int c = bitmap.getPixel(j, i);

                pixelCount++;

                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
            }
        // Integer division truncates. For example, red values 200 and 101 over 2 pixels sum to 301
        // and give 150.
        r /= pixelCount;
        g /= pixelCount;
        b /= pixelCount;
        int avg = Color.rgb((int)r, (int)g, (int)b);

        collapsingToolbarLayout.setExpandedTitleColor(Util.invertColor(avg));
    }

    @Override
    public void onScreenshotIntent(Intent intent) {
        mShareActionProvider.setShareIntent(intent);
    }
}
