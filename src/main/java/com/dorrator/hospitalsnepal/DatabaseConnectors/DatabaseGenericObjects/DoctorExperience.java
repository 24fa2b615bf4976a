/*
 * Keeps one entry of a doctor's work history behind DoctorExperienceType: the place's name and
 * type, a start and end date, and a title. The constructor and setters write the fields, and the
 * matching getters read them back.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorExperienceType;

import java.util.Date;

public class DoctorExperience implements DoctorExperienceType {

    private String entityName;
    private String entityType;
    /**
     * Dates are stored as given; nothing checks that startDate precedes endDate or that either one
     * is non-null.
     */
    private Date startDate;
    private Date endDate;
    private String experienceName;

    public DoctorExperience(String entityName, String entityType, Date startDate, Date endDate, String experienceName){
        this.entityName = entityName;
        this.entityType = entityType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.experienceName = experienceName;
    }

    public void setExperienceName(String experienceName) {
        this.experienceName = experienceName;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }



    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    @Override
    public String getEntityName() {
        return this.entityName;
    }

    @Override
    public String getEntityType() {
        return this.entityType;
    }


    @Override
    public Date getStartDate() {
        return this.startDate;
    }

    @Override
    public Date getEndDate() {
        return this.endDate;
    }

    @Override
    public String getExperienceName() {
        return this.experienceName;
    }


    /**
     * The list-item methods here return no display data. Heading, subheading and right label are
     * null, the target id is 0 and itemType is null, so display code that relies on these methods
     * gets nulls and 0 rather than the stored values.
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
