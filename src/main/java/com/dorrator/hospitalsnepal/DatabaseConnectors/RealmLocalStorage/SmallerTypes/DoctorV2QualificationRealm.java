/*
 * Realm-stored qualification of a doctor, keyed by a string id, that also acts as a display item.
 * The qualification name is the heading, the awarding body is the subheading and the award year is
 * the right label. Its target is always looked up as a hospital named by awardedFrom.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.ClassType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorQualificationType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.Date;

public class DoctorV2QualificationRealm extends RealmObject implements DoctorQualificationType {
    @PrimaryKey
    private String id;
    private String qualificationName;
    private String awardedFrom;
    private Date awardedDate;

    public void setQualificationName(String qualificationName) {
        this.qualificationName = qualificationName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAwardedFrom(String awardedFrom) {
        this.awardedFrom = awardedFrom;
    }

    public void setAwardedDate(Date awardedDate) {
        this.awardedDate = awardedDate;
    }

    public DoctorV2QualificationRealm() {
    }

    /**
     * Leaves id null, so it has to be supplied through setId.
     */
    public DoctorV2QualificationRealm(String qualificationName, String awardedFrom, Date awardedDate) {
        this.qualificationName = qualificationName;
        this.awardedFrom = awardedFrom;
        this.awardedDate = awardedDate;
    }

    @Override
    public Date getAwardedDate() {
        return awardedDate;
    }

    @Override
    public String getAwardedFrom() {
        return awardedFrom;
    }

    @Override
    public String getQualificationName() {
        return qualificationName;
    }

    @Override
    public String getHeading() {
        return getQualificationName();
    }

    @Override
    public String getSubHeading() {
        return getAwardedFrom();
    }

    @Override
    public String getRightLabel() {
        // Returns empty when awardedDate is null, because setTime throws and the catch keeps the
        // initial value. Otherwise the year is followed by a space, so an award in 2012 gives
        // "2012 ", unlike the experience label's range form.
        String s = "";
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(getAwardedDate());
            Integer year = cal.get(Calendar.YEAR);
            s = year + " ";
        } catch (Exception e) {
        }
        return s;
    }

    @Override
    public int getTargetId() {
        // Uses the fixed Hospital type, matching itemType, instead of deriving a type from a
        // stored string.
        return ComponentItem.findItemId(ClassType.Hospital, getAwardedFrom());
    }

    @Override
    public ClassType itemType() {
        return ClassType.Hospital;
    }
}
