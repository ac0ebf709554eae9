/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
 * serves. Only the members the app calls. Defaults come from the app's XML resource; the "remote"
 * template comes from this machine, never from a server: FirebaseRemoteConfig.setRemoteTemplate(map)
 * in a test or a run, or the JSON file named by the system property firebase.remoteconfig.template.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Three sets of values, as in the real client: defaults (setDefaultsAsync), fetched (fetch), and
 * active (activate copies the fetched set). getString gives the active value, else the default,
 * else "". A fetch reads the remote template unless the last fetch is younger than the interval;
 * publishing a new template through setRemoteTemplate ends that wait, as a real-time update does.
 */
public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    /**
     * System property naming a JSON file (an object of key to value) that holds the remote template.
     */
    public static final String TEMPLATE_FILE_PROPERTY = "firebase.remoteconfig.template";

    private static FirebaseRemoteConfig instance;
    private static Map<String, String> publishedTemplate;
    private static long templateVersion = 0;

    private final Context context;
    private final FirebaseApp app;
    private long minimumFetchIntervalInSeconds = FirebaseRemoteConfigSettings.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private long fetchedAtMillis = -1;
    private long fetchedTemplateVersion = -1;
    /**
     * Counts the fetches that got a template; activate compares it with the one it activated.
     */
    private long fetchSerial = 0;
    private long activatedFetchSerial = 0;
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
        this.context = app.getApplicationContext();
    }

    /**
     * The instance of the default FirebaseApp; throws IllegalStateException while FirebaseApp is
     * not initialised, like the real one.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /**
     * Publishes the remote template that the next fetch gets (null: no template published, the
     * property's file is read instead).
     */
    public static synchronized void setRemoteTemplate(Map<String, String> template) {
        publishedTemplate = template != null ? new HashMap<>(template) : null;
        templateVersion++;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.minimumFetchIntervalInSeconds = settings.getMinimumFetchIntervalInSeconds();
        return Tasks.forResult(null);
    }

    /**
     * Reads the defaults from an XML resource: a defaultsMap of entry elements, each with a key
     * and a value.
     */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            parsed.put(key, value != null ? value : DEFAULT_VALUE_FOR_STRING);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(parsed);
        return Tasks.forResult(null);
    }

    /**
     * Gets the remote template into the fetched set, unless the last fetch is younger than
     * minimumFetchIntervalInSeconds and no new template was published since. Fails when the
     * template file cannot be read.
     */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        long now = System.currentTimeMillis();
        synchronized (FirebaseRemoteConfig.class) {
            if (fetched != null && fetchedTemplateVersion == templateVersion
                    && now - fetchedAtMillis < minimumFetchIntervalInSeconds * 1000L) {
                return Tasks.forResult(null);
            }
            try {
                fetched = readTemplate();
            } catch (Exception e) {
                // A failed read gives a plain Exception with the cause attached; the real client
                // fails its fetch with a FirebaseRemoteConfigException subtype.
                return Tasks.forException(new Exception("Remote Config template could not be read", e));
            }
            fetchedTemplateVersion = templateVersion;
        }
        fetchedAtMillis = now;
        fetchSerial++;
        return Tasks.forResult(null);
    }

    private static Map<String, String> readTemplate() throws Exception {
        if (publishedTemplate != null) {
            return new HashMap<>(publishedTemplate);
        }
        Map<String, String> template = new HashMap<>();
        String path = System.getProperty(TEMPLATE_FILE_PROPERTY);
        if (path != null && !path.isEmpty()) {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                template.put(key, json.get(key).toString());
            }
        }
        return template;
    }

    /**
     * Makes the fetched set active; the result is true when it was newer than the active one.
     */
    public synchronized Task<Boolean> activate() {
        if (fetched == null || fetchSerial == activatedFetchSerial) {
            return Tasks.forResult(false);
        }
        active = new HashMap<>(fetched);
        activatedFetchSerial = fetchSerial;
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
