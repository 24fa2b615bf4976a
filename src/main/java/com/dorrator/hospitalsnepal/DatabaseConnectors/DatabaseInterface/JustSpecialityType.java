/*
 * Projection that holds only a single speciality name.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

public interface JustSpecialityType {
    String getSpeciality();
}
