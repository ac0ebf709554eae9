package com.talmelin.core.dictionary.wiktionary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleWikiHelper {
    /**
     * Memory recycled to write and read content to WikiMedia API
     */
    private final static byte[] readBuffer = new byte[512];

    /**
     * User-Agent to be used when making any requests to the WikiMedia API.
     */
    private static String userAgent;

    /**
     * Exception class for problems communicating with the WikiMedia API.
     */
    public static class ApiException extends Exception {
        public ApiException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public ApiException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Exception class for any format problems on a WikiMedia API response.
     */
    public static class ParseException extends Exception {
        public ParseException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    /**
     * Prepares the User-Agent string to use when making requests to the WikiMedia API.
     * Context is needed to check for version and package name.
     *
     * @param context Context reference to obtain package information
     */
    public static void prepareUserAgent(Context context) {
        try {
            // Read package name and version number from manifest
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Yields, for example, "com.example.app/1.2 (Linux; Android)"; on
            // NameNotFoundException userAgent keeps its previous value, possibly null.
            userAgent = String.format("%1$s/%2$s (Linux; Android)", info.packageName, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SimpleWikiHelper", "Couldn't find package information in PackageManager", e);
        }
    }

    /**
     * Requests content for a page title on Wiktionary API.
     *
     * @param wikiLangCode - the language in which you want to look the page title.
     * @param pageTitle    - the page title to look for.
     * @return The html content to display
     */
    public static String getPageContent(String wikiLangCode, String pageTitle) throws ApiException, ParseException {

        //replace spaces and other special chars by valid url chars
        pageTitle = Uri.encode(pageTitle);
        //API only accepts lowercase
        pageTitle = pageTitle.toLowerCase(Locale.ROOT);

        // The title is URL-encoded, then lower-cased; lower-casing after encoding also changes the
        // hex digits of percent escapes, for example %C3%A9 becomes %c3%a9.
        String urlRequest = String.format("https://%s.wiktionary.org/w/api.php?action=query&prop=revisions&titles=%s&prop=extracts&format=json", wikiLangCode, pageTitle);
        // Throws ApiException if prepareUserAgent has not set a User-Agent or the network fails;
        // only JSON problems are turned into an empty result.
        String resultString = getUrlContent(urlRequest);

        // Parse the response using JSON
        try {
            // Drill into the JSON response to find the content body
            JSONObject resultObject = new JSONObject(resultString);
            JSONObject queryObject = resultObject.getJSONObject("query");
            JSONObject pagesObject = queryObject.getJSONObject("pages");
            // Only the first key under "pages" is read, so the request is expected to name a
            // single title.
            String key = pagesObject.keys().next();
            if (key != "-1") {
                JSONObject pageObject = pagesObject.getJSONObject(key);
                return pageObject.getString("extract");
            }
        } catch (JSONException e) {
            // Missing "query", "pages" or "extract" fields, or a body that is not JSON, give an
            // empty string, which callers treat as "not found".
            return "";
        }
        return "";
    }

    /**
     * Requests the URL to the WikiMedia API and gets the response content.
     *
     * @param urlString The string to the request the content
     * @return A String containing the content of the response
     */
    protected static synchronized String getUrlContent(String urlString) throws ApiException {
        // prepareUserAgent must run first; if it failed to read package info, userAgent stays null
        // and every request fails here.
        if (userAgent == null) {
            throw new ApiException("User-Agent string must be prepared");
        }
        // Create client and set our specific user-agent string
        HttpURLConnection connection;
        URL url;
        try {
            url = new URL(urlString);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        } catch (IOException e) {
            throw new ApiException("Problem communicating with API", e);
        }
        // Set before getInputStream, which sends the request; request headers cannot be changed
        // once it is sent.
        connection.setRequestProperty("User-Agent", userAgent);
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // Read response into a buffered stream
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            int readBytes;
            while ((readBytes = inputStream.read(readBuffer)) != -1) {
                content.write(readBuffer, 0, readBytes);
            }
            return content.toString();
        } catch (IOException e) {
            throw new ApiException("Problem communicating with API", e);
        } finally {
            // Runs on success and on failure, so the connection is released even when reading
            // throws.
            connection.disconnect();
        }
    }

}
