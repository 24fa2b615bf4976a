/*
 * Declares getter and setter pairs for two String fields, url and image.
 */
package io.realm;

public interface ImageRealmRealmProxyInterface {
    public String realmGet$url();
    public String realmGet$image();
    public void realmSet$url(String value);
    public void realmSet$image(String value);
}
