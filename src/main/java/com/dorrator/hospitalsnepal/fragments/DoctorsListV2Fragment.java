/*
 * Lists every doctor from RealmConnector.getAllDoctorsV2 in a RecyclerView and shows the count as
 * "N results" in the mask_left text view. The options menu adds a SearchView, and its focus
 * changes show or hide that count label with animations. Of the query text, this fragment acts
 * only on an empty query, which reloads the full list; it does nothing for any other text.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.DoctorV2ComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.adapters.DoctorsListV2Adapter;

import java.util.List;

public class DoctorsListV2Fragment extends Fragment {

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private DoctorsListV2Adapter mAdapter;
    /**
     * Loaded in onActivityCreated and played by the search focus listener: the first on gaining
     * focus, the second on losing it.
     */
    private Animation animation_in, animation_out;

    public DoctorsListV2Fragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity title is reset on each resume, not only on first creation.
        getActivity().setTitle("Doctors");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.input_signup_repeat_password);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        animation_in = AnimationUtils.loadAnimation(getContext(), R.anim.error_frame_in);
        animation_out = AnimationUtils.loadAnimation(getContext(), R.anim.error_x_in);
        // The first load shows all doctors before any search is made.
        loadDoctors(getAllDoctors());
    }

    private List<DoctorV2ComponentRepresentableType> getAllDoctors() {
        return RealmConnector.getAllDoctorsV2(getContext());
    }

    /**
     * A null list leaves the current adapter and count label untouched. Otherwise a new adapter
     * replaces the old one, and the label reads, for example, "12 results" for 12 doctors.
     */
    private void loadDoctors(List<DoctorV2ComponentRepresentableType> doctors) {
        if (doctors != null){
            mAdapter = new DoctorsListV2Adapter(doctors, getContext());
            mRecyclerView.setAdapter(mAdapter);
            ((TextView) getActivity().findViewById(R.id.mask_left))
                    .setText(String.format("%s results",
                    String.valueOf(doctors.size())));
        }

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu has to contain an item with id R.id.search whose action view is a SearchView,
        // or the cast below fails.
        inflater.inflate(R.menu.menu_list_with_search_v2, menu);
        MenuItem item = menu.findItem(R.id.search);
        // The menu must contain an item with id R.id.search whose action view is a SearchView, or
        // this cast fails.
        final SearchView searchView = (SearchView) item.getActionView();
        // Assumes the SearchView's first child is a LinearLayout. Its background is replaced and a
        // LayoutTransition is set, so changes to its children are animated.
        LinearLayout ll = (LinearLayout) searchView.getChildAt(0);
        ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.notification_icon_background));
        searchView.setQueryHint("Name/Address/Speciality");
        LayoutTransition transition = new LayoutTransition();
        ll.setLayoutTransition(transition);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus shows the count label and plays the in animation; losing focus
                // hides it and plays the out animation.
                if (b) {
                    getActivity().findViewById(R.id.mask_left).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.mask_left).startAnimation(animation_in);

                }else {
                    getActivity().findViewById(R.id.mask_left).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.mask_left).startAnimation(animation_out);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting and typing both go through getResults. Returning true marks the event
                // as handled by this listener.
                getResults(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                getResults(s);
                return true;
            }

            private void getResults(String s){
                // Only an empty query has an effect: clearing the text reloads all doctors from
                // RealmConnector, which also resets the count label.
                if (s.length() == 0){
                    DoctorsListV2Fragment.this.loadDoctors(getAllDoctors());
                }
            }
        });
    }

}
