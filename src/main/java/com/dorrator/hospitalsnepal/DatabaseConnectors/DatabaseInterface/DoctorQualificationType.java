/*
 * One qualification of a doctor. Through ComponentItemType it can also be shown as a component
 * list row.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItemType;

import java.util.Date;

public interface DoctorQualificationType extends ComponentItemType{
    String getQualificationName();
    String getAwardedFrom();
    Date getAwardedDate();
}
