/*
 * Sends HTTP POST requests and checks whether uploads are possible. isOnline first requires a
 * logged-in user and then asks ConnectivityManager, assuming online if permission is refused.
 * performRequest sends the user token as a query parameter or as a Bearer header, depending on
 * whether JWT is enabled in the app config. It retries up to three times until the server answers
 * 200.
 */
package com.talmelin.core.analytics.engines.gt;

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

/**
 * Holds no state, so each instance works on its own.
 */
public class AnalyticsServerMessage {

    /**
     * Read an http response into a string
     */
    private String readResponse(HttpURLConnection connection) throws IOException {
        InputStream response;
        // A non-200 answer is read from the error stream, so the caller still gets the server's
        // error body.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            response = connection.getErrorStream();
        } else {
            response = connection.getInputStream();
        }

        InputStreamReader input = new InputStreamReader(response);
        BufferedReader reader = new BufferedReader(input);
        StringBuilder sb = new StringBuilder();

        // Lines are joined with no separator: a body "a\nb" comes back as "ab".
        while (true) {
            String line = reader.readLine();
            if (null == line) {
                break;
            }
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Check whether this system believes it is capable of contacting
     * external services.
     * <p>
     * If we aren't allowed to check, we will assume that we are online.
     *
     * @return True if the device should be able to reach external servers.
     */
    public boolean isOnline(Context context) {
        // Starts true so that the SecurityException path reports online.
        boolean isOnline = true;

        // With no logged-in user this reports offline even on a working network, which holds every
        // flush back.
        if (!UsersManager.getInstance().hasLoggedUser()) {
            return false;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            isOnline = netInfo != null && netInfo.isConnectedOrConnecting();
            Log.d(AnalyticsAPI.TAG, "ConnectivityManager says we " + (isOnline ? "are" : "are not") + " online");
        } catch (SecurityException e) {
            //  No ACCESS_NETWORK_STATE permission, so we can't tell if we're offline.
            Log.d(AnalyticsAPI.TAG, "Don't have permission to check connectivity, assuming online");
        }
        return isOnline;
    }

    public byte[] performRequest(String endpointUrl, String postBody) throws IOException {
        HttpURLConnection connection = null;
        byte[] response = null;

        // Logged before the token is appended so the token never reaches the log
        Log.d(AnalyticsAPI.TAG, "Attempting request to " + endpointUrl);

        if (!ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            // Without JWT the token goes in the aptoken query parameter; with JWT it is sent only
            // in the Authorization header below.
            endpointUrl += "?aptoken=" + UsersManager.getInstance().getUserToken();
        }

        // Try sending events up to 3 times
        final int minTries = 3;

        int tries = 0;
        boolean succeeded = false;
        // A 500 then a 200 stops after two tries and returns the second body; if all three tries
        // throw, null is returned.
        while (tries < minTries && !succeeded) {
            tries++;
            try {
                final URL url = new URL(endpointUrl);
                // Each try opens a new connection, wrapped by Firebase Performance monitoring.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("Content-Type", "application/json");

                connection.setRequestProperty("x-gt-client-name", ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? "android" : "android-legacy");
                connection.setRequestProperty("x-gt-client-version", Integer.toString(ApplicationUtils.getVersionCode()));
                connection.setRequestProperty("x-gt-workspace-id", ConfigManager.getInstance().getConfigApp().getWorkspaceId());
                connection.setRequestProperty("x-gt-distribution-channel-id", ConfigManager.getInstance().getConfigApp().getAppStudioId());

                if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled() && UsersManager.getInstance().getUserToken() != null) {
                    connection.setRequestProperty("Authorization", "Bearer " + UsersManager.getInstance().getUserToken());
                }

                // Redirects are not followed, so a 3xx counts as a failed try and is retried.
                connection.setInstanceFollowRedirects(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.connect();

                final OutputStream os = connection.getOutputStream();
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(os));
                writer.write(postBody);
                // Closing the writer flushes the body before the response code is read.
                writer.close();

                final int responseCode = connection.getResponseCode();
                final String responseBody = readResponse(connection);

                Log.d(AnalyticsAPI.TAG, "POST Response : " + responseCode + " " + responseBody);

                // Set on every try that reads a body, so after three failures the last error body
                // is returned.
                response = responseBody.getBytes();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    succeeded = true;
                }
            } catch (final Exception e) {
                // The exception is only logged; the loop goes on to the next try.
                Log.e(AnalyticsAPI.TAG, "exception : " + e);
            }
        }
        return response;
    }
}
