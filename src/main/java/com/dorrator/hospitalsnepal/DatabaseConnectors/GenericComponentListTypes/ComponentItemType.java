/*
 * What a component list row displays, plus the id and type of the record that the row refers to.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.ClassType;

public interface ComponentItemType {
    String getHeading();
    String getSubHeading();
    String getRightLabel();
    int getTargetId();
    ClassType itemType();
}
