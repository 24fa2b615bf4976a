/*
 * Flat doctor record that keeps location and speciality as plain strings.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

public interface DoctorType {
    int getId();
    String getName();
    String getMobileNumber();
    String getLocation();
    String getSpeciality();
    String getEmail();
}
