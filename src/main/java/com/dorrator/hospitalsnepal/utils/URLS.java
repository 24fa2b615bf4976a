/*
 * Addresses used by the app: full page URLs, a data-entry base URL, and bare page names for adding
 * and editing clinics, doctors, hospitals and pharmacies.
 */
package com.dorrator.hospitalsnepal.utils;

public class URLS {
    public static final String URL_HN_HOMEPAGE = "https://www.carefinder.example";
    public static final String URL_MEDIGO = "https://www.medigo.com/";
    /**
     * Opened by the footer of the news list in NewsListFragment.
     */
    public static final String URL_SWASTHYA_KHABAR = "http://swasthyakhabar.com";
    public static final String URL_TREATMENT_ABROAD = "https://embed.medigo.com/partners/YOUR_PARTNER_ID/forms/YOUR_FORM_ID";

    /**
     * The base ends with a slash, so a page name can follow it directly, for example base +
     * "clinic.php".
     */
    public static final String URL_HN_DATAENTRY_BASE_URL = "https://www.carefinder.example/api/crud/";
    public static final String URL_HN_ADD_CLINIC = "clinic.php";
    public static final String URL_HN_ADD_DOCTOR = "doctor.php";
    public static final String URL_HN_ADD_HOSPITAL = "hospital.php";
    public static final String URL_HN_ADD_PHARMACY = "pharmacy.php";

    public static final String URL_HN_EDIT_CLINIC = "clinicedit.php";
    public static final String URL_HN_EDIT_DOCTOR = "doctoredit.php";
    public static final String URL_HN_EDIT_HOSPITAL = "hospitaledit.php";
    public static final String URL_HN_EDIT_PHARMACY = "pharmacyedit.php";


}
