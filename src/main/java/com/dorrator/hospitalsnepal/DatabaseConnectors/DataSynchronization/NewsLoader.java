/*
 * Fetches recent News rows from Parse, up to kMaximumNumberOfNewsToDownloadForToday, and stores
 * them locally through RealmConnector.saveOffline. Only rows with createdAt after a cutoff that
 * HNDateUtil.getDateBeforeDay derives from the current time and 1 are requested, in a single query
 * with no paging. The completion gets true after an error-free query, including one that returns
 * nothing, and false on a ParseException.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.HospitalsNepal;
import com.dorrator.hospitalsnepal.utils.HNDateUtil;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.List;

public class NewsLoader {

    private int kMaximumNumberOfNewsToDownloadForToday = 50;

    public void loadNewsAndStoreOnline(final  OnCompletion completion){
        ParseQuery<ParseObject> query = ParseQuery.getQuery("News");
        query.setLimit(kMaximumNumberOfNewsToDownloadForToday);
        Date yesterdayDate = HNDateUtil.getDateBeforeDay(new Date(), 1);
        query.whereGreaterThan("createdAt", yesterdayDate);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // Saving is skipped when the result is empty.
                    if(objects.size() > 0) {
                        RealmConnector.saveOffline(objects, HospitalsNepal.getContext());
                    }
                    completion.onComplete(true);
                }
                else{
                    completion.onComplete(false);
                }
            }
        });


    }

}
