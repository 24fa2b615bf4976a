/*
 * Gives typed access to a row of the Parse class "phonenumber", namely the number as text, a
 * numeric id and a type string.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName("phonenumber")
public class PhoneNumber extends ParseObject {

    public static ParseQuery<PhoneNumber> getQuery() {
        return ParseQuery.getQuery(PhoneNumber.class);
    }
    public String getPhoneNumber(){
        return getString("phonenumber");
    }
    public int getId(){
        // Unboxes id directly, so the column is expected on every row.
        return getNumber("id").intValue();
    }
    public String getType(){
        return getString("type");

    }

}
