package com.dorrator.hospitalsnepal.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.ListWithSearchActivity;
import com.dorrator.hospitalsnepal.ListWithSearchV2;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.dialogs.HealthTipDialogHelper;
import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Adapter for the fixed main-menu list. Labels and icons come from two parallel array resources
 * that are matched by index.
 */
public class MainPageListAdapter extends RecyclerView.Adapter<MainPageListAdapter.ViewHolder> {

    /**
     * The TypedArray is obtained once and never recycled, so it lives as long as the adapter.
     */
    private final TypedArray images;
    private final String[] mDataset;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FirebaseAnalytics mFirebaseAnalytics;

        public TextView mTextView;
        public ImageView mImageView;

        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.textView);
            mImageView = (ImageView) v.findViewById(R.id.imageView);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Context context = mTextView.getContext();
            // The label text decides where to go, so renaming a string in main_page_list changes
            // the navigation.
            String selected = ((TextView) view.findViewById(R.id.textView)).getText().toString();
            // This default intent is used by the health news and submit profile cases, and by any
            // label that is not listed.
            Intent intent = new Intent(context, ListWithSearchActivity.class);

            AnalyticsHelper.getInstance().logSelectMainPageItem(selected);

            // Matching uses the lowercased label, so a label's case in the resource does not
            // matter. Its spelling must match exactly.
            switch (selected.toLowerCase()) {
                case "hospitals":
                    intent = new Intent(context, ListWithSearchV2.class);
                    // selected_position 0 to 3 choose the tab that ListWithSearchV2 opens on.
                    intent.putExtra("selected_position", 0);
                    break;
                case "doctors":
                    intent = new Intent(context, ListWithSearchV2.class);
                    intent.putExtra("selected_position", 1);
                    break;
                case "ambulances":
                    intent = new Intent(context, ListWithSearchV2.class);
                    intent.putExtra("selected_position", 2);
                    break;
                case "clinics/diagnostics":
                    intent = new Intent(context, ListWithSearchV2.class);
                    intent.putExtra("selected_position", 3);
                    break;
                case "daily health tip":
                    // The health tip is a dialog rather than a new screen, so this case returns
                    // before any activity starts.
                    new HealthTipDialogHelper().showHealthTip(context);
                    return;
                case "health news":
                    intent.putExtra("selected_position", 5);
                    break;
                case "submit profile":
                    intent.putExtra("selected_position", 6);
                    break;
            }

            context.startActivity(intent);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public MainPageListAdapter(Context context) {
        mDataset = context.getResources().getStringArray(R.array.main_page_list);
        images = context.getResources().obtainTypedArray(R.array.drawable_ids);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MainPageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_main_activity, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mTextView.setText(mDataset[position]);
        // If the icon array is shorter than the label array, the missing icons fall back to
        // R.drawable.hos.
        holder.mImageView.setImageResource(images.getResourceId(position, R.drawable.hos));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The count follows the labels only. The icon array is never checked against it.
        return mDataset.length;
    }
}
