/*
 * Projection that holds only a single phone number string.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface;

public interface JustPhoneNumberType {
    String getPhoneNumber();
}
