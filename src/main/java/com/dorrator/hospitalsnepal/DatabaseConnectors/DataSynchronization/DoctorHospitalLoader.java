/*
 * Copies every row of the Parse class doctor_hospital into local storage through
 * RealmConnector.saveOffline, one page at a time. Each page holds up to 1000 rows ordered by
 * createdAt and is saved before the next is requested at skip plus limit. An empty page ends the
 * chain with success, and any query error ends it with failure.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.HospitalsNepal;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

class DoctorHospitalLoader {

    public void loadDoctorHospital(boolean isUpdate, OnCompletion completion){
        loadDoctorHospitalRecursively(isUpdate,0,1000,completion);
    }

    private void loadDoctorHospitalRecursively(final boolean isUpdate, final  int skip, final int limit, final OnCompletion oncompletion) {

        final ParseQuery<ParseObject> query = ParseQuery.getQuery("doctor_hospital");
        query.setLimit(limit);
        if(isUpdate) {
            query.whereGreaterThan("updatedAt", DataSynchronization.getLastUpdateDate());
        }
        query.setSkip(skip);
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if(e ==null){
                    if(objects.size() >0){
                        RealmConnector.saveOffline(objects, HospitalsNepal.getContext());
                        // With 2345 rows, requests at skip 0, 1000 and 2000 return 1000, 1000 and
                        // 345 rows, and the one at 3000 returns none, which reports true. Pages
                        // saved before a failed request remain saved.
                        loadDoctorHospitalRecursively(isUpdate,skip+limit, limit,oncompletion);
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
