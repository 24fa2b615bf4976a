package com.dorrator.hospitalsnepal.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.DoctorV2ComponentRepresentableType;
import com.dorrator.hospitalsnepal.DetailActivityV2;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView adapter for doctor rows. It keeps the full list plus a filtered copy, and rows are
 * always bound from the filtered copy.
 */
public class DoctorsListV2Adapter extends RecyclerView.Adapter<DoctorsListV2Adapter.ViewHolder>
        implements RealmObjectListAdapter {

    private List<DoctorV2ComponentRepresentableType> mDataset;
    /**
     * Holds the rows currently shown. filter() rebuilds it from mDataset on every call, so it is
     * never a view onto the caller's list.
     */
    private ArrayList<DoctorV2ComponentRepresentableType> mFIlteredDataset;
    private Context mContext;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTextViewName;
        public TextView mTextViewAddress;
        public TextView mTextViewSpeciality;
        public SimpleDraweeView mImageViewDoctorPhoto;

        public ViewHolder(View v) {
            super(v);

            mTextViewName = (TextView) v.findViewById(R.id.textViewName);
            mTextViewAddress = (TextView) v.findViewById(R.id.textViewAddress);
            mTextViewSpeciality = (TextView) v.findViewById(R.id.textViewSpeciality);

            mImageViewDoctorPhoto = (SimpleDraweeView) v.findViewById(R.id.imageViewDoctorPhoto);

            v.findViewById(R.id.relativeLayout).setOnClickListener(this);
        }

        //implementing onclick listener
        public void onClick(View v) {
            // The doctor id comes from the tag set in onBindViewHolder. A click before any bind
            // would find no tag and throw.
            AnalyticsHelper.getInstance().logSelectFromList("Doctor", mTextViewName.getTag().toString(),
                    mTextViewName.getText().toString(), mTextViewAddress.getText().toString());

            Intent intent = new Intent(v.getContext(), DetailActivityV2.class);
            intent.putExtra("type", "Doctor");
            // The tag is set from getId() and read back through its string form. Integer.valueOf
            // throws if that text is not a whole number.
            intent.putExtra("id", Integer.valueOf(mTextViewName.getTag().toString()));
            intent.putExtra("name", mTextViewName.getText().toString());
            intent.putExtra("address", mTextViewAddress.getText().toString());

            v.getContext().startActivity(intent);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public DoctorsListV2Adapter(List<DoctorV2ComponentRepresentableType> myDataset, Context context) {
        mDataset = myDataset;

        mFIlteredDataset = new ArrayList<DoctorV2ComponentRepresentableType>();
        // This copies the entries, so later edits to the caller's list are not shown until
        // filter() runs again.
        mFIlteredDataset.addAll(mDataset);

        mContext = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DoctorsListV2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_doctor_list_v2, parent, false);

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

        // Any gender value starting with "f" gets the female placeholder, regardless of case.
        if (mFIlteredDataset.get(position).getBasicDetail().getGender().toLowerCase().startsWith("f")) {
            holder.mImageViewDoctorPhoto.setImageDrawable(mContext.getResources().getDrawable(R.drawable.doc_female));
        } else {
            //fallback for both male and empty values
            holder.mImageViewDoctorPhoto.setImageDrawable(mContext.getResources().getDrawable(R.drawable.doc_male));
        }

        String mImageUrl = mFIlteredDataset.get(position).getBasicDetail().getImageUrl();
        // A placeholder is set first so a recycled row never keeps the previous doctor's photo. It
        // is replaced only when a non-empty URL exists.
        if(mImageUrl!=null && mImageUrl.length()>0) {
            Uri uri = Uri.parse(mImageUrl);
            holder.mImageViewDoctorPhoto.setImageURI(uri);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mFIlteredDataset.size();
    }

    public void filter(String charText) {
        // Lowercasing uses the default locale on both the query and the fields, so matching
        // ignores case under the same rules.
        charText = charText.toLowerCase(Locale.getDefault());
        mFIlteredDataset.clear();
        // An empty query restores every entry in its original order.
        if (charText.length() == 0) {
            mFIlteredDataset.addAll(mDataset);
        } else {
            for (DoctorV2ComponentRepresentableType doctor : mDataset) {
                // A doctor matches when either the name or the full location string contains the
                // query. For example, "ktm" matches any location text containing "ktm".
                if (doctor.getBasicDetail().getName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        doctor.getLocation().getRepresentableLocationString().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mFIlteredDataset.add(doctor);
                }
            }
        }
        // The whole list is redrawn, because individual rows can appear or disappear.
        notifyDataSetChanged();
    }
}
