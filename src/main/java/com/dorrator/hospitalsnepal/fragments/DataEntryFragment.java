/*
 * Inflates the data entry screen and wires eight buttons through one helper: add and edit for
 * clinic, doctor, hospital and pharmacy. Each tap logs its type and action, then opens the
 * matching page in WebViewActivity.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.WebViewActivity;
import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;
import com.dorrator.hospitalsnepal.utils.URLS;

/**
 * "Submit Profile": one button for adding and one for editing each kind of profile, each opening
 * that form of the data entry site in WebViewActivity.
 */
public class DataEntryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_data_entry, container, false);
        bindButton(v, R.id.buttonAddClinic, "Clinic", "add", URLS.URL_HN_ADD_CLINIC);
        bindButton(v, R.id.buttonEditClinic, "Clinic", "edit", URLS.URL_HN_EDIT_CLINIC);
        bindButton(v, R.id.buttonAddDoctor, "Doctor", "add", URLS.URL_HN_ADD_DOCTOR);
        bindButton(v, R.id.buttonEditDoctor, "Doctor", "edit", URLS.URL_HN_EDIT_DOCTOR);
        bindButton(v, R.id.buttonAddHospital, "Hospital", "add", URLS.URL_HN_ADD_HOSPITAL);
        bindButton(v, R.id.buttonEditHospital, "Hospital", "edit", URLS.URL_HN_EDIT_HOSPITAL);
        bindButton(v, R.id.buttonAddPharmacy, "Pharmacy", "add", URLS.URL_HN_ADD_PHARMACY);
        bindButton(v, R.id.buttonEditPharmacy, "Pharmacy", "edit", URLS.URL_HN_EDIT_PHARMACY);
        return v;
    }

    /**
     * type and addOrEdit only feed the analytics event; page picks the form. For example, the
     * add-clinic button opens URL_HN_DATAENTRY_BASE_URL followed by URL_HN_ADD_CLINIC.
     */
    private void bindButton(View root, int buttonId, final String type, final String addOrEdit, final String page) {
        root.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.getInstance().logDataEntry(type, addOrEdit);
                // The address is joined by plain concatenation at tap time, so each page constant
                // must fit directly after the base URL; no separator is added here.
                startActivity(new Intent(getContext(), WebViewActivity.class)
                        .putExtra("url", URLS.URL_HN_DATAENTRY_BASE_URL + page));
            }
        });
    }
}
