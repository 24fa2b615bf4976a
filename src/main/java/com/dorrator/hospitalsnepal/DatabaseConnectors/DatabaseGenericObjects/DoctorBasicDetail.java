/*
 * Holds a doctor's basic profile values in memory and exposes them through the
 * DoctorBasicDetailType interface. The constructor fills every field, and setters can replace any
 * of them later. Getters return the stored values unchanged, with no validation or defaulting.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorBasicDetailType;

import java.util.Date;
import java.util.List;

public class DoctorBasicDetail implements DoctorBasicDetailType{

    private String name;
    private Date birthDate;
    private String gender;
    private String website;
    private List<String> phoneNumbers;
    private String bookingAppointmentNumber;
    private String email;
    private String imageURL;

    /**
     * Argument order differs from field order: the image URL comes before email, and the
     * appointment number comes last, so positional callers must match this signature exactly.
     */
    public DoctorBasicDetail(String name, Date dob, String gender, String website,List<String> phones, String imgUrl, String email, String appointmentNumber){
        this.name = name;
        this.birthDate = dob;
        this.gender = gender;
        this.website = website;
        this.phoneNumbers = phones;
        this.bookingAppointmentNumber = appointmentNumber;
        this.email = email;
        this.imageURL = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * phoneNumbers().
     */
    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBookingAppointmentNumber(String bookingAppointmentNumber) {
        this.bookingAppointmentNumber = bookingAppointmentNumber;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Date getBirthDate() {
        return this.birthDate;
    }

    @Override
    public String getGender() {
        return this.gender;
    }

    @Override
    public String getWebsite() {
        return this.website;
    }

    @Override
    public List<String> phoneNumbers() {
        return this.phoneNumbers;
    }

    @Override
    public String getImageUrl() {
        return this.imageURL;
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    @Override
    public String getBookAppointmentNumber() {
        return this.bookingAppointmentNumber;
    }
}
