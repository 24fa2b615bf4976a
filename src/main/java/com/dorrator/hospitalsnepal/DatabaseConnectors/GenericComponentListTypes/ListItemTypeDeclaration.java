/*
 * Fixed string tags that name list item kinds; each getter returns a constant literal.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes;

public class ListItemTypeDeclaration {
    public static String getDoctorV2Type(){ return "doctorV2";}
    public static String getClinicType(){return "clinic";}
    public static String getHospitalV2Type(){return "hospitalV2";}
}
