/*
 * Mirrors the paged doctor download but reads the Parse class RawDoctor; the class is
 * package-private while loadDoctor stays static. Pages of 1000 rows, ordered by createdAt and
 * optionally limited to rows updated since the last sync, are saved through
 * RealmConnector.saveOffline one request at a time until a page comes back empty.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.HospitalsNepal;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

class DoctorV2Loader {

    public static  void loadDoctor(boolean isUpdate, OnCompletion completion){
        loadDoctorRecursively(isUpdate, 0, 1000, completion);
    }

    private static void loadDoctorRecursively(final boolean isUpdate, final int skip, final int limit, final OnCompletion oncompletion){
        ParseQuery<ParseObject> query = ParseQuery.getQuery("RawDoctor");
        query.setLimit(limit);
        query.setSkip(skip);
        // Paging by skip needs a stable order, or pages overlap and leave gaps between requests.
        query.orderByAscending("createdAt");
        if(isUpdate) {
            query.whereGreaterThan("updatedAt", DataSynchronization.getLastUpdateDate());
        }
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if(e == null){
                    if(objects.size() > 0){
                        RealmConnector.saveOffline(objects, HospitalsNepal.getContext());
                        // The recursion runs inside the callback, so the next skip (1000 after the
                        // first page) is queried only after this page is saved. A query error
                        // stops the chain with false.
                        loadDoctorRecursively(isUpdate, skip + limit, limit,oncompletion);
                    }
                    else{
                        oncompletion.onComplete(true);
                    }
                }
                else{
                    oncompletion.onComplete(false);
                }
            }
        });
    }

}
