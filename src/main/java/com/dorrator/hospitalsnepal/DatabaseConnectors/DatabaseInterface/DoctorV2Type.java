/*
 * Richer doctor record. It nests basic details, a list of specialities, and lists of
 * qualifications, experiences and workplaces, plus a structured location with a separate street.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

import java.util.List;

public interface DoctorV2Type {
    int getId();
    DoctorBasicDetailType getBasicDetail();
    String getFacebookAccount();
    String getTwitterAccount();
    List<String> getSpecialities();
    List<DoctorQualificationType> getQualifications();
    List<DoctorExperienceType> getExperiences();
    List<DoctorWorkPlaceType> getWorkPlaces();
    LocationType getLocation();
    int getNMCcode();
    String getStreet();
    boolean getIsVerified();

}
