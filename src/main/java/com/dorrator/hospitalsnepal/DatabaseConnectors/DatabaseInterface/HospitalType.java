/*
 * Read-only view of a hospital record: contacts, verification, type, bed count, founding date and
 * profile image, with location coming through Locatable.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

import java.util.Date;
import java.util.List;

public interface HospitalType extends Locatable{
    int getId();
    String getName();
    String getEmail();
    String getFacebookAccount();
    String getTwitterAccount();
    boolean isVerified();
    String getWebsite();
    String getBookingAppointmentNumber();
    List<String> getPhoneNumbers();
    String getType();
    /**
     * Redeclares Locatable.getLocation with the same signature, so one implementation satisfies
     * both.
     */
    LocationType getLocation();
    String getStreet();
    int getBedCount();
    String getProfileImageUrl();
    Date getFoundedAt();
    /**
     * Raw coordinates, kept alongside the LatLng that Locatable.getGeoLocation returns.
     */
    double getLatitude();
    double getLongitude();
}
