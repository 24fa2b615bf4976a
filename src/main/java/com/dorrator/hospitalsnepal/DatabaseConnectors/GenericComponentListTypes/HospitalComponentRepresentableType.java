/*
 * Hospital record that can also present its data as headed Component sections.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;

import java.util.List;

public interface HospitalComponentRepresentableType extends HospitalType {
    List<ComponentType> getAllComponents();
}
