/*
 * Maps a stored first-generation doctor row to DoctorType. The class declares getters only,
 * covering id, name, contact details, location and speciality as plain strings.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted first-generation doctor, keyed by id, with location and speciality as plain text.
 */
public class DoctorRealm extends RealmObject implements DoctorType {
    /**
     * As the primary key, the id is unique among stored doctors.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String speciality;
    private String email;
    private String mobileNumber;
    private String location;
    /**
     * These two timestamps are stored columns with no accessor in this class.
     */
    private Date createdAt;
    private Date updatedAt;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getSpeciality() {
        return speciality;
    }

    @Override
    public String getEmail() {
        return email;
    }
}
