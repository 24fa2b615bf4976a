package com.dorrator.hospitalsnepal.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.ClinicType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.LocationType;
import com.dorrator.hospitalsnepal.DetailActivityV2;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the clinic list; each row opens the clinic detail screen and the list can be
 * narrowed with filter().
 */
public class ClinicsListAdapter extends RecyclerView.Adapter<ClinicsListAdapter.ViewHolder> implements RealmObjectListAdapter {

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTextViewName;
        public TextView mTextViewAddress;

        public ViewHolder(View v) {
            super(v);
            this.mTextViewName = (TextView) v.findViewById(R.id.textViewName);
            this.mTextViewAddress = (TextView) v.findViewById(R.id.textViewAddress);
            (v.findViewById(R.id.relativeLayout)).setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The row's clinic id is read from the name view's tag, which onBindViewHolder sets,
            // so the click depends on that bind having run first.
            AnalyticsHelper.getInstance().logSelectFromList("Clinic",mTextViewName.getTag().toString(),mTextViewName.getText().toString(), mTextViewAddress.getText().toString());

            Intent intent = new Intent(v.getContext(), DetailActivityV2.class);
            intent.putExtra("type", "Clinic");
            // The tag holds the id set by onBindViewHolder; Integer.parseInt throws if it is not a
            // plain integer.
            intent.putExtra("id", Integer.parseInt(mTextViewName.getTag().toString()));
            intent.putExtra("name", this.mTextViewName.getText().toString());
            intent.putExtra("address", this.mTextViewAddress.getText().toString());

            v.findViewById(R.id.relativeLayout).getContext().startActivity(intent);
        }
    }

    private List<ClinicType> mDataset;
    private ArrayList<ClinicType> mFIlteredDataset;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ClinicsListAdapter(Context context, List<ClinicType> myDataset) {
        mDataset = myDataset;
        mFIlteredDataset = new ArrayList<>();
        mFIlteredDataset.addAll(mDataset);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        holder.mTextViewName.setText((mFIlteredDataset.get(position)).getName());
        // The id is stored on the view so the click handler, which holds no data item, can find
        // the clinic.
        holder.mTextViewName.setTag((mFIlteredDataset.get(position)).getId());
        String streetName = mFIlteredDataset.get(position).getStreet();
        LocationType thisLocation = mFIlteredDataset.get(position).getLocation();
        String representableLocation = thisLocation.getRepresentableLocationWithStreet(streetName);
        holder.mTextViewAddress.setText(representableLocation);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mFIlteredDataset.size();
    }

    /**
     * Case-insensitive substring match on the clinic name or its district name; an empty query
     * restores the full list. The whole list is redrawn afterwards, not single rows.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mFIlteredDataset.clear();
        if (charText.length() == 0) {
            mFIlteredDataset.addAll(mDataset);
        } else {
            for (ClinicType clinic : mDataset) {
                if (clinic.getName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        clinic.getLocation().getDistrictName().toLowerCase(Locale.getDefault()).contains(charText)
                        ) {
                    mFIlteredDataset.add(clinic);
                }
            }
        }
        notifyDataSetChanged();
    }
}
