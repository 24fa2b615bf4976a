/*
 * Declares realmGet$ and realmSet$ pairs for nine news-item fields. All are Strings except
 * publishedDate, which is a Date. htmlContent and content are held as separate fields, as are
 * link, providerLink and mediaLink.
 */
package io.realm;

import java.util.Date;

public interface NewsRealmRealmProxyInterface {
    public String realmGet$link();
    public String realmGet$title();
    public String realmGet$htmlContent();
    public String realmGet$provider();
    public String realmGet$providerLink();
    public String realmGet$author();
    public String realmGet$content();
    public Date realmGet$publishedDate();
    public String realmGet$mediaLink();
    public void realmSet$link(String value);
    public void realmSet$title(String value);
    public void realmSet$htmlContent(String value);
    public void realmSet$provider(String value);
    public void realmSet$providerLink(String value);
    public void realmSet$author(String value);
    public void realmSet$content(String value);
    public void realmSet$publishedDate(Date value);
    public void realmSet$mediaLink(String value);
}
