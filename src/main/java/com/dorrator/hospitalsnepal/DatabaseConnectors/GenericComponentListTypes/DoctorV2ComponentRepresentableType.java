/*
 * Doctor record that can also present its data as headed Component sections.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorV2Type;

import java.util.List;

public interface DoctorV2ComponentRepresentableType extends DoctorV2Type {
    List<ComponentType> getAllComponents();
}
