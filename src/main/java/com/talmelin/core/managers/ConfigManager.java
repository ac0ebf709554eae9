/*
 * Loads and holds the app-wide configuration: an internal config and an app config, both read from
 * assets. The app config is then overridden either by the live app source or by a local asset.
 * init must run first, because the loaders use the context it stores. A NewConfigEvent can later
 * replace the app config and announces the change.
 */
package com.talmelin.core.managers;

import android.content.Context;

import com.talmelin.core.config.internal.InternalConfig;
import com.talmelin.core.config.v3.book.ConfigBook;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.events.app.NewConfigEvent;
import com.talmelin.core.utils.liveapp.LiveAppManager;

public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();
    /**
     * Defaults to true, so books' own configs are used until setConfigBookUsing(false) is called.
     */
    private boolean configBookUsing = true;
    private Context context;
    private InternalConfig internalConfig = null;
    private ConfigApp configApp = null;

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * The built-in reader config, used when books' own v3 configs are disabled.
     */
    public ConfigBook getDefaultConfigBook() {
        return new ConfigBook();
    }

    public ConfigApp getConfigApp() {
        return configApp;
    }

    public InternalConfig getInternalConfig() {
        return internalConfig;
    }

    /**
     * Returns false as soon as either config fails to load. The internal config is loaded first,
     * so a failure there leaves the app config untouched.
     */
    public boolean init(Context context) {
        this.context = context;
        InternalConfig internalConfig = ConfigManager.getInstance().loadInternalConfig();
        if (internalConfig == null) {
            return false;
        }

        ConfigApp configApp = ConfigManager.getInstance().loadConfigApp();
        if (configApp == null) {
            return false;
        }

        return true;
    }

    public ConfigApp loadConfigApp() {
        configApp = ConfigApp.loadFromAsset(context, "config.json");
        // The reader screen is switched on in the base config, whatever the asset says.
        configApp.screens.reader.enabled = true;
        configApp.checkUsersReadOnly();

        // Only one override source is applied: the live app config when that mode is enabled,
        // otherwise localConfig.json.
        if (LiveAppManager.isLiveAppEnabled(context)) {
            ConfigApp overrideConfig = LiveAppManager.getConfigApp(context);
            if (overrideConfig != null) {
                configApp.overrideConfig(context, overrideConfig);
            }
        } else {
            ConfigApp overrideConfig = ConfigApp.loadFromAsset(context, "localConfig.json");
            if (overrideConfig != null) {
                configApp.overrideConfig(context, overrideConfig);
            }
        }

        return configApp;
    }

    public InternalConfig loadInternalConfig() {
        internalConfig = InternalConfig.loadFromAssets(context);
        return internalConfig;
    }

    public void onEvent(NewConfigEvent event) {
        // The event JSON replaces the app config directly, without the asset base or the overrides
        // that loadConfigApp applies.
        this.configApp = ConfigApp.fromJson(event.getConfig());
        EventsManager.getInstance().publishConfigChangeEvent();
    }

    public void setConfigBookUsing(boolean configBookUsed) {
        this.configBookUsing = configBookUsed;
    }

    public boolean useConfigBook() {
        return this.configBookUsing;
    }
}
