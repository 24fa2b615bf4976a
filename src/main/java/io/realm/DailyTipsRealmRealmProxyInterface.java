/*
 * Declares getter and setter pairs for eight daily-tip fields: four Strings for title, provider,
 * provider link and content, a long timestamp, and three Date values.
 */
package io.realm;

import java.util.Date;

public interface DailyTipsRealmRealmProxyInterface {
    public String realmGet$title();
    public String realmGet$provider();
    public String realmGet$providerLink();
    public String realmGet$content();
    /**
     * timestamp is a primitive long, kept apart from the three Date fields below, so it can never
     * be null.
     */
    public long realmGet$timestamp();
    public Date realmGet$estimatedPublishDate();
    public Date realmGet$createdAt();
    public Date realmGet$updatedAt();
    public void realmSet$title(String value);
    public void realmSet$provider(String value);
    public void realmSet$providerLink(String value);
    public void realmSet$content(String value);
    public void realmSet$timestamp(long value);
    public void realmSet$estimatedPublishDate(Date value);
    public void realmSet$createdAt(Date value);
    public void realmSet$updatedAt(Date value);
}
