package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted link between one doctor id and one hospital id, keyed by the Parse object id.
 */
public class DoctorHospitalRealm extends RealmObject {
    /**
     * Keyed by the server object id, not by the pair, so a doctor-hospital pair can repeat.
     */
    @PrimaryKey
    private String objectParseId;
    private int hospitalId;
    private int doctorId;

    public int getHospitalId() {
        return hospitalId;
    }
}
