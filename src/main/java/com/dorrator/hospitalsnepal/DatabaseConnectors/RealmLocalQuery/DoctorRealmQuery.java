/*
 * Searches stored doctors by text, matching name, location or speciality as case-insensitive
 * substrings, and widens the search with specialities found through a lookup table of common keys.
 * The lookup is tried only when the text is long enough and yields few enough specialities; each
 * such speciality adds an exact-match OR clause to the same query before it runs.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DoctorRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SpecialityLookupRealm;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class DoctorRealmQuery {
    /**
     * Search text shorter than this skips the speciality lookup entirely.
     */
    private static int kMinimumCharactersToSearchSpeciality = 2;
    /**
     * If the lookup yields more specialities than this, none are used, since the text is too vague
     * to widen the search.
     */
    private static int kMaximumSpecialitySearchAllowed = 4;

    public static List<DoctorType> getDoctorsMatchingSearchQuery(Realm realm, String newText) {
        RealmQuery<DoctorRealm> doctors = realm.where(DoctorRealm.class)
                .contains("name", newText, Case.INSENSITIVE)
                .or()
                .contains("location", newText, Case.INSENSITIVE)
                .or()
                .contains("speciality", newText, Case.INSENSITIVE);

        // Null or empty means no extra clauses; the base three-field search still runs.
        List<String> possibleSpecialities = getSpecialitiesIfPossible(realm, newText);
        if (possibleSpecialities != null && possibleSpecialities.size() > 0) {

            for (String possibleSpeciality : possibleSpecialities) {
                // Each clause is joined by OR, so a doctor matches on any substring field or on
                // any looked-up speciality exactly.
                doctors.or().equalTo("speciality", possibleSpeciality);
            }
        }


        RealmResults<DoctorRealm> foundDoctors = doctors.findAll();
        foundDoctors = foundDoctors.sort("name", Sort.ASCENDING);

        ArrayList<DoctorType> doctorTypes = new ArrayList<>();
        for (DoctorType doctor : foundDoctors) {
            doctorTypes.add(doctor);
        }

        return doctorTypes;
    }

    /**
     * Example: "e" has length 1 and returns null; "he" matching six lookup rows returns null
     * because 6 exceeds 4; "he" matching three rows returns those three names.
     */
    private static List<String> getSpecialitiesIfPossible(Realm realm, String searchKey) {
        List<String> specialities;
        if (searchKey.length() < kMinimumCharactersToSearchSpeciality) {
            specialities = null;
        } else {
            specialities = getSpecialitiesForKey(realm, searchKey);
            if (specialities.size() > kMaximumSpecialitySearchAllowed) {
                specialities = null;
            }
        }
        return specialities;
    }

    /**
     * Collects the speciality of each lookup row whose commonKeys contains the key, ignoring case;
     * rows sharing a speciality add duplicates, which count toward the limit.
     */
    private static List<String> getSpecialitiesForKey(Realm realm, String searchkey) {
        RealmResults<SpecialityLookupRealm> specialities = realm.where(SpecialityLookupRealm.class)
                .contains("commonKeys", searchkey, Case.INSENSITIVE)
                .findAll();

        ArrayList<String> foundSpecialities = new ArrayList<>();
        for (SpecialityLookupRealm item : specialities) {
            foundSpecialities.add(item.getSpeciality());
        }
        return foundSpecialities;
    }
}
