/*
 * Read-only view of a daily tip with its provider, provider link, last update time and estimated
 * publish date.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

import java.util.Date;

public interface DailyTipsType {
    String getTitle();
    String getContent();
    String getProviderLink();
    String getProvider();
    Date getUpdatedAt();
    Date getEstimatedPublishDate();
}
