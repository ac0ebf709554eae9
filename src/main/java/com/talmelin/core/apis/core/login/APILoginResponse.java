/*
 * Login result model holding the user's apps, institutions, account fields, session and a private
 * map of third-party data. The getters derive two things. The current institution comes from list
 * order. The last accepted conditions come from matching apps against the app id configured in
 * ConfigManager, and only for the Library app type.
 */
package com.talmelin.core.apis.core.login;

import com.talmelin.core.apis.core.APIBase;
import com.talmelin.core.apis.v2.user.AcceptedCondition;
import com.talmelin.core.apis.v2.user.App;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.models.Institution;

import java.util.ArrayList;
import java.util.HashMap;

public class APILoginResponse extends APIBase
{
    public final ArrayList<App> apps = new ArrayList<>();
    public final ArrayList<Institution> institutions = new ArrayList<>();
    public Boolean active;
    public String email;
    public String identity;
    public String session;

    private HashMap<String, Object> thirdparties;

    /**
     * Prefers the app matching the configured id. With no match it falls back to the first listed
     * app, and with no apps at all it returns null.
     */
    private AcceptedCondition getAcceptedConditionOfApp()
    {
        App app = getApp();
        if(app == null && apps.size() > 0)
        {
            app = apps.get(0);
        }

        return app != null ? app.getLastTCVersionAccepted() : null;
    }

    protected App getApp()
    {
        // Does a linear search of apps by the configured app studio id and returns null when none
        // matches.
        String id = ConfigManager.getInstance().getConfigApp().getAppStudioId();
        for(App app : apps)
        {
            if(app.id.equals(id))
            {
                return app;
            }
        }

        return null;
    }

    /**
     * The first listed institution; null when there is none.
     */
    public Institution getCurrentInstitution()
    {
        return institutions.isEmpty() ? null : institutions.get(0);
    }

    public AcceptedCondition getLastConditionAccepted()
    {
        // Only the Library app type yields accepted conditions; every other type falls through to
        // null.
        switch(ConfigManager.getInstance().getConfigApp().getAppType())
        {
            case Library:
                return getAcceptedConditionOfApp();
        }

        return null;
    }

    public String getSession()
    {
        return session;
    }

    public HashMap<String, Object> getThirdParties()
    {
        return thirdparties;
    }

    /**
     * Returns this so the setter can be chained.
     */
    public APILoginResponse setSession(String session)
    {
        this.session = session;

        return this;
    }
}
