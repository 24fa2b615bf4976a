/*
 * Holds one ambulance row in the local Realm store and exposes it through AmbulanceType. Setters
 * fill the row and getters read it back; the two timestamps can be written but have no getter
 * here.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.AmbulanceType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted ambulance, keyed by id, so saving the same ambulance again replaces its row.
 */
public class AmbulanceRealm extends RealmObject implements AmbulanceType {
    /**
     * As the Realm primary key, this id is unique among stored ambulances, so no two rows can
     * share it.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String location;
    private String driverContact;
    /**
     * createdAt and updatedAt are stored columns but are only writable here, so AmbulanceType
     * readers see just id, name, location and driver contact.
     */
    private Date createdAt;
    private Date updatedAt;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String getDriverContact() {
        return driverContact;
    }

    public void setDriverContact(String driverContact) {
        this.driverContact = driverContact;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
