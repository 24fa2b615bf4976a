/*
 * Declares accessor pairs for one qualification entry: a String id, the qualification name, where
 * it was awarded from, and the Date it was awarded.
 */
package io.realm;

import java.util.Date;

public interface DoctorV2QualificationRealmRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$qualificationName();
    public String realmGet$awardedFrom();
    public Date realmGet$awardedDate();
    public void realmSet$id(String value);
    public void realmSet$qualificationName(String value);
    public void realmSet$awardedFrom(String value);
    public void realmSet$awardedDate(Date value);
}
