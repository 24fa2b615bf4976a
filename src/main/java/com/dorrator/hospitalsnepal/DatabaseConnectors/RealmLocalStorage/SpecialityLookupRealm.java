/*
 * Realm-stored row pairing a speciality with a commonKeys string, keyed by an update timestamp and
 * exposed through plain getters and setters.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SpecialityLookupRealm extends RealmObject {
    /**
     * The timestamp is the primary key, so two rows with the same timestamp value collide instead
     * of coexisting.
     */
    @PrimaryKey
    private long updatedTimestamp;
    private String speciality;
    private String commonKeys;

    public long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getCommonKeys() {
        return commonKeys;
    }

    public void setCommonKeys(String commonKeys) {
        this.commonKeys = commonKeys;
    }
}
