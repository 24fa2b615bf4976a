/*
 * Opens ConfirmBookAppointmentDialogFragment for the entity a ConnectivityFragment shows, with the
 * same arguments that fragment builds itself. It opens the dialog straight away, while the
 * fragment's own click path checks the SMS permission first.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.dorrator.hospitalsnepal.dialogs.ConfirmBookAppointmentDialogFragment;

class AppointmentButtonClickListener implements View.OnClickListener {
    final private ConnectivityFragment connectivityFragment;
    AppointmentButtonClickListener(ConnectivityFragment connectivityFrag) {
        connectivityFragment = connectivityFrag;
    }

    @Override
    public void onClick(View v) {
        DialogFragment d = new ConfirmBookAppointmentDialogFragment();
        Bundle bundle=  new Bundle();
        // getPhone() returns the bare number, so the +977 country code is added here. mType and
        // mName are package-visible fields, which ties this class to the fragments package.
        bundle.putString("phone_number","+977" + connectivityFragment.getPhone());
        bundle.putString("entity_type", connectivityFragment.mType);
        bundle.putString("entity_name", connectivityFragment.mName);
        d.setArguments(bundle);
        // The fragment must be attached, because its activity's fragment manager shows the dialog.
        d.show(connectivityFragment.getActivity().getSupportFragmentManager(), "ConfirmBookAppointment");
    }
}
