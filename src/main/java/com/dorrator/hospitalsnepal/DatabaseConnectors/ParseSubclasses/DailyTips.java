/*
 * Wraps a row of the Parse class "DailyTips" as DailyTipsType, returning its title, content,
 * provider and date columns by name, while getQuery builds queries typed to this class.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DailyTipsType;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;

@ParseClassName("DailyTips")
public class DailyTips extends ParseObject implements DailyTipsType {


    public static ParseQuery<DailyTips> getQuery() {
        return ParseQuery.getQuery(DailyTips.class);
    }
    @Override
    public String getTitle() {
        return getString("title");
    }

    @Override
    public Date getUpdatedAt() {
        // Parse keeps the update time itself; it is not one of the stored fields.
        return super.getUpdatedAt();
    }

    @Override
    public String getContent() {
        return getString("content");
    }

    @Override
    public String getProvider() {
        return getString("provider");
    }

    @Override
    public String getProviderLink() {
        return getString("providerLink");
    }

    @Override
    public Date getEstimatedPublishDate() {
        // Read as a stored Parse date, unlike News, which parses its published date from a string.
        return getDate("estimatedPublishDate");
    }
}
