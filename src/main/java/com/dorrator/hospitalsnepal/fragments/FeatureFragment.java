/*
 * Renders one detail section from a Component passed through the fragment arguments. newInstance
 * stores it, and onCreateView reads it back to set the heading and hand the rows to DetailAdapter.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.Component;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentType;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.adapters.DetailAdapter;

/**
 * One section of a detail screen: the component's heading over its rows, drawn by DetailAdapter.
 */
public class FeatureFragment extends Fragment {

    /**
     * An empty public constructor lets the system recreate the fragment; all data arrives through
     * the arguments, not the constructor.
     */
    public FeatureFragment() {
    }

    /**
     * The component goes into the arguments, so a section restored after recreation still has it.
     */
    public static FeatureFragment newInstance(ComponentType component) {
        FeatureFragment fragment = new FeatureFragment();
        Bundle args = new Bundle();
        // The ComponentType is cast to Component before being stored, so callers must pass a
        // Component instance; any other implementation fails the cast.
        args.putSerializable("component", (Component) component);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Component component = (Component) getArguments().getSerializable("component");
        View v = inflater.inflate(R.layout.fragment_feature, container, false);
        ((TextView) v.findViewById(R.id.textViewHeading)).setText(component.getHeading());
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off, so the rows move with the surrounding detail screen rather than
        // scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new DetailAdapter(component));
        return v;
    }
}
