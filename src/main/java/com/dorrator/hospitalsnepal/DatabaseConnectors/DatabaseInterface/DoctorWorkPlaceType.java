/*
 * One place where a doctor works, with a name and a type. Through ComponentItemType it can be
 * shown as a list row.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItemType;

public interface DoctorWorkPlaceType extends ComponentItemType {
    String getWorkplaceName();
    String getWorkplaceType();
}
