/*
 * Reads locally stored health tips: those whose estimated publish date falls in a window around a
 * given date, the single newest tip, and the total count. All three go straight to the Realm
 * passed in and keep no state.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DailyTipsType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.DailyTipsRealm;
import com.dorrator.hospitalsnepal.utils.HNDateUtil;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyTipsRealmQuery {
    /**
     * Returns tips with estimatedPublishDate from the date one day before todayDate (inclusive) up
     * to the date one day after it (exclusive), newest first, as given by the date helper.
     */
    public static List<DailyTipsType> getHealthTipsForDate(Realm realm, Date todayDate) {
        Date dateAfter1Day = HNDateUtil.getDateAfterDay(todayDate, 1);
        Date dateBefore1Day = HNDateUtil.getDateBeforeDay(todayDate, 1);
        RealmResults<DailyTipsRealm> tips = realm.where(DailyTipsRealm.class)
                .greaterThanOrEqualTo("estimatedPublishDate", dateBefore1Day)
                .lessThan("estimatedPublishDate", dateAfter1Day)
                .findAll();
        tips = tips.sort("estimatedPublishDate", Sort.DESCENDING);

        ArrayList<DailyTipsType> tipsTypes = new ArrayList<>();
        for (DailyTipsRealm tip : tips) {
            tipsTypes.add(tip);
        }
        return tipsTypes;
    }

    /**
     * Sorts every stored tip newest first and takes the head; returns null when none are stored.
     */
    public static DailyTipsType getNewestHealthTip(Realm realm) {
        RealmResults<DailyTipsRealm> tips = realm.where(DailyTipsRealm.class).findAll();
        tips = tips.sort("estimatedPublishDate", Sort.DESCENDING);
        return tips.size() > 0 ? tips.get(0) : null;
    }

    /**
     * Counts every stored tip, with no date filter.
     */
    public static int getCount(Realm realm) {
        return realm.where(DailyTipsRealm.class).findAll().size();
    }
}
