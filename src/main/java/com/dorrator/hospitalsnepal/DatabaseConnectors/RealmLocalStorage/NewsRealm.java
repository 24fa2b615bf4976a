/*
 * Stores one news article as a Realm object behind NewsType, holding its text, links, author,
 * provider and publication date. The article link is the primary key, so each link maps to at most
 * one stored article. Getters return stored values unchanged except getHtmlContent, which
 * substitutes the plain content when no HTML is present.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.NewsType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class NewsRealm extends RealmObject implements NewsType {

    private String title;
    private String content;
    private String mediaLink;
    /**
     * Keyed by link rather than title, so two articles sharing a title can both be stored.
     */
    @PrimaryKey
    private String link;
    private String author;
    private String provider;
    private String providerLink;
    private Date publishedDate;
    private String htmlContent;

    @Override
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Falls back to the plain content when no HTML content is stored. */
    @Override
    public String getHtmlContent() {

        // An empty string counts as absent: htmlContent "" with content "Text" returns "Text", and
        // if content is null as well the result is null.
        if(htmlContent != null && !htmlContent.equals("")){
            return htmlContent;
        }else{
            return content;
        }
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    @Override
    public String getMediaLink() {
        return mediaLink;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    @Override
    public String getLink(){
        return this.link;
    }

    public void setLink(String link){
        this.link = link;
    }

    @Override
    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public String getProvider() {
        return this.provider;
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
    public Date getPublishedDate() {
        return this.publishedDate;
    }

    public void setPublishedDate(Date publishedDate) {
        this.publishedDate = publishedDate;
    }
}
