/*
 * Shows a MapView from the fragment's layout. Once the map is ready, which happens asynchronously,
 * it places one marker built from the fragment arguments.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.hospitalsnepal.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map section of a detail screen: one marker with the "title" argument at the "lat" and "lng"
 * arguments.
 */
public class MapViewFragment extends Fragment implements OnMapReadyCallback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map, container, false);
        MapView mapView = (MapView) v.findViewById(R.id.mapView);
        // MapView needs the fragment's onCreate forwarded before getMapAsync, with the saved state
        // passed through.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return v;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Bundle args = getArguments();
        // Missing lat or lng arguments read as 0.0 from the Bundle, which puts the marker at 0,0.
        LatLng position = new LatLng(args.getDouble("lat"), args.getDouble("lng"));
        googleMap.addMarker(new MarkerOptions().position(position).title(args.getString("title")));
    }
}
