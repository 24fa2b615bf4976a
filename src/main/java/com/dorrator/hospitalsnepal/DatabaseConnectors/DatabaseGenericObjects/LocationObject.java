/*
 * Holds a district, its zone and its region, and formats them for display behind LocationType.
 * Instances start empty and are filled through setters or built from a JSON object.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.LocationType;

import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class LocationObject implements LocationType{
    private String zoneName;
    private String regionName;

    @PrimaryKey
    private String districtName;

    public LocationObject(){

    }

    @Override
    public String getZoneName() {
        return this.zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }



    @Override
    public String getRegionName() {
        return this.regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    @Override
    public String getDistrictName() {
        return this.districtName;
    }

    @Override
    public String getRepresentableLocationString() {
        // Joins district then zone with " , ": district A in zone B gives "A , B", and an unset
        // field prints as null.
        return this.districtName + " , "+this.zoneName;
    }

    @Override
    public String getRepresentableLocationWithStreet(String street) {
        // A non-null street replaces the zone, giving "street , district"; a null street falls
        // back to "district , zone".
        return street != null ? street + " , "+this.districtName : this.getRepresentableLocationString();
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public static LocationObject getConfiguredLocationFrom(JSONObject jsonObject){
        // Stays null unless all three keys are read, so a missing key or null input returns null
        // after the stack trace is printed, never a half-filled object.
        LocationObject ret = null;
        try {
            String zoneName = jsonObject.getString("zone");
            String regionName = jsonObject.getString("region");
            String districtName = jsonObject.getString("district");

            ret = new LocationObject();
            ret.setZoneName(zoneName);
            ret.setDistrictName(districtName);
            ret.setRegionName(regionName);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }

}
