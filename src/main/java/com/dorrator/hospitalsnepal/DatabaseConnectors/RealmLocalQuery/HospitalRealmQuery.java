package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.HospitalRealm;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class HospitalRealmQuery {
    public static List<HospitalType> getHospitalsMatchingSearchQuery(Realm realm, String searchKey) {
        // Dotted field paths reach into the linked location object, so district, zone and region
        // names are searched alongside the hospital's own name and street.
        RealmResults<HospitalRealm> hospitals = realm.where(HospitalRealm.class)
                .contains("name", searchKey, Case.INSENSITIVE)
                .or()
                .contains("location.districtName", searchKey, Case.INSENSITIVE)
                .or()
                .contains("location.zoneName", searchKey, Case.INSENSITIVE)
                .or()
                .contains("location.regionName", searchKey, Case.INSENSITIVE)
                .or()
                .contains("street", searchKey, Case.INSENSITIVE)
                .findAll();
        hospitals = hospitals.sort("name", Sort.ASCENDING);
        ArrayList<HospitalType> hospitalTypes = new ArrayList<>();
        for (HospitalType hospital : hospitals) {
            hospitalTypes.add(hospital);
        }
        return hospitalTypes;
    }
}
