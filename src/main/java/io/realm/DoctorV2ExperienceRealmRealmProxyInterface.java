/*
 * Declares accessor pairs for one experience entry: a String id, its name, the type and name of
 * the entity where it took place, and a start and end Date.
 */
package io.realm;

import java.util.Date;

public interface DoctorV2ExperienceRealmRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$experienceName();
    public String realmGet$entityType();
    public String realmGet$entityName();
    public Date realmGet$startDate();
    public Date realmGet$endDate();
    public void realmSet$id(String value);
    public void realmSet$experienceName(String value);
    public void realmSet$entityType(String value);
    public void realmSet$entityName(String value);
    public void realmSet$startDate(Date value);
    public void realmSet$endDate(Date value);
}
