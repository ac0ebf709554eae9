/*
 * Overlays a server-fetched dynamic configuration onto the single ConfigApp held by ConfigManager.
 * applyLastConfig loads the last saved config from user preferences, copies selected fields onto
 * the current config in place and rebuilds the SSO managers. fetchDynamicConfig asks the v2 API,
 * compares a few fields, saves the raw JSON, and reapplies and reports through the listener.
 */
package com.talmelin.core.managers;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.sso.SSOManagers;

import io.realm.Realm;

public class DynamicConfig {
    /**
     * Receives (false, false) on an API error. On success it receives true plus whether any
     * compared field differed.
     */
    public interface DynamicConfigListener {
        void onResult(boolean fetchSucceed, boolean hasChanged);
    }

    /**
     * Mutates and returns the ConfigManager's own instance. Without a preferences manager or a
     * saved config, that instance is returned unchanged.
     */
    public static ConfigApp applyLastConfig() {
        ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
        IDatabaseUserPreferences userPref = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        ConfigApp lastDynamicConfig = null;
        if (userPref != null) {
            lastDynamicConfig = userPref.loadLastDynamicConfig(ConfigManager.getInstance().getConfigApp().getAppStudioId());
        }
        if (lastDynamicConfig != null) {
            configApp.dynamicConfig = lastDynamicConfig.dynamicConfig;
            configApp.usersReadOnly = lastDynamicConfig.usersReadOnly;
            configApp.features.schwepsy.setValue(lastDynamicConfig.features.schwepsy.getValue());
            configApp.screens.register.enabled = lastDynamicConfig.screens.register.enabled;
            configApp.screens.passwordRecovery.enabled = lastDynamicConfig.screens.passwordRecovery.enabled;
            // Runs after usersReadOnly and the screen flags are copied, so it sees the restored
            // values.
            configApp.checkUsersReadOnly();
            // The SSO list is replaced wholesale, then the SSO managers are recreated from the
            // updated config so they match it.
            configApp.ssos.clear();
            configApp.ssos.addAll(lastDynamicConfig.ssos);
            SSOManagers.createInstanceFromConfig(Realm.getApplicationContext(), configApp);
            configApp.dbn.set(lastDynamicConfig.dbn);
        }
        return configApp;
    }

    /**
     * If no "v2" API is registered, nothing is sent and the listener is never called.
     */
    public static void fetchDynamicConfig(final DynamicConfigListener dynamicConfigListener) {
        APIServiceV2 api = (APIServiceV2) APIManager.getAPI("v2");
        if (api != null) {
            APICallback callback = new APICallback() {
                @Override
                public void onError(APIError error) {
                    if (dynamicConfigListener != null) {
                        dynamicConfigListener.onResult(false, false);
                    }
                }

                @Override
                public void onSuccess(APIResponse response) {
                    String responseStr = (String) response.getResponse();
                    ConfigApp fetchedConfig = ConfigApp.fromJson(responseStr);
                    // Applies the previously saved config first, so the fetched values are
                    // compared against the last saved state rather than the bundled one.
                    ConfigApp currentConfig = applyLastConfig();
                    boolean hasChanged = false;
                    currentConfig.dynamicConfig = fetchedConfig.dynamicConfig;
                    currentConfig.externalAssetPaths = fetchedConfig.externalAssetPaths;

                    // Only usersReadOnly, the schwepsy value, the SSO set and dbn are compared. A
                    // difference in any of them sets hasChanged.
                    if (currentConfig.usersReadOnly != fetchedConfig.usersReadOnly) hasChanged = true;
                    if (currentConfig.features.schwepsy.getValue() != fetchedConfig.features.schwepsy.getValue()) hasChanged = true;
                    if (!currentConfig.hasSameSSOs(fetchedConfig)) hasChanged = true;
                    if (!currentConfig.dbn.equals(fetchedConfig.dbn)) hasChanged = true;

                    IDatabaseUserPreferences userPref = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
                    if (userPref != null) {
                        // The raw response is saved before reapplying, so the applyLastConfig call
                        // below loads the newly fetched config from storage.
                        userPref.saveLastDynamicConfig(currentConfig.getAppStudioId(), responseStr);
                    }
                    if (hasChanged) {
                        // When nothing compared differs, the fetched config is stored but not
                        // applied beyond dynamicConfig and externalAssetPaths.
                        applyLastConfig();
                    }

                    if (dynamicConfigListener != null) {
                        dynamicConfigListener.onResult(true, hasChanged);
                    }
                }
            };
            api.getDynamicConfig(callback, ConfigManager.getInstance().getConfigApp().getAppStudioId());
        }
    }
}
