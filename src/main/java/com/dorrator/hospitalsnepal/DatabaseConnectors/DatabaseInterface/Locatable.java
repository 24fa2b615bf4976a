/*
 * Package-private mixin that gives a structured location, a street and map coordinates as a
 * LatLng.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

import com.google.android.gms.maps.model.LatLng;

interface Locatable {
    LocationType getLocation();
    String getStreet();
    LatLng getGeoLocation();
}
