/*
 * Clinic record that can also present its data as a list of headed Component sections.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.ClinicType;

import java.util.List;

public interface ClinicComponentRepresentableType extends ClinicType{
    List<ComponentType> getAllComponents();
}
