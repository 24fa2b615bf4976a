/*
 * Realm-stored pair of an account type and a URL with no primary key, so identical accounts can be
 * stored as separate rows.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes;

import io.realm.RealmObject;

public class SocialAccount extends RealmObject {
    private String type;
    private String url;
    public void setType(String type){
        this.type=type;
    }
    public String getType(){
        return this.type;
    }
    public void setUrl(String url){
        this.url=url;
    }
    public String getUrl(){
        return this.url;
    }
}
