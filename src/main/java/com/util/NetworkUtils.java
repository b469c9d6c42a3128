/*
 * Two network helpers: a connectivity check through ConnectivityManager, and a blocking GET that
 * reads the whole body into a string and turns any failure into null. The GET does network I/O on
 * the calling thread, so it has to run off Android's main thread.
 */
package com.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    /**
     * True only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The body of a GET on url as UTF-8 text, or null when the request fails.
     */
    public static String getJsonFromUrl(String url) {
        try {
            // A fresh HttpURLConnection does a GET by default, with no timeouts set here.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getInputStream throws for an error status such as 404, so such answers end in the
            // catch and return null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream; each chunk of up to 4096 bytes is appended, so
                // a body of any length is collected.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            } finally {
                // try-with-resources has closed the stream before this finally runs, so disconnect
                // comes last.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
