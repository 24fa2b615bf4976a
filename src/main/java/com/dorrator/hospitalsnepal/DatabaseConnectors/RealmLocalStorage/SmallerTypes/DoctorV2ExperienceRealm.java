/*
 * Realm-stored entry for one experience of a doctor, keyed by a string id, that also serves as a
 * display item through DoctorExperienceType. The heading, subheading and right label map to the
 * experience name, the entity name and a start-to-end year range. The target lookup first turns
 * the stored entityType string into a ClassType, then searches within it by experience name.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.ClassType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorExperienceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.Date;

public class DoctorV2ExperienceRealm extends RealmObject implements DoctorExperienceType {
    @PrimaryKey
    private String id;
    private String entityName;
    private String entityType;
    private Date startDate, endDate;
    private String experienceName;

    /**
     * No-argument constructor, which Realm needs to build instances when it reads rows.
     */
    public DoctorV2ExperienceRealm() {

    }

    /**
     * Leaves id null; it is set separately through setId.
     */
    public DoctorV2ExperienceRealm(String entityName, String entityType, Date startDate, Date endDate, String experienceName) {
        this.entityName = entityName;
        this.entityType = entityType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.experienceName = experienceName;
    }

    @Override
    public String getHeading() {
        return getExperienceName();
    }

    @Override
    public String getSubHeading() {
        return getEntityName();
    }

    @Override
    public String getRightLabel() {
        // Stays empty unless both years are read: if either date is null, Calendar.setTime throws,
        // the catch swallows it and the empty string is returned. For a start in 2015 and an end
        // in 2019, read in the default time zone, the result is "2015 - 2019".
        String s = "";
        try {

            Calendar cal = Calendar.getInstance();
            cal.setTime(getStartDate());
            Integer syear = cal.get(Calendar.YEAR);
            cal.setTime(getEndDate());
            Integer eyear = cal.get(Calendar.YEAR);
            s = syear.toString() + " - " + eyear.toString();

        } catch (Exception e) {
        }

        return s;
    }

    @Override
    public int getTargetId() {
        // Looks up by the experience name, not the entity name, within the class type derived from
        // entityType.
        return ComponentItem.findItemId(itemType(), getExperienceName());
    }

    @Override
    public ClassType itemType() {
        return ComponentItem.findItemTypeFromString(getEntityType());
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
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
        return entityName;
    }

    @Override
    public String getEntityType() {
        return entityType;
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public String getExperienceName() {
        return experienceName;
    }
}
