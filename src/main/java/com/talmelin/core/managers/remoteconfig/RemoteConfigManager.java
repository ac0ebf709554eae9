/*
 * Wraps an optional remote config engine and decodes its string parameters with Gson into
 * communication, maintenance and app-update models. Communication and maintenance parameters are
 * filtered by app id and user id targeting. App-update checks parse build strings as integers and
 * compare them with the installed version code. Two flags, set from outside, gate the display
 * checks. Communication dismissals are stored in and read from the "UserPreferences" database
 * manager. Until setEngine is called, reads return null and fetch reports failure.
 */
package com.talmelin.core.managers.remoteconfig;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.HashMap;

/**
 * Eagerly created singleton; every method tolerates a missing engine.
 */
public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    /**
     * Null until setEngine; each reader checks it before use.
     */
    private IRemoteConfigEngine engine;
    /**
     * Both flags default to false, so the shouldDisplay methods return false until the matching
     * needToDisplay setter passes true.
     */
    private boolean displayCommunication;
    private boolean displayAppUpdate;

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    /**
     * Only stores the reference; init is not called on the engine here.
     */
    public void setEngine(IRemoteConfigEngine engine) {
        this.engine = engine;
    }

    public String getRemoteConfig(String key) {
        if (engine != null) {
            return engine.getString(key);
        } else {
            return null;
        }
    }

    public IRemoteConfigEngine getEngine() {
        return engine;
    }

    // Returns null when the parameter is not targeted at this app or at the current user
    private RemoteConfigParameter parseParameter(String parameterKey) {
        if(engine == null){
            return null;
        }
        final String parameterString = engine.getString(parameterKey);
        RemoteConfigParameter parameter;
        try {
            // JSON that decodes to null is passed through as null by the return below.
            parameter = new Gson().fromJson(parameterString, RemoteConfigParameter.class);
            if(parameter != null && parameter.target != null){
                // A target with no appId is rejected, while a parameter with no target at all
                // reaches everyone. Example: target appId "A" with studio id "B" returns null.
                if(parameter.target.appId == null || (parameter.target.appId != null && !ConfigManager.getInstance().getConfigApp().getAppStudioId().equals(parameter.target.appId))){
                    return null;
                }
                // An absent or empty userIds list means every user; a non-empty list must contain
                // the current user id.
                if(parameter.target.userId != null && parameter.target.userId.size() > 0 && !parameter.target.userId.contains(UsersManager.getInstance().getUserId())){
                    return null;
                }
            }
            return parameter;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The JSON is parsed again on every call, so each check below does its own decode.
     */
    public RemoteConfigParameterAppUpdate getAppUpdate() {
        if(engine == null){
            return null;
        }
        final String parameterString = engine.getString("appUpdate");
        RemoteConfigParameterAppUpdate appUpdate;
        try {
            // Gson returns null for a null or empty string, which callers below check for.
            appUpdate = new Gson().fromJson(parameterString, RemoteConfigParameterAppUpdate.class);
            return appUpdate;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Example: appBuild "42" with version code 40 gives true, and "42" with 42 gives false. A
     * non-numeric value such as "4.2" throws NumberFormatException and counts as no update.
     */
    public boolean isUpdateAvailable(){
        final RemoteConfigParameterAppUpdate appUpdate = this.getAppUpdate();
        boolean isAvailable = false;
        if(appUpdate != null && appUpdate.getAppBuild() != null) {
            try {
                int serverVersion = Integer.parseInt(appUpdate.getAppBuild());
                if (ApplicationUtils.getVersionCode() < serverVersion) {
                    isAvailable = true;
                }
            } catch (NumberFormatException e) {
                isAvailable = false;
            }
        }

        return isAvailable;
    }

    /**
     * Same rule as isUpdateAvailable but reads minBuildRequired. An installed version equal to the
     * minimum is not forced to update.
     */
    public boolean isUpdateRequired(){
        final RemoteConfigParameterAppUpdate appUpdate = this.getAppUpdate();
        boolean isUpdateRequired = false;
        if(appUpdate != null && appUpdate.getMinBuildRequired() != null) {
            try {
                int serverVersion = Integer.parseInt(appUpdate.getMinBuildRequired());
                if (ApplicationUtils.getVersionCode() < serverVersion) {
                    isUpdateRequired = true;
                }
            } catch (NumberFormatException e) {
                isUpdateRequired = false;
            }
        }
        return isUpdateRequired;
    }

    public RemoteConfigParameter getCommunication() {
        return parseParameter("communication");
    }

    public RemoteConfigParameter getMaintenance() {
        return parseParameter("maintenance");
    }

    /**
     * With no engine the callback fails at once, before this method returns. The callback must not
     * be null.
     */
    public void fetch(Activity activity, IRemoteConfigEngine.IFetchResult callback) {
        if(engine == null){
            callback.onFailed();
        }else {
            engine.fetch(activity, callback);
        }
    }

    public void needToDisplayCommunication(boolean displayCommunication){
        this.displayCommunication = displayCommunication;
    }

    public void needToDisplayAppUpdate(boolean displayAppUpdate){
        this.displayAppUpdate = displayAppUpdate;
    }

    /**
     * The parameter is read before the flag check; a null communication is never displayed.
     */
    public boolean shouldDisplayCommunication() {
        RemoteConfigParameter communication = this.getCommunication();
        if(!this.displayCommunication || communication == null){
            return false;
        }
        // A communication without an id cannot be dismissed, so it is always shown while the flag
        // is set.
        if(StringUtils.isBlank(communication.id)){
            return true;
        }

        // Without a preferences manager the dismissal state is unknown, and the communication is
        // shown.
        IDatabaseUserPreferences prefs = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if(prefs == null){
            return true;
        }

        return !prefs.loadDontShowCommunication(communication.id);

    }

    public boolean shouldDisplayAppUpdate() {
        // The flag is checked first, so the app-update JSON is not parsed while display is off.
        return (this.displayAppUpdate && (this.isUpdateAvailable() || this.isUpdateRequired()));
    }

    /**
     * Falls back to the "en" entry. Example: {"fr":"Bonjour","en":"Hello"} with key "de" gives
     * "Hello". If "en" is also missing, HashMap.get gives null rather than "".
     */
    public static String getString(HashMap<String, String> collection, String key) {
        return (collection != null ? getString(collection,key,"en") : "");
    }

    public static String getString(HashMap<String, String> collection, String key, String key2) {
        if (collection == null) {
            return "";
        }
        // containsKey is true for a key mapped to null, so that null is returned without using the
        // fallback.
        if (collection.containsKey(key) == true) {
            return collection.get(key);
        } else if (key2 == null) {
            return "";
        }
        return collection.get(key2);
    }

    /**
     * Does nothing when the preferences manager is missing, so the dismissal is lost.
     */
    public void dontShowAgainCommunication(String communicationId) {
        IDatabaseUserPreferences prefs = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if(prefs == null){
            return;
        }

        prefs.saveDontShowCommunication(communicationId);
    }
}
