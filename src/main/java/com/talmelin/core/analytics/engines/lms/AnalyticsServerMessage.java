/*
 * Helpers for posting analytics JSON to the server. isOnline reports connectivity, but only while
 * a user is logged in. performRequest POSTs a body and retries up to three times, and readResponse
 * collects the reply text for it. Authentication depends on the app config's JWT flag: the user
 * token is sent as an aptoken query parameter when JWT is off, and as a Bearer header when it is
 * on.
 */
package com.talmelin.core.analytics.engines.lms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.utils.ApplicationUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class AnalyticsServerMessage {

    private String readResponse(HttpURLConnection connection) throws IOException {

        InputStream is;
        // A 200 reply is read from the input stream and any other code from the error stream,
        // which carries the server's error body.
        if (connection.getResponseCode() == 200) {
            is = connection.getInputStream();
        } else {
            is = connection.getErrorStream();
        }

        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder out = new StringBuilder();
        String line;
        // Lines are joined without separators, so a reply of "a\nb" is returned as "ab".
        while ((line = br.readLine()) != null) {
            out.append(line);
        }
        br.close();
        String response = out.toString();
        return response;
    }

    public boolean isOnline(Context ctx) {
        // If not logged no network status
        if (!UsersManager.getInstance().hasLoggedUser()){
            return false;
        }

        // If the connectivity can't be checked we assume that the user is online
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // A network that is connecting counts as online; a null active network counts as
            // offline.
            boolean isOnline = networkInfo != null && networkInfo.isConnectedOrConnecting();
            if(AnalyticsConfig.DEBUG) {
                Log.d(AnalyticsAPI.TAG, "ConnectivityManager says we " + (isOnline ? "are" : "are not") + " online");
            }
            return isOnline;
        } catch (SecurityException e) {
            // missing permission to check network status, assuming online
            Log.d(AnalyticsAPI.TAG, "Don't have permission to check connectivity, assuming online");
        }
        return true;
    }

    public byte[] performRequest(String endpointUrl, String body) throws IOException {

        byte[] response = null;

        // Logged before the token is appended so that it never reaches the logs
        Log.d(AnalyticsAPI.TAG, "Attempting request to " + endpointUrl);

        // With JWT enabled, the token goes in the Authorization header below instead of the URL.
        if (!ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            endpointUrl += "?aptoken=" + UsersManager.getInstance().getUserToken();
        }

        // The loop stops at the first 200 reply. Each non-200 reply or exception uses one attempt,
        // and the next attempt starts immediately.
        int maxAttempts = 3;
        int attemps = 0;
        boolean success = false;

        while (attemps < maxAttempts && !success) {
            try {
                URL url = new URL(endpointUrl);
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setRequestMethod("POST");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("Content-Type", "application/json");
                // The client name tells the server which auth mode is in use: "android" for JWT,
                // "android-legacy" for the query token.
                conn.setRequestProperty("x-gt-client-name", ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? "android" : "android-legacy");
                conn.setRequestProperty("x-gt-client-version", Integer.toString(ApplicationUtils.getVersionCode()));

                // No Authorization header is sent when the token is null, even with JWT enabled.
                if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled() && UsersManager.getInstance().getUserToken() != null) {
                    conn.setRequestProperty("Authorization","Bearer "+UsersManager.getInstance().getUserToken());
                }

                // Redirects are not followed, so a 3xx reply is not 200 and uses up an attempt.
                conn.setInstanceFollowRedirects(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.connect();
                OutputStream os = conn.getOutputStream();
                PrintWriter pw = new PrintWriter(new OutputStreamWriter(os));
                pw.write(body);
                pw.close();

                int code = conn.getResponseCode();
                String out = readResponse(conn);
                Log.d(AnalyticsAPI.TAG, "POST Response : " + code + " " + out);
                // This is overwritten on each attempt that gets a reply. After the loop it holds
                // the last reply's body even if it was not 200, and null if every attempt threw.
                response = out.getBytes();
                if (code == 200) {
                    success = true;
                } else {
                    attemps++;
                }
            } catch (Exception e) {
                // Any exception counts as an attempt, including a malformed URL, which then fails
                // all three attempts the same way.
                attemps++;
                Log.e(AnalyticsAPI.TAG, "exception : " + e);
            }
        }

        return response;
    }
}
