/*
 * One entry in a doctor's work history. Because it extends ComponentItemType, it can also be shown
 * as a row in a component list.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItemType;

import java.util.Date;

public interface DoctorExperienceType extends ComponentItemType{
    String getExperienceName();
    String getEntityName();
    String getEntityType();
    Date getStartDate();
    Date getEndDate();
}
