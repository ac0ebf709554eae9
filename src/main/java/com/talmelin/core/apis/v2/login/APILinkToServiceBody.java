/*
 * Builds the body for linking an account to a service from the given credentials plus app
 * configuration read at construction, with a fixed device type.
 */
package com.talmelin.core.apis.v2.login;

import com.talmelin.core.apis.v2.user.App;
import com.talmelin.core.apis.v2.user.Condition;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.config.v4.app.ConfigAppTermsAndConditions;
import com.talmelin.core.managers.ConfigManager;

public class APILinkToServiceBody {
    public final String         email;
    public final String         password;
    public final String         workspace_id;
    public final App            app;
    public final String         type;
    public APILinkToServiceBody(final String email, final String password) {
        this.email      = email;
        this.password   = password;
        // Needs ConfigManager to already hold an app config; the ids are copied now, so later
        // config changes don't reach this body.
        ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
        workspace_id    = configApp.getWorkspaceId();
        app             = new App().setId(configApp.getAppStudioId()).setType("distrib");
        ConfigAppTermsAndConditions termsAndConditions = configApp.getTermsAndConditions();
        if (termsAndConditions != null) {
            app.conditions.add(new Condition(termsAndConditions));
        } else {
            // With no terms configured, conditions becomes null rather than an empty list.
            app.conditions = null;
        }
        type            = "androidTablet";
    }
}
