/*
 * Checks two news rules. The first is which stored items RealmConnector.getNews returns, and which
 * items are still in Realm afterwards. The second is how News parses its publishedDate string.
 * Items go straight into Realm with links built from their publication times, so comparing link
 * lists compares those times in order.
 */
package com.dorrator.hospitalsnepal;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.NewsType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.News;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.NewsRealm;
import com.parse.ParseObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NewsRulesTest extends AppTestCase {
    /**
     * One hour in milliseconds. DAY is inherited from AppTestCase.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void newsListShowsTheLastTwoDaysNewestFirstAndDropsNewsOlderThanSevenDays() {
        long now = System.currentTimeMillis();
        // Six times around the two bounds. An item 47 hours old is inside the last two days and
        // one 50 hours old is not. Seven days less an hour is kept, while seven days plus an hour
        // and ten days are dropped.
        store(now - 50 * HOUR, now - HOUR, now - 47 * HOUR, now - 7 * DAY + HOUR, now - 7 * DAY - HOUR, now - 10 * DAY);

        // Newest first: the item one hour old comes before the one 47 hours old.
        assertEquals(links(now - HOUR, now - 47 * HOUR), links(RealmConnector.getNews()));
        // Kept: everything younger than seven days, shown or not.
        assertEquals(links(now - 50 * HOUR, now - HOUR, now - 47 * HOUR, now - 7 * DAY + HOUR),
                links(new ArrayList<NewsType>(RealmConnector.getRealm().where(NewsRealm.class).findAll())));
    }

    @Test
    public void publishedDateReadsRssDatesInAnyDeviceLanguageAndGivesNullForOthers() {
        // The +0545 offset makes 15:45 the same instant as 10:00 GMT, so both strings must give
        // the same Date.
        assertEquals(new Date(1514800800000L), news("Mon, 01 Jan 2018 10:00:00 GMT").getPublishedDate());
        assertEquals(new Date(1514800800000L), news("Mon, 01 Jan 2018 15:45:00 +0545").getPublishedDate());
        // A string not in RSS form gives null rather than throwing, and so does a News with no
        // publishedDate at all.
        assertNull(news("2018-01-01T10:00:00Z").getPublishedDate());
        assertNull(ParseObject.create(News.class).getPublishedDate());
        Locale device = Locale.getDefault();
        // English day and month names must still parse under a French default locale. The finally
        // block restores the previous default so later tests are not affected.
        Locale.setDefault(Locale.FRANCE);
        try {
            assertEquals(new Date(1514800800000L), news("Mon, 01 Jan 2018 10:00:00 GMT").getPublishedDate());
        } finally {
            Locale.setDefault(device);
        }
    }

    /** Stores one news item per publication time, its link made from that time. */
    private static void store(long... published) {
        Realm realm = RealmConnector.getRealm();
        realm.beginTransaction();
        for (long time : published) {
            NewsRealm news = new NewsRealm();
            // Builds links the same way as links(long...), so the expected lists can be written as
            // times.
            news.setLink("http://news.example/" + time);
            news.setPublishedDate(new Date(time));
            realm.copyToRealmOrUpdate(news);
        }
        realm.commitTransaction();
    }

    private static List<String> links(long... published) {
        List<String> links = new ArrayList<>();
        for (long time : published) {
            links.add("http://news.example/" + time);
        }
        return links;
    }

    private static List<String> links(List<NewsType> news) {
        List<String> links = new ArrayList<>();
        for (NewsType item : news) {
            links.add(item.getLink());
        }
        return links;
    }

    private static News news(String publishedDate) {
        News news = ParseObject.create(News.class);
        // Puts the raw string under the key that the getter reads, without saving, so only the
        // parsing is tested.
        news.put("publishedDate", publishedDate);
        return news;
    }
}
