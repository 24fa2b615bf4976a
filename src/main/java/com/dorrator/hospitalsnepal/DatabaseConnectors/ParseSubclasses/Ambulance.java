/*
 * Maps a row of the Parse class "ambulance" onto AmbulanceType, reading each value by its column
 * name when a getter is called, while getQuery builds queries whose results come back as this
 * type.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.AmbulanceType;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName("ambulance")
public class Ambulance extends ParseObject implements AmbulanceType{

    public static ParseQuery<Ambulance> getQuery() {
        return ParseQuery.getQuery(Ambulance.class);
    }
    @Override
    public String getDriverContact() {
        Number driverContact = getNumber("driver_contact");
        // The contact is stored as a number and converted to digits through longValue, so
        // 9841000000 becomes "9841000000", and a missing value stays null instead of becoming the
        // text "null".
        return  (driverContact!=null)?""+driverContact.longValue():null;
    }

    @Override
    public int getId() {
        return getNumber("id").intValue();
    }

    @Override
    public String getLocation() {
        return getString("location");
    }

    @Override
    public String getName() {
        return getString("name");
    }
}
