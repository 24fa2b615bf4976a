/*
 * Pairs an image value with a URL string.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

public interface ImageType {
    String getImage();
    String getUrl();
}
