/*
 * Stores a district with its zone and region as a Realm object behind LocationType, and formats
 * the district for display, optionally prefixed by a street. districtName is the primary key, so
 * one record exists per district.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.LocationType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LocationRealm  extends RealmObject implements LocationType {
    @PrimaryKey
    private String districtName;
    private String zoneName;
    private String regionName;

    @Override
    public String getDistrictName() {
        return districtName;
    }

    @Override
    public String getRepresentableLocationString() {
        return getDistrictName();
    }

    @Override
    public String getRepresentableLocationWithStreet(String street) {
        // For street "Main Road" and district "Kathmandu" the result is "Main Road , Kathmandu";
        // only null falls back to the district alone, so an empty street gives " , Kathmandu".
        if (street != null) {
            return street + " , " + getDistrictName();
        }
        else {
            return getRepresentableLocationString();
        }
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    @Override
    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
