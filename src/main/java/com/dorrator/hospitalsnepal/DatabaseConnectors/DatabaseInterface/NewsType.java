/*
 * Read-only news article with plain and HTML content, author, article and media links, provider
 * and publish date.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

import java.util.Date;

public interface NewsType {
    String getTitle();
    String getContent();
    String getHtmlContent();
    String getAuthor();
    String getLink();
    String getMediaLink();
    String getProvider();
    String getProviderLink();
    Date getPublishedDate();
}
