/*
 * Read-only personal and contact details of a doctor; DoctorV2Type nests this as its basic detail.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

import java.util.Date;
import java.util.List;

public interface DoctorBasicDetailType {
    String getName();
    Date getBirthDate();
    String getGender();
    List<String> phoneNumbers();
    String getBookAppointmentNumber();
    String getEmail();
    String getWebsite();
    String getImageUrl();
}
