/*
 * Searches the stored ambulances for a key, matching it case-insensitively as a substring of the
 * name, location or driver contact, and returns the matches sorted by name in a plain list typed
 * by the shared ambulance interface.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.AmbulanceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.AmbulanceRealm;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class AmbulanceRealmQuery {
    public static List<AmbulanceType> getAmbulancesMatchingSearchQuery(Realm realm, String searchKey) {
        RealmResults<AmbulanceRealm> list = realm.where(AmbulanceRealm.class)
                .contains("name", searchKey, Case.INSENSITIVE)
                .or()
                .contains("location", searchKey, Case.INSENSITIVE)
                .or()
                .contains("driverContact", searchKey, Case.INSENSITIVE)
                .findAll();
        // Sorting returns a new results set, so it must be reassigned; the unsorted one is
        // dropped.
        list = list.sort("name", Sort.ASCENDING);
        ArrayList<AmbulanceType> ambulanceList = new ArrayList<>();
        // Each managed result is added as the interface type, so callers never see the Realm
        // storage class.
        for (AmbulanceRealm item : list) {
            ambulanceList.add(item);
        }
        return ambulanceList;
    }
}
