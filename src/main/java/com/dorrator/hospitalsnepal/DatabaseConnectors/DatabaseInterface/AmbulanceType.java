/*
 * Read-only view of an ambulance record, with its location kept as a plain string.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

public interface AmbulanceType {
    int getId();
    String getName();
    String getDriverContact();
    String getLocation();

}
