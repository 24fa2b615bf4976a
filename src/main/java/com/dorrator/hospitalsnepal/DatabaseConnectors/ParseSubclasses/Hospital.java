/*
 * Adapts a row of the Parse class "HospitalTableV2" to HospitalType, reading scalar columns by
 * name on each call. The "geolocation" point backs getGeoLocation, getLatitude and getLongitude.
 * The "location" JSON object backs both getLocation, which LocationObject decodes, and getStreet.
 * ParsingUtil decodes the phone numbers and social handles from JSON arrays.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.LocationObject;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParsingUtil;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ParseClassName("HospitalTableV2")
public class Hospital extends ParseObject implements HospitalType{

    public static ParseQuery<Hospital> getQuery() {
        return ParseQuery.getQuery(Hospital.class);
    }

    @Override
    public int getId() {
        return getInt("itemid");
    }

    @Override
    public int getBedCount() {
        // Reads bedcount as a Number and unboxes it, so the column is expected on every row,
        // whereas Clinic reads the same column with getInt.
        return getNumber("bedcount").intValue();
    }

    @Override
    public String getType() {
        return getString("hospital_type");
    }

    @Override
    public String getBookingAppointmentNumber() {
        return getString("bookingAppointmentNumber");
    }

    @Override
    public Date getFoundedAt() {
        return getDate("foundedat");
    }

    @Override
    public String getName() {
        return getString("name");
    }

    @Override
    public String getWebsite() {
        return getString("website");
    }

    @Override
    public String getEmail() {
        return getString("email");
    }

    @Override
    public String getProfileImageUrl() {
        ParseFile file = getParseFile("profileImage");
        // Returns the file's URL when a profile image is attached and null otherwise.
        return (file !=null)?file.getUrl().toString():null;
    }

    @Override
    public String getFacebookAccount() {
      JSONArray socialAccounts = getJSONArray("socialaccounts");
       return ParsingUtil.getHandleValueforKey("Facebook",socialAccounts);
    }

    @Override
    public String getTwitterAccount() {
        JSONArray socialAccounts = getJSONArray("socialaccounts");
        return ParsingUtil.getHandleValueforKey("Twitter",socialAccounts);
    }

    @Override
    public LatLng getGeoLocation() {
      // Reads the geolocation point once per coordinate, and the point must be present here as
      // well as for getLatitude and getLongitude below.
      return  new LatLng(getParseGeoPoint("geolocation").getLatitude(),getParseGeoPoint("geolocation").getLongitude());
    }

    @Override
    public double getLatitude() {
        return getParseGeoPoint("geolocation").getLatitude();
    }

    @Override
    public double getLongitude() {
        return getParseGeoPoint("geolocation").getLongitude();
    }

    @Override
    public LocationObject getLocation() {
        JSONObject locationObject = getJSONObject("location");
        // Declares the concrete LocationObject as its return type, which the factory already
        // produces.
        return LocationObject.getConfiguredLocationFrom(locationObject);
    }

    @Override
    public String getStreet() {
        String street = null;
        try {
            // A location without a street key is caught and logged, giving null.
            street = getJSONObject("location").getString("street");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return street;
    }
    @Override
    public List<String> getPhoneNumbers() {
        JSONArray phonesJSON = getJSONArray("phones");
        return ParsingUtil.getPhoneNumbersFrom(phonesJSON);
    }

    @Override
    public boolean isVerified() {
        // Reads the flag from a column named isVerified, whereas Clinic and DoctorV2 read a column
        // named verified.
        return getBoolean("isVerified");
    }
}
