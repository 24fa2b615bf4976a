/*
 * Represents one link row in the Parse class "doctor_hospital", pairing a doctor id with a
 * hospital id plus a type string.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName("doctor_hospital")
public class DoctorHospital extends ParseObject{

    public static ParseQuery<DoctorHospital> getQuery() {
        return ParseQuery.getQuery(DoctorHospital.class);
    }
    public int getHospitalId(){
        Number value = getNumber("hospital_id");
        // An absent hospital_id reads as 0, while doctor_id below has no such guard and expects
        // its column to be set.
        return (value != null) ?value.intValue() :0;

    }
    public int getDoctorId(){
        return getNumber("doctor_id").intValue();
    }

    public String getType(){
        return getString("type");
    }
}
