/*
 * Shows a searchable list of ambulances in which tapping a row expands or collapses a phone number
 * row beneath it. The adapter keeps the full list untouched and drives the RecyclerView from a
 * second, filtered list. Expanding inserts a nameless placeholder Ambulance into that filtered
 * list right after its header, and getItemViewType tells the two row kinds apart by that missing
 * name. A phone row shows the number stored locally for the header above it, and tapping it logs
 * the call and opens the dialer with the +977 prefix.
 */
package com.dorrator.hospitalsnepal.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.AmbulanceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Ambulance;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.HospitalsNepal;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AmbulancesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RealmObjectListAdapter {

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding rows.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;

    private List<AmbulanceType> mDataset;
    /**
     * Rows actually displayed: the matching ambulances plus any inserted phone placeholders. Every
     * index used by the binding and click code refers to this list, not to mDataset.
     */
    private ArrayList<AmbulanceType> mFIlteredDataset;
    Boolean kNeedsToRetrivePhoneNumberFromOnline = false;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextViewAmbulance;
        public TextView mTextViewAddress;
        public RelativeLayout mRelativeLayout;
        /**
         * Ambulance last bound to this row. On a tap it is used to find the row's current index,
         * because earlier insertions and removals shift positions.
         */
        public AmbulanceType referralAmbulance;

        public HeaderViewHolder(View v) {
            super(v);
            this.mTextViewAmbulance = (TextView) v.findViewById(R.id.textViewName);
            this.mTextViewAddress = (TextView) v.findViewById(R.id.textViewAddress);
            this.mRelativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
        }

    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {

        public TextView mButtonCall;

        public ChildViewHolder(View v) {
            super(v);
            this.mButtonCall = (TextView) v.findViewById(R.id.buttonCall);
        }

    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public AmbulancesListAdapter(Context context, List<AmbulanceType> myDataset) {
        mDataset = myDataset;
        mFIlteredDataset = new ArrayList<>();
        // Copies into a separate list so that inserting and removing placeholders never touches
        // mDataset.
        mFIlteredDataset.addAll(mDataset);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v;
        RecyclerView.ViewHolder vh = null;

        // An unknown view type leaves vh null.
        switch (viewType) {
            case HEADER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_ambulance_list, parent, false);
                vh = new HeaderViewHolder(v);
                break;

            case CHILD:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_phone_number, parent, false);
                vh = new ChildViewHolder(v);
                break;
        }

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final HeaderViewHolder headerViewHolder;
        final ChildViewHolder childViewHolder;

        switch (getItemViewType(position)) {
            case HEADER:
                headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.mTextViewAmbulance.setText((mFIlteredDataset.get(position)).getName());
                headerViewHolder.mTextViewAddress.setText((mFIlteredDataset.get(position)).getLocation());
                headerViewHolder.referralAmbulance = mFIlteredDataset.get(position);

                // Tapping a header toggles a phone number row directly below it
                headerViewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Log.d("VH", "clicked");
                        // Looks up the position at click time rather than using the bound
                        // position, which may be stale after rows above were expanded or
                        // collapsed. Example: with the filtered list [A, B], tapping A gives pos 0
                        // and row 1 is B, a header, so a placeholder P goes in at 1, giving [A, P,
                        // B]. Tapping A again finds row 1 is CHILD and removes it.
                        int pos = mFIlteredDataset.indexOf(headerViewHolder.referralAmbulance);
                        // Past the end of the list getItemViewType reports HEADER, so tapping the
                        // last header inserts its phone row.
                        switch (getItemViewType(pos + 1)) {
                            case HEADER:
                                mFIlteredDataset.add(pos + 1, new Ambulance());
                                notifyItemInserted(pos + 1);
                                break;
                            case CHILD:
                                mFIlteredDataset.remove(pos + 1);
                                notifyItemRemoved(pos + 1);
                                break;
                        }

                    }

                });
                break;

            case CHILD:
                childViewHolder = (ChildViewHolder) holder;

                // The header this phone row belongs to always sits one position above it, so that
                // header's id selects the number.
                String localStoredPhoneNumber =
                        getPhoneNumberForAmbulance(mFIlteredDataset.get(position - 1).getId());

                childViewHolder.mButtonCall.setText(localStoredPhoneNumber);
                childViewHolder.mButtonCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the call with the number as it is displayed, before the dialer
                        // starts.
                        AnalyticsHelper.getInstance().logCall("Ambulance", "", ((TextView)v).getText().toString().trim());

                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        // The displayed number is trimmed and URI-encoded before the country
                        // prefix is added. ACTION_DIAL opens the dialer without placing the call.
                        callIntent.setData(Uri.parse("tel:+977" + Uri.encode(((TextView) v).getText().toString().trim())));
                        // NEW_TASK lets the activity start from whatever context the view holds.
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(callIntent);
                    }
                });
                break;
        }


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mFIlteredDataset.size();
    }

    /**
     * Rebuilds the filtered list from mDataset, so any expanded phone rows are dropped. The query
     * is lowercased with the default locale and matched as a substring of the name or the
     * location. An empty query restores every ambulance. Example: "ab" keeps an entry named "Abc
     * Ambulance".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mFIlteredDataset.clear();
        if (charText.length() == 0) {
            mFIlteredDataset.addAll(mDataset);
        } else {
            for (AmbulanceType ambulance: mDataset) {
                if (ambulance.getName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        ambulance.getLocation().toLowerCase(Locale.getDefault()).contains(charText)
                        ) {
                    mFIlteredDataset.add(ambulance);
                }
            }
        }
        // Full refresh, since both the count and the order of rows may change.
        notifyDataSetChanged();
    }

    /**
     * Looks up the locally stored number for the given ambulance id through RealmConnector, using
     * the application-wide context.
     */
    private String getPhoneNumberForAmbulance(int id) {

        return RealmConnector.getPhoneNumberForAmbulance(id, HospitalsNepal.getContext());
    }

    @Override
    public int getItemViewType(int position) {

        // A one-item list is always a header. Positions beyond the end are also treated as
        // headers, so the click handler's lookahead on the last row reads as not expanded.
        if (mFIlteredDataset.size() == 1 || position >= mFIlteredDataset.size()) {
            return HEADER;
        }

        // Phone number rows are placeholder entries without a name
        if (mFIlteredDataset.get(position).getName() == null) {
            return CHILD;
        }
        return HEADER;
    }

}
