/*
 * Finds verified clinics whose name or street contains the search text, ignoring case, and returns
 * them sorted by name as a plain list of the clinic interface type.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.ClinicType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.ClinicRealm;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ClinicRealmQuery {
    public static List<ClinicType> getClinicsMatchingSearchQuery(Realm realm, String newText) {
        // The group keeps the verified filter over both alternatives; without it, AND binding
        // tighter than OR would let unverified clinics through on a street match alone.
        RealmQuery<ClinicRealm> clinics = realm.where(ClinicRealm.class).equalTo("isVerified", true)
                .beginGroup()
                .contains("name", newText, Case.INSENSITIVE)
                .or()
                .contains("street", newText, Case.INSENSITIVE)
                .endGroup();

        RealmResults<ClinicRealm> foundClinics = clinics.findAll();

        foundClinics = foundClinics.sort("name", Sort.ASCENDING);

        ArrayList<ClinicType> clinicsR = new ArrayList<>();
        for (ClinicRealm clinicRealm : foundClinics) {
            clinicsR.add(clinicRealm);
        }

        return clinicsR;
    }
}
