/*
 * Reads a row of the Parse class "SpecialityLookup", pairing a speciality with its commonkeys
 * string, both returned as stored.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName("SpecialityLookup")
public class SpecialityLookup extends ParseObject {

    public static ParseQuery<SpecialityLookup> getQuery() {
        return ParseQuery.getQuery(SpecialityLookup.class);
    }
    public String getSpeciality() {
        return getString("speciality");
    }
    public String getCommonKeys() {
        return getString("commonkeys");
    }
}
