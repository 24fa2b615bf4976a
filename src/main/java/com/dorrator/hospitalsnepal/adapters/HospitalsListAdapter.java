package com.dorrator.hospitalsnepal.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.LocationType;
import com.dorrator.hospitalsnepal.DetailActivityV2;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for hospital rows with the same full-list and filtered-list split used for filtering.
 */
public class HospitalsListAdapter extends RecyclerView.Adapter<HospitalsListAdapter.ViewHolder>
    implements RealmObjectListAdapter {

    private List<HospitalType> mDataset;
    private ArrayList<HospitalType> mFIlteredDataset;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTextViewName;
        public TextView mTextViewAddress;

        public ViewHolder(View v) {
            super(v);

            mTextViewName = (TextView) v.findViewById(R.id.textViewName);
            mTextViewAddress = (TextView) v.findViewById(R.id.textViewAddress);

            v.findViewById(R.id.relativeLayout).setOnClickListener(this);
        }

        //implementing onclick listener
        public void onClick(View v) {
            // This logs the selection before navigating. It reuses the id tag and texts that were
            // bound to this row.
            AnalyticsHelper.getInstance()
                    .logSelectFromList("Hospital", mTextViewName.getTag().toString(),
                            mTextViewName.getText().toString(), mTextViewAddress.getText().toString());

            Intent intent = new Intent(v.getContext(), DetailActivityV2.class);
            intent.putExtra("type", "Hospital");
            // Integer.parseInt throws if the tag text bound from getId() is not numeric.
            intent.putExtra("id", Integer.parseInt(mTextViewName.getTag().toString()));
            intent.putExtra("name", mTextViewName.getText().toString());
            intent.putExtra("address", mTextViewAddress.getText().toString());
            // The context is taken from the row's clickable layout, which is the view registered
            // for clicks.
            v.findViewById(R.id.relativeLayout).getContext().startActivity(intent);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public HospitalsListAdapter(Context context, List<HospitalType> myDataset) {
        mDataset = myDataset;

        mFIlteredDataset = new ArrayList<>();
        // This is a separate copy of the entries, so the filtered list can be cleared without
        // touching the source.
        mFIlteredDataset.addAll(mDataset);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public HospitalsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_hospital_list, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
            holder.mTextViewName.setText(mFIlteredDataset.get(position).getName());
            holder.mTextViewName.setTag(mFIlteredDataset.get(position).getId());
            String streetName = mFIlteredDataset.get(position).getStreet();
            LocationType thisLocation = mFIlteredDataset.get(position).getLocation();
            // The address combines the location with the hospital's street. How an empty or null
            // street is handled is left to LocationType.
            String representableLocation = thisLocation.getRepresentableLocationWithStreet(streetName);
            holder.mTextViewAddress.setText(representableLocation);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mFIlteredDataset.size();
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mFIlteredDataset.clear();
        if (charText.length() == 0) {
            mFIlteredDataset.addAll(mDataset);
        } else {
            for (HospitalType hospital : mDataset) {
                // Unlike the doctor adapters, hospitals are matched by name or district name only,
                // not the full location string.
                if (hospital.getName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        hospital.getLocation().getDistrictName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mFIlteredDataset.add(hospital);
                }
            }
        }
        //Needed to update recyclerview content
        notifyDataSetChanged();
    }
}
