/*
 * Declares accessor pairs for a social account's type and url, both Strings.
 */
package io.realm;

public interface SocialAccountRealmProxyInterface {
    public String realmGet$type();
    public String realmGet$url();
    public void realmSet$type(String value);
    public void realmSet$url(String value);
}
