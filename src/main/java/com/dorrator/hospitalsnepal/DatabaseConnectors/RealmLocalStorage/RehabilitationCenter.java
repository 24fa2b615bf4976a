/*
 * Realm-persisted record of a rehabilitation center: a numeric primary key, name, address and
 * email, plus three lists linking to phone-number, social-account and speciality objects. Plain
 * getters and setters read and replace each field, and no method checks or derives anything.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustPhoneNumberRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.JustSpecialityRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.SmallerTypes.SocialAccount;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RehabilitationCenter extends RealmObject {

    /**
     * Primary key, so Realm keeps one stored center per id; a long that is never set stays 0, so
     * two centers stored without ids would share that key.
     */
    @PrimaryKey
    private long id;
    private String name;
    /**
     * Each entry is its own Realm object keyed by the phone string, so a number shared by several
     * centers is one row linked from each list.
     */
    private RealmList<JustPhoneNumberRealm> phoneNumbers;
    private String address;
    private String email;
    private RealmList<SocialAccount> socialAccounts;

    private RealmList<JustSpecialityRealm> specialities;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<JustPhoneNumberRealm> getPhoneNumbers() {
        return phoneNumbers;
    }

    /**
     * Replaces the whole list reference rather than merging entries into the existing list.
     */
    public void setPhoneNumbers(RealmList<JustPhoneNumberRealm> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public RealmList<SocialAccount> getSocialAccounts() {
        return socialAccounts;
    }

    public void setSocialAccounts(RealmList<SocialAccount> socialAccounts) {
        this.socialAccounts = socialAccounts;
    }

    public RealmList<JustSpecialityRealm> getSpecialities() {
        return specialities;
    }

    public void setSpecialities(RealmList<JustSpecialityRealm> specialities) {
        this.specialities = specialities;
    }
}
