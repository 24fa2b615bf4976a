package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the Google Maps map, which is not served here: no tiles are drawn; each marker is
 * written as its title and coordinates into the MapView that owns this map.
 */
public final class GoogleMap {
    private final MapView mapView;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Returns nothing here, unlike Google Maps, which returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        mapView.showMarker(options);
    }
}
