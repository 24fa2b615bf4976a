/*
 * Holds one qualification of a doctor, with its name, awarding body and date, and also serves it
 * as a list row. The heading is the qualification name, the subheading is the awarding body and
 * the right label is the date.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorQualificationType;

import java.util.Date;

public class DoctorQualification implements DoctorQualificationType{

    private String qualificationName;
    private String awardedFrom;
    private Date awardedDate;

    public void setQualificationName(String qualificationName) {
        this.qualificationName = qualificationName;
    }

    public void setAwardedFrom(String awardedFrom) {
        this.awardedFrom = awardedFrom;
    }

    public void setAwardedDate(Date awardedDate) {
        this.awardedDate = awardedDate;
    }

    public DoctorQualification(String qualificationName, String awardedFrom, Date awardedDate){
        this.qualificationName = qualificationName;
        this.awardedFrom = awardedFrom;
        this.awardedDate = awardedDate;
    }

    @Override
    public Date getAwardedDate() {
        return this.awardedDate;
    }

    @Override
    public String getAwardedFrom() {
        return this.awardedFrom;
    }

    @Override
    public String getQualificationName() {
        return this.qualificationName;
    }



    @Override
    public String getHeading() {
        return this.qualificationName;
    }

    @Override
    public String getSubHeading() {
        return this.awardedFrom;
    }

    @Override
    public String getRightLabel() {
        // Uses Date.toString, giving the default text of weekday, month, day, time, zone and year.
        // awardedDate must be non-null, or this throws NullPointerException.
        return this.awardedDate.toString();
    }

    /**
     * Target id and itemType carry no value here: they return 0 and null.
     */
    @Override
    public int getTargetId() {
        return 0;
    }

    @Override
    public ClassType itemType() {
        return null;
    }
}
