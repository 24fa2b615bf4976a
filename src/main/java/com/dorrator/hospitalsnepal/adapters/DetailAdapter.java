/*
 * Lists the items of one detail-page section, such as workplaces, qualifications or social
 * accounts, and opens the matching screen when a row is tapped. The constructor takes the section
 * heading and its sub elements. The heading chooses the row layout, while each item's ClassType
 * decides which fields are bound and where a tap leads. Binding stores the item's target id, or
 * for social accounts its URL, in the heading view's tag and copies the item's type into the
 * holder, and the click handler reads both back from the holder. Hospital, clinic and doctor-like
 * rows open DetailActivityV2, social accounts open a view of the URL, and rows with nothing to
 * open show a Snackbar.
 */
package com.dorrator.hospitalsnepal.adapters;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.ClassType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.Component;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItemType;
import com.dorrator.hospitalsnepal.DetailActivityV2;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTextViewHeading;
        public TextView mTextViewSubHeading;
        public TextView mTextViewRightLabel;
        /**
         * Type of the bound item, read by onClick to pick the destination. It is set by
         * onBindViewHolder.
         */
        public ClassType mType;

        public ViewHolder(View v, ClassType classType) {
            super(v);
            this.mTextViewHeading = (TextView) v.findViewById(R.id.textViewHeading);
            this.mTextViewSubHeading = (TextView) v.findViewById(R.id.textViewSubHeading);
            this.mTextViewRightLabel = (TextView) v.findViewById(R.id.textViewRightLabel);

            (v.findViewById(R.id.relativeLayout)).setOnClickListener(this);

        }

        /**
         * Logs the selection first, so it is recorded even when nothing opens. Qualification and
         * Experience rows open the doctor screen with type "Doctor", just as Doctor rows do.
         */
        @Override
        public void onClick(View v) {
            Intent intent = null;
            AnalyticsHelper.getInstance().logSelectFromDetailPage(mType, String.valueOf(mTextViewHeading.getTag()), mTextViewHeading.getText().toString());
            // With no type set, the tap does nothing beyond the log, and no Snackbar is shown.
            if (mType != null) {
                switch (mType) {
                    case Hospital:
                        // The tag must hold the numeric target id set during binding. An id of 0
                        // means there is no target, which leaves intent null so the Snackbar is
                        // shown instead.
                        int id = Integer.parseInt(mTextViewHeading.getTag().toString());
                        if (id != 0) {
                            intent = new Intent(v.getContext(), DetailActivityV2.class);
                            intent.putExtra("type", "Hospital");
                            intent.putExtra("id", Integer.parseInt(mTextViewHeading.getTag().toString()));
                            intent.putExtra("name", this.mTextViewHeading.getText().toString());
                            intent.putExtra("address", this.mTextViewSubHeading.getText().toString());
                        }
                        break;
                    case Clinic:
                        id = Integer.parseInt(mTextViewHeading.getTag().toString());
                        if (id != 0) {
                            intent = new Intent(v.getContext(), DetailActivityV2.class);
                            intent.putExtra("type", "Clinic");
                            intent.putExtra("id", Integer.parseInt(mTextViewHeading.getTag().toString()));
                            intent.putExtra("name", this.mTextViewHeading.getText().toString());
                            intent.putExtra("address", this.mTextViewSubHeading.getText().toString());
                        }
                        break;
                    // Speciality rows have no screen to open, so they always fall through to the
                    // Snackbar.
                    case Speciality:
                        break;
                    case Doctor:
                        id = Integer.parseInt(mTextViewHeading.getTag().toString());
                        if (id != 0) {
                            intent = new Intent(v.getContext(), DetailActivityV2.class);
                            intent.putExtra("type", "Doctor");
                            intent.putExtra("id", Integer.parseInt(mTextViewHeading.getTag().toString()));
                            intent.putExtra("name", this.mTextViewHeading.getText().toString());
                            intent.putExtra("address", this.mTextViewSubHeading.getText().toString());
                        }
                        break;
                    case Qualification:
                        //Although qualification, returns itself as doctor but minimal
                        id = Integer.parseInt(mTextViewHeading.getTag().toString());
                        if (id != 0) {
                            intent = new Intent(v.getContext(), DetailActivityV2.class);
                            intent.putExtra("type", "Doctor");
                            intent.putExtra("id", Integer.parseInt(mTextViewHeading.getTag().toString()));
                            intent.putExtra("name", this.mTextViewHeading.getText().toString());
                            intent.putExtra("address", this.mTextViewSubHeading.getText().toString());
                        }
                        break;
                    case Experience:
                        //Although Experience, returns itself as doctor but minimal
                        id = Integer.parseInt(mTextViewHeading.getTag().toString());
                        if (id != 0) {
                            intent = new Intent(v.getContext(), DetailActivityV2.class);
                            intent.putExtra("type", "Doctor");
                            intent.putExtra("id", Integer.parseInt(mTextViewHeading.getTag().toString()));
                            intent.putExtra("name", this.mTextViewHeading.getText().toString());
                            intent.putExtra("address", this.mTextViewSubHeading.getText().toString());
                        }
                        break;
                    case SocialAccount:
                        // Here the tag holds the account URL taken from the item's right label.
                        // URLUtil.isValidUrl rejects malformed strings, which then get the
                        // Snackbar.
                        String url = mTextViewHeading.getTag().toString();
                        if (URLUtil.isValidUrl(url)) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                        }                        break;
                }
                // Reaching here means mType was non-null. Intent is null for a zero id, an invalid
                // URL, a Speciality row or a type with no case.
                if (intent != null) {

                    v.findViewById(R.id.relativeLayout).getContext().startActivity(intent);
                } else {
                    Snackbar.make(mTextViewHeading.getRootView(), "OOPS We dont have this data at the moment!", Snackbar.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Section items in display order, as returned by the Component.
     */
    private List<ComponentItemType> mItemList;
    /**
     * Type of the first item, passed to the holders when they are created.
     */
    private ClassType mType;
    /**
     * Section heading, matched case-insensitively in onCreateViewHolder to choose a row layout.
     */
    private String mHeading;

    // Provide a suitable constructor (depends on the kind of dataset)
    public DetailAdapter(Component aComponent) {
        mHeading = aComponent.getHeading();
        mItemList = aComponent.getSubElements();
        // Requires at least one sub element, since get(0) throws on an empty list.
        mType = mItemList.get(0).itemType();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v;
        // The row layout is chosen by the section heading
        switch (mHeading.toLowerCase()) {
            // Lowercasing uses the default locale. Example: the heading "Qualifications" becomes
            // "qualifications" and gets row_layout_generic_3. Any unlisted heading falls back to
            // row_layout_generic_2, the same layout as "workplaces".
            case "workplaces":
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layout_generic_2, parent, false);
                break;
            case "qualifications":
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layout_generic_3, parent, false);
                break;
            case "experiences":
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layout_generic_3, parent, false);
                break;
            case "specialities":
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layout_generic_1, parent, false);
                break;
            case "social accounts":
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layout_generic_1, parent, false);
                break;
            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layout_generic_2, parent, false);
                break;
        }

        // Every row in a section shares one layout, because getItemViewType is not overridden and
        // all rows report view type 0.
        ViewHolder vh = new ViewHolder(v, mType);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        ClassType classType = mItemList.get(position).itemType();
        // Each bind overwrites the holder's type with this item's own type, so a recycled row
        // handles taps according to the item it currently shows.
        holder.mType = classType;
        // A null type leaves the row's views as the recycled holder last had them, and taps on the
        // row do nothing but log.
        if (classType != null) {
            switch (classType) {
                case Hospital:
                    holder.mTextViewHeading.setText(mItemList.get(position).getHeading());
                    holder.mTextViewHeading.setTag(mItemList.get(position).getTargetId());
                    holder.mTextViewSubHeading.setText(mItemList.get(position).getSubHeading());
                    // findViewById returns null when the inflated layout lacks a right label view,
                    // so the label is set only for layouts that have one.
                    if (holder.mTextViewRightLabel != null) {
                        holder.mTextViewRightLabel.setText(mItemList.get(position).getRightLabel());
                    }
                    break;
                case Clinic:
                    holder.mTextViewHeading.setText(mItemList.get(position).getHeading());
                    holder.mTextViewHeading.setTag(mItemList.get(position).getTargetId());
                    holder.mTextViewSubHeading.setText(mItemList.get(position).getSubHeading());
                    if (holder.mTextViewRightLabel != null) {
                        holder.mTextViewRightLabel.setText(mItemList.get(position).getRightLabel());
                    }
                    break;
                // Only the heading is bound, because Speciality taps read neither the tag nor the
                // subheading to choose a destination.
                case Speciality:
                    holder.mTextViewHeading.setText(mItemList.get(position).getHeading());
                    break;
                // Doctor rows never set the right label, even when the layout has one.
                case Doctor:
                    holder.mTextViewHeading.setText(mItemList.get(position).getHeading());
                    holder.mTextViewHeading.setTag(mItemList.get(position).getTargetId());
                    holder.mTextViewSubHeading.setText(mItemList.get(position).getSubHeading());
                    break;
                case Qualification:
                    holder.mTextViewHeading.setText(mItemList.get(position).getHeading());
                    holder.mTextViewHeading.setTag(mItemList.get(position).getTargetId());
                    holder.mTextViewSubHeading.setText(mItemList.get(position).getSubHeading());
                    if (holder.mTextViewRightLabel != null) {
                        holder.mTextViewRightLabel.setText(mItemList.get(position).getRightLabel());
                    }
                    break;
                case Experience:
                    holder.mTextViewHeading.setText(mItemList.get(position).getHeading());
                    holder.mTextViewHeading.setTag(mItemList.get(position).getTargetId());
                    holder.mTextViewSubHeading.setText(mItemList.get(position).getSubHeading());
                    if (holder.mTextViewRightLabel != null) {
                        holder.mTextViewRightLabel.setText(mItemList.get(position).getRightLabel());
                    }
                    break;
                case SocialAccount:
                    // The account URL is kept in the tag for the click handler
                    holder.mTextViewHeading.setText(mItemList.get(position).getHeading());
                    holder.mTextViewHeading.setTag(mItemList.get(position).getRightLabel());
                    break;
                // Any other type is bound like a Hospital row, with its target id in the tag. The
                // click handler has no case for such types, so tapping them shows the Snackbar.
                default:
                    holder.mTextViewHeading.setText(mItemList.get(position).getHeading());
                    holder.mTextViewHeading.setTag(mItemList.get(position).getTargetId());
                    holder.mTextViewSubHeading.setText(mItemList.get(position).getSubHeading());
                    if (holder.mTextViewRightLabel != null) {
                        holder.mTextViewRightLabel.setText(mItemList.get(position).getRightLabel());
                    }
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One row per section item, with no header row.
        return mItemList.size();
    }
}
