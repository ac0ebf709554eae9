/*
 * Gathers static helpers that share little state: a version code a host can override, an
 * installation id kept in shared preferences, and a main-thread Handler made on first use.
 * Environment detection reads the API URLs from ConfigManager's app config and maps their host
 * names to a label. Restarting goes through EventsManager's bus. The network, mail and URL helpers
 * call platform services directly and treat a null context or missing service as no result.
 */
package com.talmelin.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;

import androidx.core.content.pm.PackageInfoCompat;

import com.talmelin.core.BaseApplication;
import com.talmelin.core.SDKManager;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.events.app.RestartAppEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * Application-wide helpers: version and name of the app, network state, restart of the app,
 * links and mails, and the main thread.
 */
public class ApplicationUtils {

    private static final String TAG = "ApplicationUtils";

    /**
     * Preferences file and key that store the installation id.
     */
    private static final String PREFS_NAME = "ApplicationUtils";
    private static final String PREF_UUID = "uuid";

    /**
     * Version code given by an SDK host app; 0 means the version code of the installed package.
     */
    private static int version;

    /**
     * Made on first use, so that loading this class needs no main looper.
     */
    private static Handler mainHandler;

    /**
     * Name of the backend environment the app talks to, from the host of its API URLs: "local" for
     * a server on this device, "rct" for a test server, "preprod" for a pre-production server, and
     * an empty string for production.
     */
    public static String detectEnvironment() {
        ConfigApp config = ConfigManager.getInstance().getConfigApp();
        if (config == null) {
            return "";
        }
        // The first URL whose host names an environment wins; the second is read only when the
        // first gives production.
        String environment = environmentOf(config.getHapiUrl());
        if (environment.isEmpty()) {
            environment = environmentOf(config.getDbnUrl());
        }
        return environment;
    }

    private static String environmentOf(String url) {
        if (StringUtils.isBlank(url)) {
            return "";
        }
        // A URL without a scheme can parse with no host, which counts as production.
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return "";
        }
        // Lower-cased in a fixed locale so the match does not depend on the device language.
        host = host.toLowerCase(Locale.US);
        if (host.equals("localhost") || host.startsWith("127.") || host.equals("10.0.2.2") || host.equals("::1")) {
            return "local";
        }
        // The host is split at dots and dashes and matched by whole parts in order, so a part
        // staging matches while a part contest does not match test.
        for (String part : host.split("[.-]")) {
            switch (part) {
                case "rct":
                case "test":
                case "staging":
                    return "rct";
                case "pre":
                case "preprod":
                    return "preprod";
            }
        }
        return "";
    }

    /**
     * The label of the application, as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Identifier of this installation: made once at random and kept in the app's preferences, so
     * it stays the same until the app data is cleared.
     */
    public static String getUUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Always opened through the application context, so every caller shares the one
        // preferences file.
        String uuid = prefs.getString(PREF_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply saves in the background; the in-memory preferences hold the new id at once.
            prefs.edit().putString(PREF_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * Version name of the installed app, or null when it cannot be read.
     */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : null;
    }

    /**
     * Version code of the app: the one given with setVersion, otherwise the installed package's.
     * Returns 0 before the application is created.
     */
    public static int getVersionCode() {
        // Only a positive override counts, so setVersion(0) goes back to the package's version
        // code.
        if (version > 0) {
            return version;
        }
        PackageInfo info = getPackageInfo(BaseApplication.getInstance());
        // The long version code is cast to int, keeping its low 32 bits.
        return info != null ? (int) PackageInfoCompat.getLongVersionCode(info) : 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failure is logged and given as null, which the callers turn into null or 0.
            Log.e(TAG, "Package info not found: " + e.getMessage());
            return null;
        }
    }

    /**
     * Lets an app that embeds this SDK report its own version code.
     */
    public static void setVersion(int versionCode) {
        version = versionCode;
    }

    /**
     * Asks SDKManager's restart rule whether this screen was opened without the app having been
     * started through the splash screen (after the process was restored, for example).
     */
    public static boolean needRestartApp(Activity activity) {
        return SDKManager.getInstance().needRestartApp(activity);
    }

    /**
     * Restarts the app from the splash screen: the application opens it on a fresh stack when it
     * receives the RestartAppEvent, and the given screen is closed.
     */
    public static void initiateRestartApp(Activity activity) {
        Log.d(TAG, "initiateRestartApp " + activity);
        EventsManager.getEventBus().post(new RestartAppEvent(activity));
        activity.finish();
    }

    /**
     * True when a network connection is up.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the connection that is up goes through Wi-Fi.
     */
    public static boolean isWiFiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Only TYPE_WIFI counts, so any other connection type returns false.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which both callers read as not connected.
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }

    /**
     * True when the whole text is one email address.
     */
    public static boolean isEmailValid(String email) {
        return EmailUtils.isValidEmail(email);
    }

    /**
     * True when the text is an http or https web address.
     */
    public static boolean isWebURLValid(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        String value = url.trim();
        String lower = value.toLowerCase(Locale.US);
        return (lower.startsWith("http://") || lower.startsWith("https://")) && Patterns.WEB_URL.matcher(value).matches();
    }

    /**
     * Opens the user's mail app on a new mail. Null or blank addresses are left out; subject and
     * body may be null.
     */
    public static void mailTo(Context context, String[] tos, String[] ccs, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps; the addresses go
        // in extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // The to list is always set, even when empty, while cc is added only when some address
        // remains.
        intent.putExtra(Intent.EXTRA_EMAIL, nonBlank(tos));
        String[] cc = nonBlank(ccs);
        if (cc.length > 0) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No mail app: " + e.getMessage());
        }
    }

    private static String[] nonBlank(String[] values) {
        ArrayList<String> result = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                if (!StringUtils.isBlank(value)) {
                    // Kept addresses are trimmed of surrounding spaces.
                    result.add(value.trim());
                }
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * Fills every field of target that is null with the value of the same field in source, for
     * the fields of clazz and its superclasses. Static fields are left alone.
     */
    public static <T> void mergeObject(T target, T source, Class<T> clazz) {
        if (target == null || source == null) {
            return;
        }
        // Walks from clazz up to, but not including, Object; fields declared only in subclasses of
        // clazz are not visited.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Synthetic fields are skipped along with static ones.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    // Only null fields of target are filled, so primitive fields, which read as
                    // boxed values that are never null, are never copied.
                    field.setAccessible(true);
                    if (field.get(target) == null) {
                        Object value = field.get(source);
                        if (value != null) {
                            field.set(target, value);
                        }
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read or set is logged and skipped; the remaining
                    // fields are still merged.
                    Log.w(TAG, "mergeObject: " + field.getName() + " " + e.getMessage());
                }
            }
        }
    }

    /**
     * Runs the task on the main thread: at once when called from it, otherwise as soon as the
     * main thread is free.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // The lock keeps two threads calling at the same time from each making a Handler.
            synchronized (ApplicationUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            // The task runs after any messages already waiting on the main thread.
            mainHandler.post(runnable);
        }
    }
}
