/*
 * Presents a row of the Parse class "RawDoctor" as DoctorV2Type and turns its nested JSON columns
 * into the app's generic objects. Basic details are gathered into a DoctorBasicDetail. The
 * "qualifications", "works" and "experiences" arrays are walked entry by entry into
 * DoctorQualification, DoctorWorkPlace and DoctorExperience lists. Those loops read each key in
 * its own try block, so a missing key leaves that field at its default ("" or null) instead of
 * dropping the entry. Location and social accounts go through LocationObject and ParsingUtil, the
 * same helpers Clinic and Hospital use.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.DoctorBasicDetail;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.DoctorExperience;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.DoctorQualification;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.DoctorWorkPlace;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseGenericObjects.LocationObject;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorBasicDetailType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorExperienceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorQualificationType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorV2Type;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorWorkPlaceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.LocationType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParsingUtil;
import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ParseClassName("RawDoctor")
public class DoctorV2 extends ParseObject implements DoctorV2Type {

    public static ParseQuery<DoctorV2> getQuery() {
        return ParseQuery.getQuery(DoctorV2.class);
    }

    @Override
    public int getId() {
        // getInt gives 0 when itemid is absent.
        return getInt("itemid");
    }

    @Override
    public int getNMCcode() {
        return getInt("nmc");
    }
    @Override
    public String getStreet() {
        String street = null;
        try {
            street = getJSONObject("location").getString("street");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return street;
    }

    @Override
    public boolean getIsVerified() {
        return getBoolean("verified");
    }

    @Override
    public DoctorBasicDetailType getBasicDetail() {
        // Salutation and name are joined with one space, so "Dr." and "X" give "Dr. X", and if
        // either column is missing, the text "null" appears in its place.
        String name = getString("salutation") + " " + getString("name");
        String email = getString("email");
        Date dob = getDate("birthdate");
        String gender = getString("gender");
        String website = getString("website");
        String profileImageUrl=null;
        ParseFile imageFile = getParseFile("profileImage");
        // profileImage is optional, so without a file the URL stays null and the detail is still
        // built.
        if(imageFile!=null){
            profileImageUrl = imageFile.getUrl().toString();
        }
        String BookingNumber = getString("bookingAppointmentNumber");
        JSONArray phones = getJSONArray("phones");
        // ParsingUtil flattens the phones JSON array to strings before it is handed to the detail
        // object.
        List<String> phonesList = ParsingUtil.getPhoneNumbersFrom(phones);
        // Argument order follows the DoctorBasicDetail constructor, with email and booking number
        // placed last, after the image URL.
        return new DoctorBasicDetail(name, dob, gender, website, phonesList, profileImageUrl,email,BookingNumber);
    }

    @Override
    public LocationType getLocation() {
        JSONObject locationObject = getJSONObject("location");
        return LocationObject.getConfiguredLocationFrom(locationObject);
    }

    @Override
    public List<String> getSpecialities() {
        List<String> specLists = new ArrayList<>();
        JSONArray specs = getJSONArray("specialities");
        // Each speciality entry is an object whose "name" alone is kept, and an entry without a
        // name is logged and skipped, so the list can be shorter than the array.
        for (int index=0; index<specs.length();index++){
            try {
                specLists.add(specs.getJSONObject(index).getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return specLists;
    }

    @Override
    public List<DoctorQualificationType> getQualifications() {
        List<DoctorQualificationType> qualificationLists = new ArrayList<>();
        JSONArray qualifications = getJSONArray("qualifications");
        for (int index = 0; index<qualifications.length();index++){
            // Defaults for a missing key are empty strings for the texts and null for the date,
            // and every index still yields one qualification.
            String qualificationName = "";
            String awardedFrom = "";
            Date awardedDate = null;
            String stringDate = "";
            try{
                JSONObject qualification = qualifications.getJSONObject(index);
                try {
                    stringDate = qualification.getString("awardedDate");
                }catch (Exception e){
                    // no awarded date
                    e.printStackTrace();
                }
                // Dates are expected as year/month/day with slashes, such as "2010/06/15", and if
                // awardedDate was absent, stringDate is "" so parse throws and awardedDate stays
                // null.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    awardedDate = format.parse(stringDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                    try {

                        awardedFrom = qualification.getString("awardedfrom");

                    }catch(Exception e1){
                        // no awarded from in source
                        e1.printStackTrace();
                    }
                    try {

                        qualificationName = qualification.getString("qualificationname");

                    }catch (Exception e2){
                        e2.printStackTrace();
                    }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }finally {
               // Because this runs in finally, a qualification is added even when the entry itself
               // could not be read, giving one item per array index.
               DoctorQualification qual = new DoctorQualification(qualificationName,awardedFrom,awardedDate);
                qualificationLists.add(qual);
            }

        }
        return qualificationLists;
    }

    @Override
    public List<DoctorWorkPlaceType> getWorkPlaces() {
        List<DoctorWorkPlaceType> workPlaces = new ArrayList<>();
        JSONArray works = getJSONArray("works");
        for (int index = 0; index<works.length();index++){
            // Both fields start as "" so the filter below can compare entityType without a null
            // check.
            String entityName= "";
            String entityType = "";
            try{
                JSONObject work = works.getJSONObject(index);
                try{
                    entityName = work.getString("entityname");
                }catch (Exception e) {
                    //possible that entity name may not be present
                    e.printStackTrace();
                }
                try{
                    entityType = work.getString("entitytype");
                }catch (Exception e1){
                    //possible that the entity type is not present in source data
                    e1.printStackTrace();
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }finally {
                DoctorWorkPlace dw = new DoctorWorkPlace(entityName,entityType);
                // Work places typed "Other Medical Facility" are left out, while all other entries
                // are kept, including ones whose type is missing ("").
                if(!entityType.equals("Other Medical Facility")) {
                    workPlaces.add(dw);
                }

            }

        }
        return workPlaces;
    }

    @Override
    public List<DoctorExperienceType> getExperiences() {
        List<DoctorExperienceType> experienceLists = new ArrayList<>();
        JSONArray exps = getJSONArray("experiences");
        for (int index = 0; index<exps.length();index++){
            // The defaults work as in getQualifications, with empty strings and null dates for any
            // missing key and one experience per array index.
            String entityName = "";
            String entityType = "";
            String expname="";
            Date startdate= null;
            String sdate = "";
            Date enddate = null;
            String edate = "";
            try{
                JSONObject experience = exps.getJSONObject(index);
                try{
                    edate = experience.getString("enddate");
                }catch (Exception e){
                    //possible no end date
                    e.printStackTrace();
                }
                try{
                    sdate = experience.getString("startdate");
                }catch (Exception e){
                    //possible no start date
                    e.printStackTrace();
                }
                // Uses the same yyyy/MM/dd format as qualifications, and the start and end dates
                // are parsed separately so a bad or missing one does not stop the other from being
                // set.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    startdate = format.parse(sdate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    enddate = format.parse(edate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                try{
                    entityName = experience.getString("entityname");
                }catch(Exception e2){
                    //possible no entity name
                    e2.printStackTrace();
                }
                try{
                    entityType = experience.getString("entitytype");
                }catch (Exception e3){
                    //possible no entity type
                    e3.printStackTrace();
                }
                try{
                    expname = experience.getString("experiencename");

                }catch(Exception e4){
                    //possible no experience name
                    e4.printStackTrace();
                }
            } catch (JSONException e5) {
                e5.printStackTrace();
            }finally {
                // Built in finally, so an entry that could not be read at all still adds an
                // experience with every field at its default.
                DoctorExperience de = new DoctorExperience(entityName,entityType,startdate,enddate,expname);
                experienceLists.add(de);
            }


        }

        return experienceLists;
    }

    @Override
    public String getFacebookAccount() {
        JSONArray socialAccounts = getJSONArray("socialaccounts");
        // Social handles are looked up by the keys "Facebook" and "Twitter" in the socialaccounts
        // array.
        return ParsingUtil.getHandleValueforKey("Facebook",socialAccounts);
    }

    @Override
    public String getTwitterAccount() {
        JSONArray socialAccounts = getJSONArray("socialaccounts");
        return ParsingUtil.getHandleValueforKey("Twitter",socialAccounts);
    }
}
