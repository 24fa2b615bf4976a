/*
 * Stores one phone number as a Realm object with its kind, an int id and creation and update
 * dates, using plain getters and setters. Unlike the other records here, it implements no
 * interface type.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class PhoneNumberRealm extends RealmObject {
    /**
     * The string objectIdParse, not the int id, is the Realm primary key, so uniqueness is
     * enforced only on objectIdParse and two records may share an id.
     */
    @PrimaryKey
    private String objectIdParse;
    private int id;
    private String phoneNumber;
    private String type;
    private Date createdAt;
    private Date updatedAt;

    public String getObjectIdParse() {
        return objectIdParse;
    }

    public void setObjectIdParse(String objectIdParse) {
        this.objectIdParse = objectIdParse;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
