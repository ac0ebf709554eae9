/*
 * Switches the app between back-end environments keyed "rct" and "preprod" by storing an override
 * file, liveAppConfig.json, in the private files directory. setEnv picks the gateway URLs for the
 * environment, fetches the dynamic config from the API, writes a JSON with the API URL, graph URL,
 * SSO list and app studio id, and then restarts. resetEnv deletes the file and restarts. A restart
 * first wipes shared preferences, cache, files, databases and Realm, sparing files named
 * liveAppConfig.json, then relaunches the launcher activity and ends the process.
 */
package com.talmelin.core.utils.liveapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.utils.StringUtils;

import io.realm.Realm;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveAppManager {
    /**
     * Handles the same env cases as getHapiUrl, so once setEnv has passed its null check this
     * never returns null.
     */
    private static String getDbnUrl2(String env) {
        if (env.equals("rct")) {
            return isCenEnvironment(env)
                ? "https://graph-alpha-test.example/graphql"
                : "https://graph-beta-test.example/graphql";
        } else if (env.equals("preprod")) {
            return isCenEnvironment(env)
                ? "https://graph-alpha-pre.example/graphql"
                : "https://graph-beta-pre.example/graphql";
        }
        return null;
    }

    /**
     * An unknown env returns null, and setEnv treats that as the signal to do nothing.
     */
    private static String getHapiUrl(String env) {
        if (env.equals("rct")) {
            return isCenEnvironment(env) ? "https://api-alpha-test.example/" : "https://api-beta-test.example";
        } else if (env.equals("preprod")) {
            return isCenEnvironment(env) ? "https://api-alpha-pre.example/" : "https://api-beta-pre.example";
        }
        return null;
    }

    // The environment argument is not used; the decision comes from the current app config.
    private static boolean isCenEnvironment(String env) {
        return ConfigManager.getInstance().getConfigApp().getDbnUrl().contains("cen-gateway");
    }

    private interface ConfigCallback {
        void onConfigLoaded(String config);
    }

    /**
     * Returns everything after "liveapprct/" or "liveapppreprod/". For example,
     * ".../liveapprct/abc/1" gives "abc/1", because the greedy (.+) runs to the end. With no match
     * it returns an empty string, which setEnv treats as "use the default id".
     */
    public static String extractAppId(String url) {
        Pattern pattern = Pattern.compile("(liveapprct|liveapppreprod)/(.+)");
        Matcher matcher = pattern.matcher(url);

        if (matcher.find()) return matcher.group(2);
        return "";
    }

    public static ConfigApp getConfigApp(Context activity) {
        Log.d("LiveAppUtils", "LiveApp Config loaded!");
        // When the file is missing, readFromFile returns null, and that null is passed to
        // ConfigApp.fromJson. The log line is written before the read, whatever the outcome.
        return ConfigApp.fromJson(FileHelper.readFromFile(activity, "liveAppConfig.json"));
    }

    public static boolean isLiveAppEnabled(Context context) {
        return FileHelper.fileExists(context, "liveAppConfig.json");
    }

    public static void resetEnv(Activity activity) {
        Toast.makeText(activity, "The application will restart in a few seconds...", Toast.LENGTH_SHORT).show();

        // Deleting the file before the restart means the next launch finds no override; the wipe
        // in restartApp would otherwise keep it.
        FileHelper.deleteFile(activity, "liveAppConfig.json");
        restartApp(activity);
    }

    /**
     * Data is wiped synchronously first. After 500 ms on the calling thread's Looper, the launcher
     * intent is started with NEW_TASK and CLEAR_TASK, every activity of the task is finished, and
     * the process is killed so no in-memory state survives.
     */
    public static void restartApp(Activity activity) {
        clearAppData(activity);
        Intent restartIntent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        
        if (restartIntent != null) restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        new Handler().postDelayed(() -> {
            activity.startActivity(restartIntent);
            activity.finishAffinity();
            System.exit(0);
        }, 500);
    }

    /**
     * The app studio id is resolved before the env check. The restart runs in the callback whether
     * or not a config arrived, so a failed fetch restarts without changing the saved file.
     */
    public static void setEnv(Activity activity, String env, String appId) {
        String bookAppId = appId.isEmpty() ? getDefaultAppStudioId(env) : appId;
        String url = getHapiUrl(env);

        if (url == null) return;

        Toast.makeText(activity, "The application will restart in a few seconds...", Toast.LENGTH_SHORT).show();
        fetchDynamicConfig(url, bookAppId, config -> {
            if (config != null) {
                Log.d("LiveAppUtils", "New config: " + config);
                ConfigApp app = ConfigApp.fromJson(config);

                StringBuilder jsonBuilder = new StringBuilder();
                // Example for one SSO and id "42": {"hapiURL":"<api url>","dbnURL":"<graph
                // url>","ssos":[...],"appStudio_id":"42"}.
                jsonBuilder.append(String.format("{\"hapiURL\":\"%s\",\"dbnURL\":\"%s\"", url, getDbnUrl2(env)));
                // Gson serializes the fetched SSO list as a JSON array, and the key is left out
                // when that list is empty.
                if (app.ssos.size() > 0) jsonBuilder.append(String.format(",\"ssos\":%s", new Gson().toJson(app.ssos)));
                // The key is left out when the id is null or blank, for example when the current
                // config supplies no app studio id.
                if (!StringUtils.isBlank(bookAppId)) jsonBuilder.append(String.format(",\"appStudio_id\":\"%s\"", bookAppId));
                jsonBuilder.append("}");

                FileHelper.saveToFile(activity, "liveAppConfig.json", jsonBuilder.toString());
            }
            restartApp(activity);
        });
    }

    /**
     * An exception from one step skips the steps after it. For example, if deleting files throws,
     * databases and Realm are left as they are.
     */
    private static void clearAppData(Activity activity) {
        try {
            clearSharedPrefs(activity);
            deleteRecursively(activity.getCacheDir());
            deleteRecursively(activity.getFilesDir());
            deleteRecursively(new File(activity.getApplicationInfo().dataDir + "/databases"));
            clearRealm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In a cen-gateway setup each env maps to its own fixed id. Otherwise the id from the
     * currently loaded config is reused for either env.
     */
    private static String getDefaultAppStudioId(String env) {
        if (isCenEnvironment(env)) {
            if (env.equals("rct")) return "YOUR_RCT_APP_STUDIO_ID";
            if (env.equals("preprod")) return "YOUR_PREPROD_APP_STUDIO_ID";
            return null;
        } else {
            return ConfigManager.getInstance().getConfigApp().getAppStudioId();
        }
    }

    private static void clearRealm() {
        // Removes every object of the default Realm in one transaction, then closes the instance
        // obtained here.
        Realm realm = Realm.getDefaultInstance();
        
        realm.executeTransaction(r -> {
            r.deleteAll();
        });

        realm.close();
    }

    // Deletes a file or directory tree, keeping the live app config file.
    private static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (String child : children) {
                // A directory that still holds the config file cannot be deleted, so for the files
                // directory the final delete returns false, and clearAppData ignores that result.
                // A failed child stops the walk at that point.
                if (child.equals("liveAppConfig.json")) continue;
                boolean success = deleteRecursively(new File(file, child));
                if (!success) return false;
            }
            return file.delete();
        } else if (file != null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * Unlike deleteRecursively, this does not spare liveAppConfig.json. It leaves the shared_prefs
     * directory itself in place and does not descend into subdirectories.
     */
    private static void clearSharedPrefs(Activity activity) {
        try {
            File sharedPrefsDir = new File(activity.getApplicationInfo().dataDir, "shared_prefs");
            if (sharedPrefsDir.exists() && sharedPrefsDir.isDirectory()) {
                String[] children = sharedPrefsDir.list();
                if (children != null) {
                    for (String child : children) {
                        new File(sharedPrefsDir, child).delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapts APICallback to ConfigCallback: an error becomes a null config, and on success the raw
     * response is cast to String and passed through, so a non-String response throws
     * ClassCastException.
     */
    private static void fetchDynamicConfig(String baseUrl, String appStudioId, ConfigCallback callback) {
        APIServiceV2 apiService = new APIServiceV2(baseUrl);
        apiService.getDynamicConfig(new APICallback() {
            @Override
            public void onError(APIError error) {
                if (callback != null) callback.onConfigLoaded(null);
            }

            @Override
            public void onSuccess(APIResponse response) {
                String responseData = (String) response.getResponse();
                if (callback != null) callback.onConfigLoaded(responseData);
            }
        }, appStudioId);
    }
}
