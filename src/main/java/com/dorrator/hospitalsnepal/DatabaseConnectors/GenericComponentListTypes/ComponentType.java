/*
 * A heading with its group of component list rows.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes;

import java.util.List;

public interface ComponentType {
    String getHeading();
    List<ComponentItemType> getSubElements();
}
