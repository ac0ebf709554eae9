/*
 * Root of the per-screen settings. It creates one settings object per screen when constructed, so
 * every screen section exists even when a parsed configuration leaves it out. Each section keeps
 * its own defaults and template views.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppScreens {

    /**
     * Most sections are final, so only their contents change. splashscreen, messaging,
     * contentDetails and languages can be replaced whole.
     */
    public ConfigAppSplashscreen splashscreen = new ConfigAppSplashscreen();

    public final ConfigAppLogin login = new ConfigAppLogin();

    public final ConfigAppRegister register = new ConfigAppRegister();

    public final ConfigAppPasswordRecovery passwordRecovery = new ConfigAppPasswordRecovery();

    /**
     * The desk section reports itself enabled from the current desk items, not from a stored
     * value.
     */
    public final ConfigAppDesk desk = new ConfigAppDesk();

    public final ConfigAppShelf shelf = new ConfigAppShelf();

    public final ConfigAppStore store = new ConfigAppStore();

    public final ConfigAppNotebook notebook = new ConfigAppNotebook();
    public ConfigAppMessaging messaging = new ConfigAppMessaging();

    public ConfigAppContentDetails contentDetails = new ConfigAppContentDetails();

    public final ConfigAppReader reader = new ConfigAppReader();

    public final ConfigAppUserProfile userProfile = new ConfigAppUserProfile();

    public ConfigAppLanguages languages = new ConfigAppLanguages();

    public final ConfigAppFilters filters = new ConfigAppFilters();

    public final ConfigAppUserInputs userInputs = new ConfigAppUserInputs();

    public final ConfigAppAssignments assignments = new ConfigAppAssignments();

    public final ConfigAppStats stats = new ConfigAppStats();
}
