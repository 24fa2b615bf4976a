/*
 * Sends JSON requests to the parse-server over HttpURLConnection. purgeAll empties each listed
 * class, create adds a row and returns its objectId, update changes a row, and date builds a Parse
 * Date value to embed in a row's JSON. Every call goes through request, which sets the Parse
 * headers and writes the body when there is one. request also turns any status of 400 or above
 * into an exception that carries the server's response text.
 */
package com.dorrator.hospitalsnepal;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The tests' own writes to the local parse-server (started by scripts/backend.sh), through its
 * REST API with the master key.
 */
public class LocalServer {
    /**
     * A JVM system property overrides each default, so a run can target another server or key.
     */
    static final String URL = System.getProperty("hospitalsnepal.parseServer", "http://127.0.0.1:8080/parse_hn");
    static final String MASTER_KEY = System.getProperty("hospitalsnepal.masterKey", "hn-local-master-key");
    /**
     * The classes that purgeAll empties. A class left off this list keeps its rows between purges.
     */
    static final String[] CLASSES = {"HospitalTableV2", "ambulance", "RawClinic", "RawDoctor",
            "SpecialityLookup", "DailyTips", "News"};

    public static void purgeAll() {
        for (String className : CLASSES) {
            // Purges one class at a time. A failure on any class throws and skips the remaining
            // ones.
            request("DELETE", "/purge/" + className, null);
        }
    }

    /** Creates a row from JSON text (single quotes allowed) and returns its objectId. */
    public static String create(String className, String json) {
        try {
            // org.json accepts single-quoted text, and toString sends the server standard
            // double-quoted JSON. A malformed string throws JSONException, which is wrapped in a
            // RuntimeException.
            return new JSONObject(request("POST", "/classes/" + className, new JSONObject(json).toString()))
                    .getString("objectId");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void update(String className, String objectId, String json) {
        try {
            request("PUT", "/classes/" + className + "/" + objectId, new JSONObject(json).toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A Parse date field value for the given time. */
    public static String date(Date date) {
        // Formats in UTC with milliseconds and a literal Z, whatever the device's time zone. For
        // example, an instant at 10:00 UTC gives an iso string ending in T10:00:00.000Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Returns single-quoted JSON, meant to be concatenated into the text passed to create or
        // update.
        return "{'__type':'Date','iso':'" + format.format(date) + "'}";
    }

    private static String request(String method, String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(URL + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
            connection.setRequestProperty("X-Parse-Master-Key", MASTER_KEY);
            connection.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            // An error response's body comes from the error stream. Either stream may be null, and
            // the read loop allows for that.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, so the loop stops on any value that is not above
            // zero.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            if (status >= 400) {
                throw new IllegalStateException(method + " " + path + ": " + status + " " + text);
            }
            // Returns the response body, which create parses for objectId.
            return text.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
