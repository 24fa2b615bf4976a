/*
 * Realm-stored phone number whose only field is also its primary key, so each distinct number
 * exists once and lists link to that shared row.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.JustPhoneNumberType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class JustPhoneNumberRealm extends RealmObject implements JustPhoneNumberType {
    @PrimaryKey
    private String phoneNumber;

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
