/*
 * Reads values out of org.json arrays. One method returns the handle of the first object whose
 * entitytype equals the key, and the other copies an array's entries into a list of strings.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParsingUtil {
    public static String getHandleValueforKey(String key, JSONArray accounts) {
        for (int i = 0; i < accounts.length(); i++) {
            try {
                JSONObject item = accounts.getJSONObject(i);
                // An entry that throws is printed and skipped, so a bad entry doesn't stop the
                // search. Null means no readable entry matched.
                if (item.getString("entitytype").equals(key)) {
                    return item.getString("handle");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static List<String> getPhoneNumbersFrom(JSONArray jsonNumbers){
        List<String> phoneItems= new ArrayList<>();
        for(int i = 0; i<jsonNumbers.length();i++){
            try {
                // A failing entry is skipped, so the list can be shorter than the array.
                String thisPhone =  jsonNumbers.getString(i);
                phoneItems.add(thisPhone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return phoneItems;
    }
}
