/*
 * A single row in a component list: heading, subheading, right-side label, and the id and
 * ClassType of the record it refers to. Static helpers turn a stored type string into a ClassType,
 * then resolve a record id by name through RealmConnector. This lets a row be built from text
 * fields alone.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.ClassType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.ClinicRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.HospitalRealm;

import java.io.Serializable;

public class ComponentItem implements ComponentItemType, Serializable {
    private String heading;
    private String subHeading;
    private String rightLabel;
    /**
     * Stays 0 until setTargetId is called.
     */
    private int targetId;
    private ClassType itemType;

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setTargetId(int id){
        targetId = id;
    }

    public void setItemType(ClassType itemType){
        this.itemType = itemType;
    }
    public void setSubHeading(String subHeading){
        this.subHeading = subHeading;
    }
    public void setRightLabel(String rightLabel){
        this.rightLabel = rightLabel;
    }


    @Override
    public String getHeading() {
        return heading;
    }

    @Override
    public String getSubHeading() {
        return subHeading;
    }

    @Override
    public String getRightLabel() {
        return rightLabel;
    }

    @Override
    public int getTargetId() {
        return targetId;
    }

    @Override
    public ClassType itemType() {
        return itemType;
    }

    /**
     * Looks up a record id by name in the Realm table that matches the type. Only Hospital and
     * Clinic are searched. Null, Pharmacy or Unknown skip RealmConnector and return 0. For
     * example, findItemId(ClassType.Pharmacy, "x") gives 0, so 0 also means "not resolved" here.
     */
    public static int findItemId(ClassType forItemType, String withName){
        int id=0;
        if(forItemType!=null){
            switch (forItemType){
                case Hospital:
                    id = RealmConnector.getId(withName, HospitalRealm.class);
                    break;
                case Clinic:
                    id = RealmConnector.getId(withName, ClinicRealm.class);
                    break;
            }
        }
        return id;
    }

    /**
     * Maps a string to a ClassType by exact, case-sensitive comparison with the HOSPITAL, CLINIC
     * and PHARMACY constants of ClassType. A null input gives null, not Unknown. Any other string,
     * including a difference in case, gives Unknown.
     */
    public static ClassType findItemTypeFromString(String fromString){
        if(fromString==null)
            return null;
        if(fromString.equals(ClassType.HOSPITAL))
            return ClassType.Hospital;
        if(fromString.equals(ClassType.CLINIC))
            return ClassType.Clinic;
        if(fromString.equals(ClassType.PHARMACY))
            return ClassType.Pharmacy;
        return ClassType.Unknown;
    }
}
