/*
 * Pulls all rows of the Parse class doctor into local storage through RealmConnector.saveOffline,
 * using static, chained page requests. loadDoctor starts at skip 0 with pages of 1000. Each
 * callback saves its page and then issues the next request, so requests run one at a time. In
 * update mode only rows with updatedAt after DataSynchronization.getLastUpdateDate() are fetched.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.HospitalsNepal;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class DoctorLoaderOLD {

    public static  void loadDoctor(boolean isUpdate, OnCompletion completion){
        loadDoctorRecursively(isUpdate, 0, 1000, completion);
    }

    private static void loadDoctorRecursively(final boolean isUpdate, final int skip, final int limit, final OnCompletion oncompletion){
        ParseQuery<ParseObject> query = ParseQuery.getQuery("doctor");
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
                        // A short page still triggers one more request. Only an empty page reports
                        // success, and a failed page reports false after earlier pages have
                        // already been saved.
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
