/*
 * Realm-stored speciality name that is also its own primary key, so each distinct speciality
 * string is stored once.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.JustSpecialityType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class JustSpecialityRealm extends RealmObject implements JustSpecialityType{
    @PrimaryKey
    private String speciality;

    /**
     * No-argument constructor, which Realm requires for reading rows.
     */
    public JustSpecialityRealm(){}

    public JustSpecialityRealm(String speciality){
        this.speciality = speciality;
    }

    public void setSpeciality(String speciality){
        this.speciality = speciality;
    }

    @Override
    public String getSpeciality() {
        return speciality;
    }
}
