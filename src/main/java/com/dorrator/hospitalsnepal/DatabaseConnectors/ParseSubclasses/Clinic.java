/*
 * Exposes a row of the Parse class "RawClinic" as ClinicType. Plain fields are read directly by
 * column name. The nested "location" JSON object goes to LocationObject, and the "socialaccounts"
 * array goes to ParsingUtil for decoding. Nothing is cached, so each getter reads whatever data
 * the object holds from the query built by getQuery.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.LocationObject;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.ClinicType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.LocationType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParsingUtil;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ParseClassName("RawClinic")
public class Clinic extends ParseObject implements ClinicType {

    public static ParseQuery<Clinic> getQuery() {
        return ParseQuery.getQuery(Clinic.class);
    }

    @Override
    public int getId() {
        // getInt yields 0 when itemid is absent, so a missing id is indistinguishable from 0.
        return getInt("itemid");
    }

    @Override
    public String getName() {


        return getString("name");
    }

    @Override
    public LatLng getGeoLocation() {
        // Expects geolocation to be set, since latlon is used without a null check.
        ParseGeoPoint latlon = getParseGeoPoint("geolocation");
        return new LatLng(latlon.getLatitude(),latlon.getLongitude());
    }
    @Override
    public String getStreet() {
        String street = null;
        try {
            // When the location object has no street key, the JSONException is caught and logged,
            // and null is returned.
            street = getJSONObject("location").getString("street");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return street;
    }

    @Override
    public boolean getIsVerified() {
        return getBoolean("verified");
    }

    @Override
    public int getBedCount() {
        return getInt("bedcount");
    }

    @Override
    public String getBookAppointmentNumber() {
        return getString("bookingAppointmentNumber");
    }

    @Override
    public String getFoundedDate() {
        return getString("foundedat");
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
    @SuppressWarnings("unchecked")
    public List<Object> getPhones() {

        // The stored list comes back untyped, hence the unchecked suppression, and callers decide
        // how to read each phone entry.
        return getList("phones");
    }
    @Override
    public LocationType getLocation() {
        JSONObject locationObject = getJSONObject("location");
        // The whole location JSON object is handed to LocationObject, which builds the
        // LocationType.
        return LocationObject.getConfiguredLocationFrom(locationObject);
    }
    @Override
    public String getFacebookAccount() {
        JSONArray socialAccounts = getJSONArray("socialaccounts");
        // Looks up the handle stored under "Facebook" in the social accounts array, and
        // getTwitterAccount does the same with "Twitter".
        return ParsingUtil.getHandleValueforKey("Facebook",socialAccounts);
    }

    @Override
    public String getTwitterAccount() {
        JSONArray socialAccounts = getJSONArray("socialaccounts");
        return ParsingUtil.getHandleValueforKey("Twitter",socialAccounts);
    }
}
