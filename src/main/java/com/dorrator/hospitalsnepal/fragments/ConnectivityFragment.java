/*
 * Shows a "Connectivity" section with up to three buttons, Website, Email and Appointment, for the
 * hospital or clinic described by the arguments from newInstance. Website opens the URL and Email
 * opens a mail composer, and both are logged through AnalyticsHelper. Appointment goes through
 * onClick, which checks the SEND_SMS permission. If it is granted, onClick opens
 * ConfirmBookAppointmentDialogFragment. If not, it requests the permission, and
 * onRequestPermissionsResult opens the dialog once the permission is granted. mType and mName are
 * package-visible so AppointmentButtonClickListener can read them.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.dialogs.ConfirmBookAppointmentDialogFragment;
import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;
import com.dorrator.hospitalsnepal.utils.WebUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ConnectivityFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ConnectivityFragment extends Fragment implements View.OnClickListener{
    // the fragment argument keys
    private static final String ARG_TYPE = "type";
    private static final String ARG_NAME = "name";
    private static final String ARG_WEBSITE = "website";
    private static final String ARG_EMAIL = "email";
    private static final String ARG_PHONE = "phone";
    /**
     * The request code must match the case checked in onRequestPermissionsResult.
     */
    final private static int MY_PERMISSIONS_REQUEST_SEND_SMS =1;
    /**
     * This is both the button label and the switch case in onClick, so the label text decides the
     * routing. It is final with a literal initializer, which keeps it a constant that a case label
     * may use.
     */
    private final String APPOINTMENT = "Appointment";
    String mType;
    String mName;
    private String mWebsite;
    private String mEmail;
    private String mPhone;

    /**
     * Set in onAttach only when the context implements the interface, and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public ConnectivityFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * Returns an empty plain {@link Fragment} when there is no website,
     * email or phone to show.
     *
     * @param type Entity type.
     * @param name Entity name.
     * @param website Website of the entity.
     * @param email Email of the entity.
     * @param phone Phone number of the entity.
     * @return A new instance of fragment ConnectivityFragment.
     */
    public static Fragment newInstance(String type, String name, String website, String email, String phone) {

        // A string counts as absent when it is null or empty. For example, website "", email null
        // and phone null give a plain Fragment, while any one non-empty value gives a
        // ConnectivityFragment.
        if((website == null || website.length() == 0) &&
                (email == null || email.length() == 0) &&
                (phone == null || phone.length() == 0))
            return new Fragment();

        ConnectivityFragment fragment = new ConnectivityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_NAME, name);
        args.putString(ARG_WEBSITE, website);
        args.putString(ARG_EMAIL, email);
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the constructor is used directly. All fields then stay null and
        // no button is added.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
            mName = getArguments().getString(ARG_NAME);
            mWebsite = getArguments().getString(ARG_WEBSITE);
            mEmail = getArguments().getString(ARG_EMAIL);
            mPhone = getArguments().getString(ARG_PHONE);
        }
    }

    /**
     * Returns the number without the +977 prefix, and callers add it.
     */
    String getPhone() {
        return mPhone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_static, container, false);
        TextView textViewTitle = (TextView) v.findViewById(R.id.textViewTitle);
        textViewTitle.setText("Connectivity");

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerViewList);
        // The buttons are added to this layout in the order website, email, phone.
        LinearLayout linearLayoutStaticElements = (LinearLayout) v.findViewById(R.id.linearLayoutStaticElements);

        // A null or empty website gets no button, as in newInstance.
        if(mWebsite != null && mWebsite.length() > 0) {
            Button buttonWebsite =
                    (Button) inflater.inflate(R.layout.button_static_content, linearLayoutStaticElements, false);
            buttonWebsite.setText("Website");

            buttonWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnalyticsHelper.getInstance().logViewUrl(mType, mName, mWebsite);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mWebsite));
                    startActivity(intent);
                }
            });

            linearLayoutStaticElements.addView(buttonWebsite);
        }

        // Email and phone are only checked for null, so an empty string still gets a button. For
        // example, website "x" with email "" shows an Email button with an empty address.
        if(mEmail != null){
            Button buttonEmail =
                    (Button) inflater.inflate(R.layout.button_static_content, linearLayoutStaticElements, false);
            buttonEmail.setText("Email");

            buttonEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.getInstance().logEmail(mType, mName, mEmail);
                    // The subject line is fixed, whatever the entity is.
                    WebUtils.composeEmail(getContext(), mEmail, "Requesting appointment [From Hospitals Nepal App]");
                }
            });

            linearLayoutStaticElements.addView(buttonEmail);
        }

        if(mPhone != null){

            Button buttonPhone;

            buttonPhone = (Button) inflater.inflate(R.layout.button_static_content, linearLayoutStaticElements, false);
            // This label is what onClick switches on.
            buttonPhone.setText(APPOINTMENT);

            // The fragment itself handles the click, so the permission check below runs first.
            buttonPhone.setOnClickListener(this);

            linearLayoutStaticElements.addView(buttonPhone);

        }

        return v;
    }

    /**
     * Forwards the uri when a listener is attached and does nothing otherwise.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {

        // The cast assumes only Buttons register this fragment as their listener, and in this file
        // only the phone button does.
        Button b = (Button)view;

            // Routing uses the visible button text, so any other label reaches default and does
            // nothing.
            switch (b.getText().toString()){
                case APPOINTMENT:
                    int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.SEND_SMS);
                    if(permissionCheck != PackageManager.PERMISSION_GRANTED){
                        // Once denied, the reason is shown before the permission is asked again.
                        if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.SEND_SMS)){
                            Toast.makeText(getContext(), "Requesting an appointment sends an SMS, so it needs the SMS permission.", Toast.LENGTH_LONG).show();
                        }
                        // The fragment's own requestPermissions sends the answer to this
                        // fragment's onRequestPermissionsResult, not only to the activity.
                        this.requestPermissions(new String[]{Manifest.permission.SEND_SMS},
                                MY_PERMISSIONS_REQUEST_SEND_SMS );
                        // Nothing more happens here, and the dialog opens later from the
                        // permission callback if the user grants the permission.
                        break;
                    } else {
                        sendAppointmentRequestToCurrentEntity();
                        break;
                    }
                default:
                    break;
            }
    }

    /**
     * Builds the same arguments as AppointmentButtonClickListener, with +977 put in front of the
     * stored number.
     */
    private void sendAppointmentRequestToCurrentEntity() {
        DialogFragment d = new ConfirmBookAppointmentDialogFragment();
        Bundle bundle=  new Bundle();
        bundle.putString("phone_number","+977" + mPhone);
        bundle.putString("entity_type", mType);
        bundle.putString("entity_name", mName);
        d.setArguments(bundle);
        d.show(getActivity().getSupportFragmentManager(),"ConfirmBookAppointment");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {
                // grantResults can be empty when the request is interrupted, so its length is
                // checked first. A denial does nothing.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    sendAppointmentRequestToCurrentEntity();
                }
            }
        }
    }

    /**
     * Implemented by activities that want to receive interactions
     * from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
