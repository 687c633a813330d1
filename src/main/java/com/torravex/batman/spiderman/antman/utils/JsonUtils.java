/*
 * Static helpers that fetch a URL's body as text, report whether any network connection is up, and
 * test whether a string parses as a JSON object or array. The helpers share no state and can be
 * called in any order.
 */
package com.torravex.batman.spiderman.antman.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private Context _context;

    public JsonUtils(Context context) {
        _context = context;
    }

    /**
     * Returns the body only for HTTP 200. Any other status, or any exception, yields null, so
     * callers must check for null. The finally block always releases the connection.
     */
    public static String getJSONString(String url) {
        HttpURLConnection linkConnection = null;
        String jsonString = null;
        try {
            URL linkurl = new URL(url);
            linkConnection = (HttpURLConnection) linkurl.openConnection();
            int responseCode = linkConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream linkinStream = linkConnection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int j;
                // Copies the stream one byte at a time into the in-memory buffer until read()
                // signals end of stream with -1.
                while ((j = linkinStream.read()) != -1) {
                    baos.write(j);
                }
                byte[] data = baos.toByteArray();
                // The String(byte[]) constructor decodes with the platform default charset.
                jsonString = new String(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (linkConnection != null) {
                linkConnection.disconnect();
            }
        }

        return jsonString;
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // From API 21 this loops over every Network and returns true at the first one in CONNECTED
        // state. getNetworkInfo can return null for a network that is no longer known, hence the
        // null check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Network[] networks = connectivity.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivity.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        }else {
            // Before API 21, it scans the legacy getAllNetworkInfo array instead, guarding against
            // a null manager and a null array.
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tries an object first, then an array. For example, "[1,2]" fails as an object but parses as
     * an array, so it returns true. "abc" fails both and returns false.
     */
    public static boolean isJSONValid(String JsonData) {
        try {
            new JSONObject(JsonData);
        } catch (JSONException ex) {
            try {
                new JSONArray(JsonData);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;

    }
}
