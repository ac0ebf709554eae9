/*
 * Collects analytics events into an EventStore through a singleton. An event is queued only after
 * default properties have been built from UsersManager's logged-in user and ConfigManager's app
 * config. These properties hold an editor id, an actor and a context object. Callers then add
 * project, assignment, group and page fields to that context. refreshDefaultProperties rebuilds
 * the object from scratch, which drops those added fields, so they must be set again after a
 * refresh. flush and setEndPoint pass through to the event store and AnalyticsConfig.
 */
package com.talmelin.core.analytics.engines.lms;

import android.content.Context;
import android.util.Log;

import com.talmelin.core.apis.core.login.APILoginResponse;
import com.talmelin.core.apis.v2.login.APILoginResponseLMS;
import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.Institution;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsAPI {

    public final static String VERSION = "1.0";

    public final static String TAG = "AnalyticsAPI";

    private final Context context;
    /**
     * Holds both the default properties and the queued events; it is created once per instance.
     */
    private final EventStore eventStore;

    private static AnalyticsAPI instance = null;


    AnalyticsAPI(Context context) {
        this.context = context;
        this.eventStore = EventStore.create(context);
    }


    ////////////////////
    // INIT
    ////////////////////

    public static AnalyticsAPI getInstance(Context ctx) {

        // A null context yields null instead of an instance, so callers must check the result.
        if (ctx == null) {
            return null;
        }

        // The first non-null context is kept for the life of the singleton, and later contexts are
        // ignored. Properties are refreshed at once, so a user who is already logged in can be
        // tracked right away.
        if (instance == null) {
            instance = new AnalyticsAPI(ctx);
            instance.refreshDefaultProperties();
        }

        return instance;
    }


    ////////////////////
    // METHODS
    ////////////////////

    ///////////////////////////
    // Events
    ///////////////////////////

    public void track(String eventType, String eventTarget, JSONObject eventData) {

        // Events sent before login, or after setLoginInfos(null), are dropped instead of queued.
        if (eventStore.getDefaultProperties() == null){
            Log.d(TAG, "Don't track event because the default properties was not setted !");
            return;
        }
        EventStore.Event event = new EventStore.Event(eventType, eventTarget, eventData);
        eventStore.addEvent(event);
    }

    ///////////////////////////
    // Login
    ///////////////////////////

    public void setLoginInfos(Object loginInfos) {
        // When the user is not logged we can not post data
        if (loginInfos == null){
            // Clearing the properties makes track drop events until the next successful refresh.
            eventStore.setDefaultProperties(null);
            return;
        }
        // The argument is only checked for null; the properties are rebuilt from UsersManager's
        // current user.
        refreshDefaultProperties();
    }

    ///////////////////////////
    // SET GLOBAL PARAMETERS
    ///////////////////////////

    public boolean updateDefaultProperties(String appStudioId, String projectId) {

        // If no user is logged in, getDefaultProperties may be null and nothing is updated.
        try {
            // The refresh comes first, so project_id goes into a freshly built context.
            refreshDefaultProperties();
            if (eventStore.getDefaultProperties() == null) {
                return false;
            }
            // If the context key is missing, getJSONObject throws a JSONException, which is caught
            // below.
            JSONObject context = eventStore.getDefaultProperties().getJSONObject("context");
            context.put("project_id", projectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean refreshDefaultProperties() {

        Object userInfos = UsersManager.getInstance().getUserInfos();

        if (userInfos == null){
            // The stored properties are left untouched here, so the previous ones stay until
            // setLoginInfos(null) clears them.
            return false;
        }

        ConfigApp confApp = ConfigManager.getInstance().getConfigApp();

        // EVENT
        JSONObject defaultPropertiesJSON = new JSONObject();

        JSONObject context = new JSONObject();
        try {

            // The workspace id is the default editor_id; a V2 login overwrites it with its own
            // editor_id below.
            defaultPropertiesJSON.put("editor_id", ConfigManager.getInstance().getConfigApp().getWorkspaceId());

            // Login types that match neither branch get no institution_id and no groups_ids.
            if (userInfos instanceof APILoginResponseLMS) {
                context.put("institution_id", UsersManager.getInstance().getInstitutionId());
            }
            else if (userInfos instanceof APILoginResponseV2) {
                APILoginResponseV2 apiLoginResponseV2 = (APILoginResponseV2) userInfos;

                defaultPropertiesJSON.put("editor_id", apiLoginResponseV2.editor_id);

                context.put("institution_id", UsersManager.getInstance().getInstitutionId());

                Institution  institution = apiLoginResponseV2.getCurrentInstitution();

                if (institution != null) {
                    JSONArray groups = new JSONArray();
                    for (String group : institution.getGroups()) {
                        groups.put(group);
                    }
                    context.put("groups_ids", groups);
                }
            }

            // Skipped when editor_id was put with a null value, which leaves the object empty.
            if (defaultPropertiesJSON.length() > 0) {

                // ACTOR
                JSONObject actor = buildActor(UsersManager.getInstance().getUserId(), UsersManager.getInstance().getEmail());
                defaultPropertiesJSON.put("actor", actor);

                context.put("app_id", ConfigManager.getInstance().getConfigApp().getAppStudioId());

                defaultPropertiesJSON.put("context", context);
                eventStore.setDefaultProperties(defaultPropertiesJSON);
            }
            // This also returns true when the object stayed empty and was not stored.
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * Groups come from the first institution of the logged user's login response; a login type
     * without institutions sends an empty list.
     */
    public boolean updateDefaultProperties(String appStudioId, String assignementId, String assignementType, ArrayList<String> groups) {

        try {
            refreshDefaultProperties();

            // This may be null after the refresh if no user is logged in.
            JSONObject defaultPropertiesJSON = eventStore.getDefaultProperties();
            if (defaultPropertiesJSON == null) {
                return false;
            }

            JSONObject context = defaultPropertiesJSON.getJSONObject("context");

            context.put("assignment_id", assignementId);
            context.put("assignment_type", assignementType);

            // We add only the groups of the first institution
            JSONArray jSonArrayGroup = new JSONArray();

            Object userInfos = UsersManager.getInstance().getUserInfos();

            // In every other case an empty array replaces the groups_ids set by the refresh.
            if (userInfos instanceof APILoginResponse && ((APILoginResponse) userInfos).institutions.size() > 0) {

                Institution institution = ((APILoginResponse) userInfos).institutions.get(0);

                // Keeps only the given ids that the institution also lists; for example, ["a","b"]
                // against institution groups ["b","c"] gives ["b"].
                for (String groupId : groups) {
                    if (institution.groups.contains(groupId)) {
                        jSonArrayGroup.put(groupId);
                    }
                }
            }

            context.put("groups_ids", jSonArrayGroup);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sets page_id and additional_info in the current context without a refresh. For example,
     * ("p1", 3, null) gives additional_info {"page_index":3} with no eISBN.
     */
    public void addPageToContext(String pageId, int page_number, String eId) {
        try {
            JSONObject defaultPropertiesJSON = eventStore.getDefaultProperties();
            if (defaultPropertiesJSON == null) {
                return;
            }
            JSONObject context = defaultPropertiesJSON.getJSONObject("context");
            context.put("page_id", pageId);

            JSONObject additionnalInfo = new JSONObject();
            additionnalInfo.put("page_index", page_number);
            if (eId != null) {
                additionnalInfo.put("eISBN", eId);
            }
            context.put("additional_info", additionnalInfo );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void removePageFromContext() {
        try {
            JSONObject defaultPropertiesJSON = eventStore.getDefaultProperties();
            if (defaultPropertiesJSON == null) {
                return;
            }
            JSONObject context = defaultPropertiesJSON.getJSONObject("context");
            // Only the page fields are removed; assignment, group and other context entries stay.
            context.remove("page_id");
            context.remove("additional_info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The org.json put removes a key when its value is null, so a missing user id or email is left
     * out of the actor.
     */
    private JSONObject buildActor(String userId, String email) throws JSONException{
        JSONObject actor = new JSONObject();

        actor.put("user_id", userId);
        actor.put("email", email);

        return actor;
    }

    public void flush(){
        eventStore.flush();
    }

    /**
     * The endpoint is static in AnalyticsConfig, so it applies to every instance.
     */
    public static void setEndPoint(String url) {
        AnalyticsConfig.setEventsEndPoint(url);
    }
}
