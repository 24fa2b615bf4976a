package com.dorrator.hospitalsnepal.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorV2Type;
import com.dorrator.hospitalsnepal.DetailActivityV2;
import com.dorrator.hospitalsnepal.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for doctor rows using the generic two-line layout, with the same full-list and
 * filtered-list split as the other adapters.
 */
public class DoctorsRealmObjectListAdapter extends RecyclerView.Adapter<DoctorsRealmObjectListAdapter.ViewHolder>
    implements RealmObjectListAdapter {

    private List<DoctorV2Type> mDataset;
    private ArrayList<DoctorV2Type> mFIlteredDataset;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTextViewName;
        public TextView mTextViewAddress;
        public TextView mTextViewSpeciality;

        public ViewHolder(View v) {
            super(v);

            // The field names do not match these ids. The doctor's name goes into the
            // imageViewIcon view, and the speciality goes into textViewHeading.
            mTextViewName = (TextView) v.findViewById(R.id.imageViewIcon);
            mTextViewAddress = (TextView) v.findViewById(R.id.textViewSubHeading);
            mTextViewSpeciality = (TextView) v.findViewById(R.id.textViewHeading);

            // The click listener sits on the view with id recyclerViewMainPage inside the row
            // layout, not on the row root.
            v.findViewById(R.id.recyclerViewMainPage).setOnClickListener(this);
        }

        //implementing onclick listener
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), DetailActivityV2.class);
            intent.putExtra("type", "Doctor");
            // This relies on the id tag set during binding. It throws if the tag text is not
            // numeric.
            intent.putExtra("id", Integer.valueOf(mTextViewName.getTag().toString()));
            intent.putExtra("name", mTextViewName.getText().toString());
            intent.putExtra("address", mTextViewAddress.getText().toString());
            v.getContext().startActivity(intent);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public DoctorsRealmObjectListAdapter(Context context, List<DoctorV2Type> myDataset) {
        mDataset = myDataset;

        mFIlteredDataset = new ArrayList<>();
        // The entries are copied here, so changes to myDataset stay hidden until filter() runs.
        mFIlteredDataset.addAll(mDataset);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DoctorsRealmObjectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                       int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_generic_2, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mTextViewName.setTag(mFIlteredDataset.get(position).getId());
        holder.mTextViewName.setText(mFIlteredDataset.get(position).getBasicDetail().getName());
        holder.mTextViewAddress.setText(mFIlteredDataset.get(position).getLocation().getDistrictName());
        // Only the first speciality is shown; a doctor with none shows an empty one.
        holder.mTextViewSpeciality.setText(mFIlteredDataset.get(position).getSpecialities().isEmpty() ? ""
                : mFIlteredDataset.get(position).getSpecialities().get(0));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mFIlteredDataset.size();
    }

    public void filter(String charText) {
        // Case is folded with the default locale so the query and the fields compare the same way.
        charText = charText.toLowerCase(Locale.getDefault());
        mFIlteredDataset.clear();
        // An empty query shows the complete list again.
        if (charText.length() == 0) {
            mFIlteredDataset.addAll(mDataset);
        } else {
            for (DoctorV2Type doctor : mDataset) {
                // A doctor matches on its name or its representable location string.
                if (doctor.getBasicDetail().getName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        doctor.getLocation().getRepresentableLocationString().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mFIlteredDataset.add(doctor);
                }
            }
        }
        notifyDataSetChanged();
    }
}
