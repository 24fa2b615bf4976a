/*
 * Holds one daily health tip in the local Realm store and exposes it through DailyTipsType.
 * Setters fill every column, and getters serve readers through the interface. The key and
 * createdAt are write-only here.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DailyTipsType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted daily tip, keyed by its creation time in milliseconds.
 */
public class DailyTipsRealm extends RealmObject implements DailyTipsType {
    /**
     * As the primary key, two tips given the same millisecond value cannot both be stored. The
     * value can be set but is not read back through this class.
     */
    @PrimaryKey
    private long timestamp;
    private String title;
    private String provider;
    private String providerLink;
    private String content;
    /**
     * Separate from createdAt and updatedAt, this is the date the interface exposes for when the
     * tip is meant to appear.
     */
    private Date estimatedPublishDate;
    private Date createdAt;
    private Date updatedAt;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public String getProviderLink() {
        return providerLink;
    }

    public void setProviderLink(String providerLink) {
        this.providerLink = providerLink;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Date getEstimatedPublishDate() {
        return estimatedPublishDate;
    }

    public void setEstimatedPublishDate(Date estimatedPublishDate) {
        this.estimatedPublishDate = estimatedPublishDate;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Of the two timestamps, only updatedAt is readable; createdAt is stored but has no getter.
     */
    @Override
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
