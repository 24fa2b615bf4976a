/*
 * Keeps a local cache of news items: saves fetched records into Realm, looks one up by link, and
 * lists recent ones. Listing first prunes items older than the keep period inside its own write
 * transaction, then returns items from the last two days, newest first. Because of that
 * transaction, the listing and save calls must not run while the caller's Realm is already in a
 * write transaction.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalQuery;

import android.util.Log;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.NewsType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.NewsRealm;
import com.dorrator.hospitalsnepal.utils.HNDateUtil;
import com.parse.ParseObject;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsRealmQuery {

    // only news published within this many days is returned
    private int kNumberOfDaysBeforeToSearch = 2;
    /**
     * Items published before now minus this many days are deleted on each listing.
     */
    private int kKeepNewsForDays = 7;


    /**
     * Pruning runs before the query, so the returned list never holds deleted objects.
     */
    public List<NewsType>  getNews(Realm realm){

        //clean out older news than 7 days
        deleteOldNews(realm);

        // The bound is exclusive: an item published exactly at the start date is left out.
        Date searchStartDate = HNDateUtil.getDateBeforeDay(new Date(),kNumberOfDaysBeforeToSearch);

        RealmResults<NewsRealm> allnews = realm.where(NewsRealm.class)
                .greaterThan("publishedDate",searchStartDate)
                .findAll();
        allnews = allnews.sort("publishedDate", Sort.DESCENDING);

        ArrayList<NewsType> properNewsItems = new ArrayList<>();
        for (NewsRealm newsItem : allnews) {
            properNewsItems.add(newsItem);
        }
        return  properNewsItems;
    }

    /**
     * All items are written in one transaction, committed once after the loop.
     */
    public void saveNews(List<ParseObject> items, Realm realm){
        realm.beginTransaction();

        for(ParseObject obj: items){

            // Each fetched object must also implement NewsType; its fields are copied into a fresh
            // unmanaged NewsRealm.
            NewsType aobj = (NewsType) obj;

            if(aobj != null){

                NewsRealm newsr = new NewsRealm();

                newsr.setTitle(aobj.getTitle());
                newsr.setAuthor(aobj.getAuthor());
                newsr.setContent(aobj.getContent());
                newsr.setHtmlContent(aobj.getHtmlContent());
                newsr.setLink(aobj.getLink());
                newsr.setMediaLink(aobj.getMediaLink());
                newsr.setProvider(aobj.getProvider());
                newsr.setProviderLink(aobj.getProviderLink());
                newsr.setPublishedDate(aobj.getPublishedDate());

                // An item whose primary key is already stored overwrites that row instead of
                // adding a duplicate.
                realm.copyToRealmOrUpdate(newsr);
            }
        }

        realm.commitTransaction();

    }

    /**
     * Returns the first item with an exactly equal link, or null when none is stored.
     */
    public NewsType getNews(Realm realm, String newsLink){
        return realm.where(NewsRealm.class).equalTo("link", newsLink).findFirst();
    }

    private void deleteOldNews(Realm realm){
        Log.d("REALM NEWS", "deleteOldNews: Cleaning up");
        // Items strictly older than this cut-off are removed; one published exactly at it stays.
        Date deleteUpToDate = HNDateUtil.getDateBeforeDay(new Date(), kKeepNewsForDays);
        List<NewsRealm> oldNews = realm.where(NewsRealm.class)
                .lessThan("publishedDate", deleteUpToDate)
                .findAll();
        realm.beginTransaction();
        // The results are live, so the removal loop runs from the end, each item deleted within
        // the transaction opened above.
        for(int i=oldNews.size()-1;i>=0;i--){
            NewsRealm oldNewsItem = oldNews.get(i);
            oldNewsItem.deleteFromRealm();
        }
        realm.commitTransaction();
    }
}
