/*
 * Realm-stored workplace of a doctor, keyed by its name, shown as a display item with the name as
 * heading and the workplace type as subheading. The type string is converted to a ClassType, which
 * then scopes the target lookup by name.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.ClassType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorWorkPlaceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.ComponentItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DoctorV2WorkPlaceRealm extends RealmObject implements DoctorWorkPlaceType {
    /**
     * The name is the primary key, so two workplaces with the same name but different types map to
     * one row.
     */
    @PrimaryKey
    private String workplaceName;
    private String workplaceType;

    public DoctorV2WorkPlaceRealm() {

    }

    public DoctorV2WorkPlaceRealm(String workplaceName, String workplaceType) {
        this.workplaceName = workplaceName;
        this.workplaceType = workplaceType;
    }

    public void setWorkplaceType(String workplaceType) {
        this.workplaceType = workplaceType;
    }

    public void setWorkplaceName(String workplaceName) {
        this.workplaceName = workplaceName;
    }

    @Override
    public String getWorkplaceName() {
        return this.workplaceName;
    }

    @Override
    public String getWorkplaceType() {
        return this.workplaceType;
    }

    @Override
    public String getHeading() {
        return getWorkplaceName();
    }

    @Override
    public String getSubHeading() {
        return getWorkplaceType();
    }

    @Override
    public String getRightLabel() {
        // Returns null rather than an empty string, so code showing this label receives null.
        return null;
    }

    @Override
    public int getTargetId() {
        return ComponentItem.findItemId(itemType(), getWorkplaceName());
    }

    @Override
    public ClassType itemType() {
        return ComponentItem.findItemTypeFromString(getWorkplaceType());
    }
}
