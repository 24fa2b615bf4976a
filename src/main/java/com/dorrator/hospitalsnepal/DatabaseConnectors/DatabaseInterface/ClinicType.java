/*
 * Read-only view of a clinic record; through Locatable it also gives a structured location, a
 * street and map coordinates.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

import java.util.List;

public interface ClinicType extends Locatable {
    int getId();
    String getName();
    String getEmail();
    String getWebsite();
    String getFacebookAccount();
    String getTwitterAccount();
    String getBookAppointmentNumber();
    String getFoundedDate();
    int getBedCount();
    /**
     * Phones come back as untyped objects, so callers must check or cast each element.
     */
    List<Object> getPhones();
    boolean getIsVerified();
}
