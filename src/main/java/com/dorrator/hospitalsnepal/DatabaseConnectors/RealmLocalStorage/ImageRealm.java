/*
 * Stores one image as a Realm object behind ImageType, pairing a URL with the stored image string;
 * the URL is the primary key, so each URL maps to at most one record.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.ImageType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ImageRealm extends RealmObject implements ImageType{
    @PrimaryKey
    private String url;
    private String image;


    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
