package com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Ambulance;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Clinic;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Hospital;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.SpecialityLookup;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.HospitalsNepal;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Copies the server's records into the local store and keeps the two values that must outlive
 * the app: the store's encryption key and the date of the last complete sync. The first sync
 * fetches everything; later ones fetch only the rows updated since that date.
 */
public class DataSynchronization {

    private static final String PREFERENCES = "DataSynchronization";
    private static final String KEY_REALM_KEY = "realm_key";
    private static final String KEY_LAST_UPDATE = "last_update_date";
    /**
     * At most this many rows per request; skip grows by the same amount, so the third page of a
     * class starts at row 2000.
     */
    private static final int PAGE_SIZE = 1000;

    private final SharedPreferences preferences;

    public DataSynchronization(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The 64-byte key of the local store: made once from SecureRandom and kept in the preferences,
     * so every call, from any instance, gives the same bytes.
     */
    public byte[] getSecureRandomKey() {
        String stored = preferences.getString(KEY_REALM_KEY, null);
        if (stored == null) {
            byte[] key = new byte[64];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            // commit blocks until stored, so later calls and other instances read this key instead
            // of making a new one.
            preferences.edit().putString(KEY_REALM_KEY, stored).commit();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }

    /**
     * The time the last complete sync started, or the epoch when none has finished yet.
     */
    public static Date getLastUpdateDate() {
        return new Date(HospitalsNepal.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getLong(KEY_LAST_UPDATE, 0));
    }

    /**
     * Loads hospitals, ambulances, clinics, speciality lookups, doctors and daily tips, one after
     * the other, and reports true once all have been stored. The first failure stops the sync and
     * reports false; what was stored until then stays, and the sync date does not move.
     */
    public void synchronize(final OnCompletion completion) {
        // Only the key's presence counts: until a sync has finished, every sync fetches all rows.
        final boolean isUpdate = preferences.contains(KEY_LAST_UPDATE);
        // Taken before the first query, so rows changed during the sync are newer than the saved
        // date and come again next time.
        final long startedAt = System.currentTimeMillis();
        loadStep(0, 0, isUpdate, new OnCompletion() {
            @Override
            public void onComplete(Boolean success) {
                if (success) {
                    preferences.edit().putLong(KEY_LAST_UPDATE, startedAt).commit();
                }
                completion.onComplete(success);
            }
        });
    }

    /**
     * Step picks the class in a fixed order and skip is the row offset within it; any step past
     * the last case ends the sync with true.
     */
    private void loadStep(final int step, final int skip, final boolean isUpdate, final OnCompletion completion) {
        OnCompletion next = new OnCompletion() {
            @Override
            public void onComplete(Boolean success) {
                if (success) {
                    loadStep(step + 1, 0, isUpdate, completion);
                } else {
                    completion.onComplete(false);
                }
            }
        };
        ParseQuery<? extends ParseObject> query;
        switch (step) {
            case 0:
                query = Hospital.getQuery();
                break;
            case 1:
                query = Ambulance.getQuery();
                break;
            case 2:
                query = Clinic.getQuery();
                break;
            case 3:
                query = SpecialityLookup.getQuery();
                break;
            case 4:
                // These loaders page on their own and report only to next.
                DoctorV2Loader.loadDoctor(isUpdate, next);
                return;
            case 5:
                new DailyTipsLoader().loadTips(isUpdate, next);
                return;
            default:
                completion.onComplete(true);
                return;
        }
        loadPage(query, step, skip, isUpdate, completion, next);
    }

    /**
     * Pages through one class PAGE_SIZE rows at a time, in creation order, until a page comes back
     * empty.
     */
    private <T extends ParseObject> void loadPage(ParseQuery<T> query, final int step, final int skip,
                                                  final boolean isUpdate, final OnCompletion completion,
                                                  final OnCompletion next) {
        query.setLimit(PAGE_SIZE);
        query.setSkip(skip);
        // A fixed order keeps each skip offset on the same rows from one page to the next.
        query.orderByAscending("createdAt");
        if (isUpdate) {
            // Still the previous sync's start here, as the new date is saved only after every step
            // succeeds.
            query.whereGreaterThan("updatedAt", getLastUpdateDate());
        }
        query.findInBackground(new FindCallback<T>() {
            @Override
            public void done(List<T> objects, ParseException e) {
                if (e != null) {
                    next.onComplete(false);
                } else if (objects.size() > 0) {
                    RealmConnector.saveOffline(new ArrayList<ParseObject>(objects), HospitalsNepal.getContext());
                    // A full page moves skip to 1000; a page of 400 still asks once more at 1400
                    // and stops on the empty reply.
                    loadStep(step, skip + PAGE_SIZE, isUpdate, completion);
                } else {
                    next.onComplete(true);
                }
            }
        });
    }
}
