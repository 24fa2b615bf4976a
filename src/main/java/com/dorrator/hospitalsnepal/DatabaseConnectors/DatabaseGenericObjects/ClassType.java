/*
 * Enumerates the record kinds returned by itemType, each constant storing a name string equal to
 * its own identifier.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects;

import java.io.Serializable;

public enum ClassType implements Serializable{

    Hospital("Hospital"),
    Doctor("Doctor"),
    Qualification("Qualification"),
    Experience("Experience"),
    SocialAccount("SocialAccount"),
    Clinic("Clinic"),
    Pharmacy("Pharmacy"),
    Speciality("Speciality"),
    Unknown("Unknown");


    /**
     * String copies of the constant names. As compile-time constants they can appear where enum
     * values cannot, such as case labels in a switch over strings.
     */
    public static final String HOSPITAL = "Hospital";
    public static final String DOCTOR = "Doctor";
    public static final String QUALIFICATION = "Qualification";
    public static final String EXPERIENCE = "Experience";
    public static final String SOCIAL_ACCOUNT = "SocialAccount";
    public static final String CLINIC = "Clinic";
    public static final String PHARMACY = "Pharmacy";
    public static final String SPECIALITY = "Speciality";
    public static final String UNKNOWN = "Unknown";

    private String name;

    private ClassType(String  name){
        this.name = name;
    }

}
