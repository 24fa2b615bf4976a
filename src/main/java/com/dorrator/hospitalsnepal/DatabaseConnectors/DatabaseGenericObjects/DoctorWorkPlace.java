/*
 * Pairs a doctor's workplace name with its type behind DoctorWorkPlaceType. The constructor and
 * setters write the two fields, and the two getters read them back.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorWorkPlaceType;

public class DoctorWorkPlace implements DoctorWorkPlaceType{

    private String workplaceName;
    private String workplaceType;

    public DoctorWorkPlace(String workPlaceName, String workPlaceType){
        this.workplaceName = workPlaceName;
        this.workplaceType = workPlaceType;
    }

    public void setWorkplaceType(String workplaceType) {
        this.workplaceType = workplaceType;
    }

    public void setWorkplaceName(String workplaceName) {
        this.workplaceName = workplaceName;
    }

    @Override
    public String getWorkplaceName() {
        return this.workplaceName;
    }

    @Override
    public String getWorkplaceType() {
        return this.workplaceType;
    }

    /**
     * The list-item methods return only null or 0 and never expose workplaceName or workplaceType,
     * so display code using them gets no text for this place.
     */
    @Override
    public String getHeading() {
        return null;
    }

    @Override
    public String getSubHeading() {
        return null;
    }

    @Override
    public String getRightLabel() {
        return null;
    }

    @Override
    public int getTargetId() {
        return 0;
    }

    @Override
    public ClassType itemType() {
        return null;
    }
}
