/*
 * Finds verified version-two doctors whose name or street contains the text, ignoring case, and
 * returns them sorted by name as a list of the component-representable interface type.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery;

import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.DoctorV2ComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DoctorV2Realm;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class DoctorV2RealmQuery {

    public static List<DoctorV2ComponentRepresentableType> getDoctorsMatchingSearchQuery(Realm realm, String newText) {
        // Grouping the two contains clauses makes the verified check apply to both; otherwise an
        // unverified doctor could match on street.
        RealmQuery<DoctorV2Realm> doctors = realm.where(DoctorV2Realm.class).equalTo("isVerified", true)
                .beginGroup()
                .contains("name", newText, Case.INSENSITIVE)
                .or()
                .contains("street", newText, Case.INSENSITIVE)
                .endGroup();

        RealmResults<DoctorV2Realm> foundDoctors = doctors.findAll();

        foundDoctors = foundDoctors.sort("name", Sort.ASCENDING);


        ArrayList<DoctorV2ComponentRepresentableType> docs = new ArrayList<>();
        for (DoctorV2Realm doctor : foundDoctors) {
            docs.add(doctor);
        }

        return docs;
    }
}
