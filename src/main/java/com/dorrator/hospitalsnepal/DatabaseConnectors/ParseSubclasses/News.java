/*
 * Maps a row of the Parse class "News" to NewsType, returning its text columns as stored. The
 * published date is kept as a string and converted into a Date by convertStringToDate each time
 * getPublishedDate is called.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.NewsType;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@ParseClassName("News")
public class News extends ParseObject implements NewsType {

    public static ParseQuery<News> getQuery() {
        return ParseQuery.getQuery(News.class);
    }
    @Override
    public String getAuthor() {
        return getString("author");
    }

    @Override
    public String getContent() {
        return getString("content");
    }

    @Override
    public String getHtmlContent() {
        return getString("fullcontent");
    }

    @Override
    public String getLink() {
        return getString("link");
    }

    @Override
    public String getProvider() {
        return getString("provider");
    }

    @Override
    public String getMediaLink() {
        return getString("mediaLink");
    }

    @Override
    public String getProviderLink() {
        return getString("providerLink");
    }

    @Override
    public Date getPublishedDate() {
        String pubDate = getString("publishedDate");
        // Nothing is cached, so each call parses the string again.
        return convertStringToDate(pubDate);
    }

    // Parses an RSS style date such as "Mon, 01 Jan 2018 10:00:00 GMT"; null if it cannot be parsed
    private Date convertStringToDate(String stringDate){

        Date date = null;
        // Returning early keeps a null column from reaching the formatter, which would not accept
        // null.
        if (stringDate == null) {
            return date;
        }

        // Pattern matches dates like "Mon, 01 Jan 2018 10:00:00 GMT"; RSS day and month names are
        // English whatever the device's language.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        // A formatter is made fresh on each call because SimpleDateFormat holds mutable parsing
        // state that should not be shared between threads.
        try {
            date = formatter.parse(stringDate);
            // These lines echo the parsed Date and its re-formatted text to standard output and do
            // not affect the result.
            System.out.println(date);
            System.out.println(formatter.format(date));
        } catch (ParseException e) {
           e.printStackTrace();
        }
        return date;
    }

    @Override
    public String getTitle() {
        return getString("title");
    }


}
