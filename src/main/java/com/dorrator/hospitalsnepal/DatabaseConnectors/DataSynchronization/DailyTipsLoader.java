/*
 * Downloads daily health tips from Parse and saves them to local Realm storage through
 * RealmConnector. loadTips leads to one query for at most kBufferLocalTipCount tips whose
 * estimatedPublishDate is on or after a cutoff that HNDateUtil.getDateBeforeDay derives from the
 * current time and 1. In update mode the query is further narrowed to rows with updatedAt after
 * DataSynchronization.getLastUpdateDate(). The caller's OnCompletion receives true once an
 * error-free result is handled, even an empty one, and false on a query error.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization;

import android.util.Log;

import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.DailyTips;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.utils.HNDateUtil;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.List;

public class DailyTipsLoader {

    /**
     * Cap on tips per fetch; only one page is requested, so matching tips beyond this count are
     * not loaded.
     */
    private int kBufferLocalTipCount = 50;

    public void loadTips(boolean isUpdate, final OnCompletion completion){
       fetchAllTipsFromTodayOnwards(isUpdate,completion);
    }

    private void fetchAllTipsFromTodayOnwards(final  boolean isUpdate, final OnCompletion superCompletion){
        // Wraps the caller's completion so a log line is written before the same success flag is
        // passed on.
        fetchDailyTipsFromParse(isUpdate, HNDateUtil.getDateBeforeDay(new Date(), 1), kBufferLocalTipCount, new OnCompletion() {
            @Override
            public void onComplete(Boolean success) {
                Log.d("SYNCTIP", "onComplete: tips loaded");
                superCompletion.onComplete(success);
            }
        });
    }


    private void fetchDailyTipsFromParse(final boolean isUpdate,Date fromDate, int limit, final OnCompletion completion) {
        ParseQuery<DailyTips> query = DailyTips.getQuery();
        query.setLimit(limit);
        if(isUpdate) {
            query.whereGreaterThan("updatedAt", DataSynchronization.getLastUpdateDate());
        }
        query.whereGreaterThanOrEqualTo("estimatedPublishDate", fromDate);
        query.findInBackground(new FindCallback<DailyTips>() {
            @Override
            public void done(List<DailyTips> objects, ParseException e) {
                if(e==null){
                    if(objects.size() > 0) {
                        RealmConnector.saveHealthTips(objects);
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
