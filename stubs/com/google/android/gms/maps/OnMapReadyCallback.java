package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps callback, which is not served here.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
