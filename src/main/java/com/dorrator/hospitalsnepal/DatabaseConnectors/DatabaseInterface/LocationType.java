/*
 * Administrative location split into zone, district and region names, plus formatters that build
 * display strings, optionally with a given street.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

public interface LocationType {
    public String getZoneName();
    public String getDistrictName();
    public String getRegionName();
    public String getRepresentableLocationString();
    public String getRepresentableLocationWithStreet(String streetName);
}
