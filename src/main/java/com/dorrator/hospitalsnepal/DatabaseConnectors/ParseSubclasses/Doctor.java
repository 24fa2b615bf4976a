/*
 * Reads a row of the Parse class "doctor" through DoctorType, with each getter fetching one column
 * by name.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorType;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName("doctor")
public class Doctor extends ParseObject implements DoctorType {

    public static ParseQuery<Doctor> getQuery() {
        return ParseQuery.getQuery(Doctor.class);
    }

    @Override
    public int getId() {

        Number number = getNumber("id");
        // A missing id maps to 0 instead of failing, so callers cannot tell an absent id from an
        // id of 0.
        return (number != null) ? number.intValue() : 0;
    }

    @Override
    public String getName() {
        return getString("name");
    }

    @Override
    public String getMobileNumber() {
        // Only the mobile_number1 column is exposed as the mobile number.
        return getString("mobile_number1");
    }

    @Override
    public String getSpeciality() {
        return getString("speciality");
    }

    @Override
    public String getLocation() {
        return getString("location");
    }

    @Override
    public String getEmail() {
        return getString("email");
    }
}
