/*
 * Date arithmetic based on a fixed 24-hour day, plus a helper that re-reads a local time as UTC.
 */
package com.dorrator.hospitalsnepal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

public class HNDateUtil {
    public static Date getDateBeforeDay(Date date, int day) {
        // The int day times the long from getMillisecondsInDay is computed in long, so large day
        // counts do not overflow int; for example, day = 2 subtracts 172,800,000 ms. Every day is
        // taken as exactly 24 hours.
        return new Date(date.getTime() - day * getMillisecondsInDay());
    }
    public static Date getDateAfterDay(Date date, int day) {
        return new Date(date.getTime() + day * getMillisecondsInDay());
    }
    public static Date getDateBefore1Hour() {
        // A day divided by 24 gives one hour, 3,600,000 ms.
        return new Date(new Date().getTime() - getMillisecondsInDay() / 24);
    }

    /**
     * Reads the date's local time, to the minute of the default pattern, as a UTC time.
     */
    public static Date getUTCDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.setTimeZone(new SimpleTimeZone(SimpleTimeZone.UTC_TIME, "UTC"));
        Date date1 = null;
        try {
            // Formats the date in the default zone with the default pattern, then parses the same
            // text as UTC; a parse failure is printed and null is returned.
            date1 = sdf.parse(new SimpleDateFormat().format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }

    public static long getMillisecondsInDay() {
        return 24 * 60 * 60 * 1000;
    }

    public static long getMillisecondsIn1Minute() {
        return getMillisecondsInDay() / (24 * 60);
    }
}
