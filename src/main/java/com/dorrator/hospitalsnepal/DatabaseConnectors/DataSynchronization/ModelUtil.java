/*
 * Copies Realm and Parse model lists into new ArrayLists typed by the shared HospitalType or
 * AmbulanceType interfaces, so callers can handle local and server records alike. Each method
 * walks its input in order and adds every element unchanged. No conversion takes place, because
 * each element class already implements the target interface.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.AmbulanceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Ambulance;
import com.dorrator.hospitalsnepal.DatabaseConnectors.ParseSubclasses.Hospital;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.AmbulanceRealm;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmLocalStorage.HospitalRealm;

import java.util.ArrayList;
import java.util.List;

public class ModelUtil {


    /**
     * Returns a fresh list holding the same element references. An empty input gives an empty
     * list, and a null input throws NullPointerException from the loop.
     */
    public static ArrayList<HospitalType> castToHospitalTypesFromRealm(List<HospitalRealm> list){
        ArrayList<HospitalType> hospitals = new ArrayList<HospitalType>();
        for(HospitalRealm item: list){
            hospitals.add(item);
        }
        return hospitals;
    }

    public static ArrayList<HospitalType> castToHospitalTypesFromParse(List<Hospital> list){
        ArrayList<HospitalType> hospitals = new ArrayList<HospitalType>();
        for(Hospital item: list){
            hospitals.add(item);
        }
        return hospitals;
    }

    /**
     * Order and duplicates are kept, since every element is appended as it is read.
     */
    public static ArrayList<AmbulanceType> castToAmbulanceTypesFromParse(List<Ambulance> list){
        ArrayList<AmbulanceType> ambulances = new ArrayList<AmbulanceType>();
        for(Ambulance item: list){
            ambulances.add(item);
        }
        return ambulances;
    }

    public static ArrayList<AmbulanceType> castToAmbulanceTypesFromRealm(List<AmbulanceRealm> list){
        ArrayList<AmbulanceType> ambulances = new ArrayList<AmbulanceType>();
        for(AmbulanceRealm item: list){
            ambulances.add(item);
        }
        return ambulances;
    }

}
