/*
 * Shows a header for one entity (name, speciality, location and an image) with a call button and
 * an appointment button. newInstance packs every value into the arguments Bundle, and onCreate
 * copies them into fields. onCreateView and the click handlers then read those fields, so they
 * hold values only after onCreate has run. Each button checks its runtime permission first; if it
 * is missing the fragment requests it, and onRequestPermissionsResult continues the matching
 * action once the first result is granted. The host activity gets interaction callbacks only if it
 * implements the nested listener interface.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.dialogs.ChoosePhoneNumberDialogFragment;
import com.dorrator.hospitalsnepal.dialogs.ConfirmBookAppointmentDialogFragment;
import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;
import com.dorrator.hospitalsnepal.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment may implement the
 * {@link HeaderFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link HeaderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HeaderFragment extends Fragment implements View.OnClickListener {
/**
 * Argument keys written by newInstance and read back by onCreate, so both sides must keep using
 * the same constants.
 */
private static final String ARG_TYPE = "type";
private static final String ARG_NAME = "name";
private static final String ARG_SPECIALITY = "speciality";
private static final String ARG_LOCATION = "location";
private static final String ARG_APPOINTMENT_PHONE = "phone";
private static final String ARG_IMAGE_URL = "imageUrl";
private static final String ARG_DEFAULT_IMAGE = "gender";
/**
 * Request codes passed to requestPermissions and matched in onRequestPermissionsResult; they must
 * differ so each result continues the right action.
 */
private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 1;
private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;
private static final String ARG_ALL_PHONES = "allPhones";
/**
 * Copied from the arguments in onCreate and null when no arguments were set; mAllPhones holds
 * comma separated numbers.
 */
private String mType;
private String mName;
private String mAllPhones;
private String mAppointmentPhone;
private String mSpeciality;
private String mLocation;
private String mImageUrl;
private String mDefaultImage;
/**
 * Kept as a field because onCreateView first shows the generated default bitmap and then may
 * replace it with the URL image.
 */
private SimpleDraweeView imageView;
/**
 * Set in onAttach only when the host implements the interface and cleared in onDetach, so it is
 * null whenever the fragment is detached.
 */
private OnFragmentInteractionListener mListener;

/**
 * The framework recreates fragments through this no-argument constructor, which is why values
 * travel in the arguments Bundle and not as constructor parameters.
 */
public HeaderFragment() {
	// Required empty public constructor
}

/**
 * Use this factory method to create a new instance of
 * this fragment using the provided parameters.
 *
 * @param type               Entity type.
 * @param name               Entity name.
 * @param speciality         Speciality text.
 * @param location           Location text.
 * @param appointmentPhone   Phone number used for appointment requests.
 * @param allPhones          Comma separated phone numbers.
 * @param imageUrl           Image URL, may be empty.
 * @param defaultImageString String used to build the default image.
 * @return A new instance of fragment HeaderFragment.
 */
public static HeaderFragment newInstance(String type, String name, String speciality, String location, String appointmentPhone,
                                         String allPhones,
                                         String imageUrl, String defaultImageString) {
	// The Bundle given to setArguments survives fragment recreation, and onCreate reads it back
	// with the same keys.
	HeaderFragment fragment = new HeaderFragment();
	Bundle args = new Bundle();
	args.putString(ARG_TYPE, type);
	args.putString(ARG_NAME, name);
	args.putString(ARG_SPECIALITY, speciality);
	args.putString(ARG_LOCATION, location);
	args.putString(ARG_APPOINTMENT_PHONE, appointmentPhone);
	args.putString(ARG_ALL_PHONES, allPhones);
	args.putString(ARG_IMAGE_URL, imageUrl);
	args.putString(ARG_DEFAULT_IMAGE, defaultImageString);
	fragment.setArguments(args);
	return fragment;
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// With no arguments every field stays null.
	if (getArguments() != null) {
		mType = getArguments().getString(ARG_TYPE);
		mName = getArguments().getString(ARG_NAME);
		mSpeciality = getArguments().getString(ARG_SPECIALITY);
		mLocation = getArguments().getString(ARG_LOCATION);
		mAppointmentPhone = getArguments().getString(ARG_APPOINTMENT_PHONE);
		mAllPhones = getArguments().getString(ARG_ALL_PHONES);
		mImageUrl = getArguments().getString(ARG_IMAGE_URL);
		mDefaultImage = getArguments().getString(ARG_DEFAULT_IMAGE);
	}
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Inflate the layout for this fragment
	View v = inflater.inflate(R.layout.fragment_header, container, false);
	((TextView) v.findViewById(R.id.textViewHeading)).setText(mName);
	((TextView) v.findViewById(R.id.textViewSpeciality)).setText(mSpeciality);
	((TextView) v.findViewById(R.id.textViewLocation)).setText(mLocation);
	v.findViewById(R.id.buttonAppointment).setOnClickListener(this);
	v.findViewById(R.id.buttonCall).setOnClickListener(this);
	imageView = (SimpleDraweeView) v.findViewById(R.id.imageView);
	// The generated bitmap is set first so the header shows an image even when no URL is given; a
	// non-empty mImageUrl below replaces it.
	imageView.setImageBitmap(Util.getBitmapForString(mDefaultImage));
	// A null or empty phone field disables the matching button, so its click handler never runs
	// without a number.
	if ((mAppointmentPhone == null || mAppointmentPhone.length() == 0)) {
		v.findViewById(R.id.buttonAppointment).setEnabled(false);
	}
	if (mAllPhones == null || mAllPhones.length() == 0) {
		v.findViewById(R.id.buttonCall).setEnabled(false);
	}
	// For "Doctor" the call button is blanked, shrunk to width 1 and disabled, which overrides the
	// enabled state set above; other types keep that state.
	switch (mType) {
		case "Doctor":
			Button button = ((Button) v.findViewById(R.id.buttonCall));
			button.setText("");
			button.setWidth(1);
			button.setEnabled(false);
			break;
	}

	// A null or empty URL leaves the default bitmap in place.
	if (mImageUrl != null && mImageUrl.length() > 0) {
		Uri uri = Uri.parse(mImageUrl);
		imageView.setImageURI(uri);
	}
	return v;
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	// An empty grantResults array or a denial does nothing, so the user has to tap the button
	// again.
	switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_CALL_PHONE: {

			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				callCurrentEntity();
			}
			return;
		}
		case MY_PERMISSIONS_REQUEST_SEND_SMS: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				sendAppointmentRequestToCurrentEntity();

			}
			return;
		}
	}
}

private void callCurrentEntity() {
}

/**
 * Builds the confirmation dialog's arguments: the appointment number with "+977" in front (for
 * example "1234" becomes "+9771234"), plus the type and the name. It needs an attached activity
 * for the fragment manager.
 */
private void sendAppointmentRequestToCurrentEntity() {
	DialogFragment dialog = new ConfirmBookAppointmentDialogFragment();
	Bundle bundle = new Bundle();
	bundle.putString("phone_number", "+977" + mAppointmentPhone);
	bundle.putString("entity_type", mType);
	bundle.putString("entity_name", mName);
	dialog.setArguments(bundle);
	dialog.show(getActivity().getSupportFragmentManager(), "ConfirmBookAppointment");
}

/**
 * Forwards to the host only while a listener is attached; otherwise the call does nothing.
 */
public void onButtonPressed(Uri uri) {
	if (mListener != null) {
		mListener.onFragmentInteraction(uri);
	}
}

@Override
public void onAttach(Context context) {
	super.onAttach(context);
	// A host that does not implement the interface leaves mListener null instead of causing a
	// failure.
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
public void onClick(View v) {
	// Both buttons share this handler and are told apart by view id.
	switch (v.getId()) {
		case R.id.buttonCall:
			// The call is logged before any permission check, so a tap counts even if the
			// permission is then denied.
			AnalyticsHelper.getInstance().logCall(mType, mName, mAllPhones);
			// If the permission is missing it is requested, and the answer comes back to
			// onRequestPermissionsResult under MY_PERMISSIONS_REQUEST_CALL_PHONE.
			if (ContextCompat.checkSelfPermission(getContext(),
					Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				// Once denied, the reason is shown before the permission is asked again.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(),
						Manifest.permission.CALL_PHONE)) {
					Toast.makeText(getContext(), "Calling needs the phone permission.", Toast.LENGTH_LONG).show();
				}
				requestPermissions(
						new String[]{Manifest.permission.CALL_PHONE},
						MY_PERMISSIONS_REQUEST_CALL_PHONE);
			} else {
				callCurrentEntity();
			}
			// The number picker opens on every tap of the call button, whichever permission branch
			// ran above.
			DialogFragment choosePhoneNumberDialogFragment = new ChoosePhoneNumberDialogFragment();
			Bundle args = new Bundle();
			int i = 0;
			// Each number is stored under its index as a string key; for example "111,222" gives
			// "0" for "111" and "1" for "222".
			String[] phoneNumbers = TextUtils.split(mAllPhones, ",");
			for (String phoneNumber : phoneNumbers) {
				args.putString(String.valueOf(i++), phoneNumber);
			}
			choosePhoneNumberDialogFragment.setArguments(args);
			choosePhoneNumberDialogFragment.show(getActivity().getSupportFragmentManager(), "HospitalDetailActivityFragment");
			break;
		case R.id.buttonAppointment:
			// Without SEND_SMS the permission is requested and the dialog opens only from
			// onRequestPermissionsResult once it is granted; with it the dialog opens at once.
			if (ContextCompat.checkSelfPermission(getContext(),
					Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
				// Same rule as the call button: once denied, the reason comes first.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(),
						Manifest.permission.SEND_SMS)) {
					Toast.makeText(getContext(), "Requesting an appointment sends an SMS, so it needs the SMS permission.", Toast.LENGTH_LONG).show();
				}
				requestPermissions(
						new String[]{Manifest.permission.SEND_SMS},
						MY_PERMISSIONS_REQUEST_SEND_SMS);
			} else {
				sendAppointmentRequestToCurrentEntity();
			}
			break;
	}
}

/**
 * Being static, it holds an explicit fragment reference and reads the fragment's private fields
 * directly. It opens the same confirmation dialog as sendAppointmentRequestToCurrentEntity,
 * without an SMS permission check.
 */
static class AppointmentClickListener implements View.OnClickListener {
	final HeaderFragment fragment;

	AppointmentClickListener(HeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		DialogFragment dialog = new ConfirmBookAppointmentDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("phone_number", "+977" + fragment.mAppointmentPhone);
		bundle.putString("entity_type", fragment.mType);
		bundle.putString("entity_name", fragment.mName);
		dialog.setArguments(bundle);
		dialog.show(fragment.getActivity().getSupportFragmentManager(), "ConfirmBookAppointment");
	}
}

/**
 * Repeats the call button's logging, splitting by comma and index-keyed number picker from
 * onClick, without the CALL_PHONE permission step.
 */
static class CallClickListener implements View.OnClickListener {
	final HeaderFragment fragment;

	CallClickListener(HeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.getInstance().logCall(fragment.mType, fragment.mName, fragment.mAllPhones);
		DialogFragment choosePhoneNumberDialogFragment = new ChoosePhoneNumberDialogFragment();
		Bundle args = new Bundle();
		int i = 0;
		String[] phoneNumbers = TextUtils.split(fragment.mAllPhones, ",");
		for (String phoneNumber : phoneNumbers) {
			args.putString(String.valueOf(i++), phoneNumber);
		}
		choosePhoneNumberDialogFragment.setArguments(args);
		choosePhoneNumberDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "HospitalDetailActivityFragment");
	}
}

/**
 * Callback that a hosting activity can implement to receive
 * interaction events from this fragment.
 */
public interface OnFragmentInteractionListener {
	/**
	 * Receives the Uri passed to onButtonPressed.
	 */
	void onFragmentInteraction(Uri uri);
}
}
