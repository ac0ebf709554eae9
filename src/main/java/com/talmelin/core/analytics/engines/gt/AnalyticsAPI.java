package com.talmelin.core.analytics.engines.gt;

import android.content.Context;
import android.util.Log;

import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for analytics tracking. Events are only queued once default properties (actor and
 * context) exist, which needs a logged-in user.
 */
public class AnalyticsAPI {
    public static final String TAG = "AnalyticsAPI";
    public static final String VERSION = "1.0";

    private static AnalyticsAPI sInstance = null;

    private final AnalyticsDispatcher mDispatcher;
    private final Context mContext;

    public static void setEndPoint(String endpoint) {
        AnalyticsConfig.setEventsEndPoint(endpoint);
    }

    /**
     * Returns null when the context is null. The first non-null context is kept for the life of
     * the process, and the actor context is built once at creation.
     */
    public static AnalyticsAPI getInstance(Context context) {
        if (context == null) {
            return null;
        }

        if (sInstance == null) {
            sInstance = new AnalyticsAPI(context);
            sInstance.updateActorContext();
        }

        return sInstance;
    }

    AnalyticsAPI(Context context) {
        super();
        mContext = context;
        mDispatcher = AnalyticsDispatcher.getInstance(context);
    }

    /**
     * set default properties when login is done, or clear them when there is no login
     * @param userInfos the login infos of the user, or null
     */
    public void setLoginInfos(Object userInfos) {
        // A null argument clears the defaults, so track() drops every later event until the
        // defaults are rebuilt.
        if (userInfos == null) {
            this.mDispatcher.setDefaultProperties(null);
        } else {
            updateActorContext();
        }
    }

    /**
     * add the page in the context with the specified index.
     * will be removed when the user quit the specified page.
     *
     * @param pageId the id of the page
     * @param pageIndex the index of the page
     */
    public void addPageToContext(String pageId, int pageIndex) {
        // Mutates the dispatcher's default properties in place. Events enqueued afterwards
        // snapshot page_id and page_index; events already enqueued keep what they had.
        JSONObject properties;
        try {
            // If no defaults are set yet, this is null and the page is not added.
            properties = this.mDispatcher.getDefaultProperties();
            if (properties == null) {
                return;
            }
            JSONObject context = properties.getJSONObject("context");
            context.put("page_id", pageId);
            // Reuses an existing additional_info so keys such as eISBN survive alongside
            // page_index.
            JSONObject additionalInfo = context.has("additional_info") ? context.getJSONObject("additional_info") : new JSONObject();
            additionalInfo.put("page_index", pageIndex);
            context.put("additional_info", additionalInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove the page from the context
     */
    public void removePageFromContext() {
        JSONObject properties;
        try {
            properties = this.mDispatcher.getDefaultProperties();
            // Unlike addPageToContext, this tolerates missing defaults and does nothing.
            if(properties != null) {
                JSONObject context = properties.getJSONObject("context");
                context.remove("page_id");

                if (context.has("additional_info")) {
                    JSONObject additionalInfo = context.getJSONObject("additional_info");
                    additionalInfo.remove("page_index");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * flush all events in queue
     */
    public void flush() {
        this.mDispatcher.requestFlush();
    }

    /**
     * Add the project id and the eISBN to the default's properties of the all events
     * @param appId not used
     * @param projectId the project id
     * @param eisbn the eISBN, skipped when blank
     * @return always false
     */
    public boolean updateDefaultProperties(String appId, String projectId, String eisbn) {
        try {

            // Rebuilding the actor context first replaces the whole defaults object. Any earlier
            // page_id or additional_info is dropped before project_id is added.
            updateActorContext();

            JSONObject properties = this.mDispatcher.getDefaultProperties();
            if (properties == null) {
                return false;
            }
            JSONObject context = properties.getJSONObject("context");

            context.put("project_id", projectId);
            if (!StringUtils.isBlank(eisbn)) {
                // A fresh object replaces additional_info, so a page_index stored earlier would be
                // lost. A blank eISBN leaves additional_info absent.
                JSONObject additionalInfo = new JSONObject();
                additionalInfo.put("eISBN", eisbn);
                context.put("additional_info", additionalInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the defaults from the logged-in user. It returns false without touching the current
     * defaults when there is no user or JSON fails.
     */
    private boolean updateActorContext() {
        Object loginInfos = UsersManager.getInstance().getUserInfos();

        if (loginInfos == null) {
            return false;
        }

        ConfigManager.getInstance().getConfigApp();
        JSONObject actorContext = new JSONObject();
        JSONObject context = new JSONObject();

        try {
            // The workspace id is the fallback; a V2 login response overrides it with its own
            // editor_id.
            actorContext.put("editor_id", ConfigManager.getInstance().getConfigApp().getWorkspaceId());
            if (loginInfos instanceof APILoginResponseV2) {
                actorContext.put("editor_id", ((APILoginResponseV2) loginInfos).editor_id);
            }
            // This is true whenever editor_id was put with a non-null value. With a null value,
            // put removes the key, nothing is set, and the method still returns true.
            if (actorContext.length() > 0) {
                actorContext.put("actor", buildActor(UsersManager.getInstance().getUserId(),
                        UsersManager.getInstance().getEmail() ));

                context.put("app_id", ConfigManager.getInstance().getConfigApp().getAppStudioId());
                actorContext.put("context", context);
                this.mDispatcher.setDefaultProperties(actorContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * build the actor context.
     * @param userId the user id
     * @param email the user email
     * @return the actor object
     * @throws JSONException
     */
    private JSONObject buildActor(String userId, String email) throws JSONException {
        JSONObject actor = new JSONObject();
        actor.put("user_id", userId);
        actor.put("email", email);
        // external_user_id is only present for users that have one.
        if(UsersManager.getInstance().getExternalUserId() != null) {
            actor.put("external_user_id", UsersManager.getInstance().getExternalUserId());
        }
        return actor;
    }

    /**
     * Record an event.
     *
     * @param eventName The name of the event to send
     * @param eventAction The name of the action to send
     * @param eventData A JSONObject containing the event body data
     */
    public void track(final String eventName, String eventAction, final JSONObject eventData) {
        // Events recorded before login or after logout are discarded rather than queued.
        if (mDispatcher.getDefaultProperties() == null) {
            Log.d(TAG, "Don't track event because the default properties was not setted !");
            return;
        }

        final AnalyticsDispatcher.Event event = new AnalyticsDispatcher.Event(eventName, eventAction, eventData);
        mDispatcher.enqueue(event);
    }
}
