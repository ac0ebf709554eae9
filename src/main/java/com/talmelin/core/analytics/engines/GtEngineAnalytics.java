/*
 * Turns reader analytics callbacks into JSON statements sent through the shared AnalyticsAPI
 * instance. Each is passed to api.track with a verb such as launch, viewed, graded, listen, search
 * or login, and most carry an object for what was acted on plus a result. The mutable contentMeta
 * field links the calls: opening a page or exercise stores that content's metadata, and
 * createEventObject copies it into the objects it builds. Opening a book or closing a page clears
 * it. Page context is paired too: it is added in onOpenPage and removed after the viewed statement
 * in onCloseCurrentPage, so a page is expected to be opened before it is closed.
 */
package com.talmelin.core.analytics.engines;

import android.content.Context;
import android.util.Log;

import com.talmelin.core.analytics.AnalyticsEngine;
import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.IAnalyticsEngine;
import com.talmelin.core.analytics.engines.gt.AnalyticsAPI;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.analytics.events.AnalyticsEventChangeRendition;
import com.talmelin.core.analytics.events.AnalyticsEventCloseBook;
import com.talmelin.core.analytics.events.AnalyticsEventCloseExercise;
import com.talmelin.core.analytics.events.AnalyticsEventClosePage;
import com.talmelin.core.analytics.events.AnalyticsEventForgotPassword;
import com.talmelin.core.analytics.events.AnalyticsEventLanguageChanged;
import com.talmelin.core.analytics.events.AnalyticsEventListen;
import com.talmelin.core.analytics.events.AnalyticsEventOpenExercise;
import com.talmelin.core.analytics.events.AnalyticsEventOpenPage;
import com.talmelin.core.analytics.events.AnalyticsEventRegister;
import com.talmelin.core.analytics.events.AnalyticsEventSearch;
import com.talmelin.core.analytics.events.AnalyticsEventTermsAccepted;
import com.talmelin.core.analytics.events.AnalyticsEventUserInput;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.events.login.LoginEvent;
import com.talmelin.core.events.login.LogoutEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.book.v2.ContentMetaObject;
import com.talmelin.core.utils.DateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GtEngineAnalytics extends AnalyticsEngine implements IAnalyticsEngine {

    /**
     * Fetched once from AnalyticsAPI.getInstance; most handlers return early through isInitialized
     * when it is null.
     */
    private final AnalyticsAPI api;
    /**
     * Metadata of the page or exercise currently open, or null; addMetas reads it each time
     * createEventObject builds an object.
     */
    private ContentMetaObject contentMeta;

    public GtEngineAnalytics(Context context) {
        super("GtEngineAnalytics");
        this.api = AnalyticsAPI.getInstance(context);
    }

    /**
     * Builds the object part of a statement with an upper-cased type (quiz becomes QUIZ), the
     * given value as id, and the current contentMeta under metas. A JSONException is printed and
     * the partly filled object is still returned, so callers never receive null.
     */
    private JSONObject createEventObject(String type, String value) {
        JSONObject data = new JSONObject();

        try {
            data.put("type", type.toUpperCase());
            data.put("id", value);

            addMetas(data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void log(String message){

    }

    @Override
    public boolean isInitialized() {
        // The field is final, so this answer is fixed at construction.
        return (api != null);
    }

    @Override
    @Subscribe
    public void onBook(AnalyticsEventBook event) {
        // Only the opened action with content attached is reported; any other book action, or one
        // without content, leaves all state as it was.
        if (event.getContent() == null || event.getAction() != AnalyticsEventBook.Action.opened) {
            return;
        }
        // Drops metadata left over from a previous book's page or exercise before the launch
        // statement.
        setContentMeta(null);

        // Default properties for later statements are the configured app studio id, the manager's
        // project id and the ISBN of the manager's book, so that book must be set at this point.
        api.updateDefaultProperties(
                ConfigManager.getInstance().getConfigApp().getAppStudioId(),
                AnalyticsEngineManager.getInstance().getProjectId(),
                AnalyticsEngineManager.getInstance().getBook().getISBN());

        JSONObject eventProperties = new JSONObject();
        try {
            JSONObject subject = new JSONObject();
            subject.put("type", "BOOK");
            // The launched book is identified by project id, not by ISBN.
            subject.put("value", AnalyticsEngineManager.getInstance().getProjectId());
            eventProperties.put("object", subject);

            api.track("launch", null, eventProperties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCloseCurrentBook() {
        if (!isInitialized()) return;
        // Closing the book only calls flush on the API; no statement is tracked for it.
        api.flush();
    }

    @Override
    public void onCloseCurrentExercise(AnalyticsEventCloseExercise event) {
        if (!isInitialized() || event == null) return;
        // The exercise's page id is the key into the book's metadata, and its sharing id selects
        // that book from ContentManager.
        String pageName = event.getExercise().getPageId();
        String bookId = event.getExercise().getSharingId();
        ContentMetaObject contentMetaObject = ContentManager.getInstance()
                .getBookForSharingId(bookId).getBooksMetas().get(pageName);
        setContentMeta(contentMetaObject);

        JSONObject eventProperties = new JSONObject();
        try {
            // The quiz id is the manager's current page id, not the exercise's, and the result is
            // the event's params passed through unchanged.
            eventProperties.put("object", createEventObject("quiz", AnalyticsEngineManager.getInstance().getPageId()));
            eventProperties.put("result", event.getParams());
            api.track("graded", null, eventProperties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCloseCurrentPage() {
        if (!isInitialized()) return;
        // Start time and duration both come from the manager's timer for the current page id,
        // while ended is the clock time now, formatted to ISO 8601 like started.
        long startDate = AnalyticsEngineManager.getInstance().getTimers().getStartTime(AnalyticsEngineManager.getInstance().getPageId());
        long duration = AnalyticsEngineManager.getInstance().getTimers().getDuration(AnalyticsEngineManager.getInstance().getPageId());
        JSONObject eventProperties = new JSONObject();
        try {
            JSONObject result = new JSONObject();
            result.put("started", DateUtils.msToISO8601DateTime(startDate));
            result.put("ended", DateUtils.msToISO8601DateTime(System.currentTimeMillis()));
            result.put("duration", duration);

            eventProperties.put("object", createEventObject("PAGE", AnalyticsEngineManager.getInstance().getPageId()));
            eventProperties.put("result", result);

            // Removal from the API context comes after tracking and matches the addPageToContext
            // call in onOpenPage.
            api.track("viewed", null, eventProperties);
            api.removePageFromContext();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both log lines run even if building the statement failed, printing whatever properties
        // were set by then.
        Log.d("GtEngineAnalytics", "closePage " + eventProperties);
        Log.d("TimersManager", "Event: " + eventProperties);
        // Cleared only after the PAGE object has copied the metadata, so the next page or exercise
        // starts without it.
        setContentMeta(null);
    }

    @Override
    public void onChangeReflowRendition(AnalyticsEventChangeRendition event){

    }

    @Override
    public void onCloseBook(AnalyticsEventCloseBook event){
    }
    @Override
    public void onCloseExercise(AnalyticsEventCloseExercise event){

    }
    @Override
    public void onClosePage(AnalyticsEventClosePage event){

    }

    @Override
    public void onForgotPassword(AnalyticsEventForgotPassword event){

    }
    @Override
    public void onLanguageChanged(AnalyticsEventLanguageChanged event){

    }

    @Override
    public void onListen(AnalyticsEventListen event) {
        // A play action is sent under the listen verb with an empty result; nothing from the event
        // itself is used.
        if (!isInitialized()) return;

        JSONObject params = new JSONObject();
        try {
            JSONObject subject = new JSONObject();
            subject.put("type", "ACTION");
            subject.put("value", "play");
            params.put("object", subject);
            params.put("result", new JSONObject());
            api.track("listen", null, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogin(LoginEvent event) {
        if (!isInitialized()) return;

        // Login details are handed to the API before the login statement is tracked.
        api.setLoginInfos(UsersManager.getInstance().getUserInfos());

        JSONObject eventProperties = new JSONObject();
        JSONObject subject = new JSONObject();

        try {
            subject.put("type", "LOGIN");
            eventProperties.put("object", subject);
        } catch (JSONException e) {
            // Unlike the other handlers, a JSONException here is rethrown unchecked and reaches
            // the caller instead of being printed.
            throw new RuntimeException(e);
        }

        api.track("login", null, eventProperties);
    }

    @Override
    public void onLogout(LogoutEvent event) {
        if (!isInitialized()) return;
        // Logout only clears the stored login details and tracks no statement.
        api.setLoginInfos(null);
    }

    @Override
    public void onOpenExercise(AnalyticsEventOpenExercise event) {
        // Only stores the exercise metadata; the graded statement is sent later by
        // onCloseCurrentExercise.
        setContentMeta(event.getContentMetaObject());
    }

    @Override
    public void onOpenPage(AnalyticsEventOpenPage event) {
        if (AnalyticsEngineManager.getInstance().getBook() == null) return;
        // The page position is 1-based, in the spine of the book the reader opened (the manager's
        // book is the shelf's, its structure not loaded). A page missing from the spine gets
        // position 0, since indexOf returns -1.
        api.addPageToContext(event.pageId,
                ReaderEngine.getInstance().getBook().getSpineIds().indexOf(event.pageId) + 1);
        // Replaces any earlier metadata, which onCloseCurrentPage later copies into its PAGE
        // object.
        setContentMeta(event.getContentMetaObject());
    }

    @Override
    public void onPostponeFeedback(String source){

    }
    @Override
    public void onPostponeNegativeFeedback(){

    }
    @Override
    public void onRegister(AnalyticsEventRegister event){

    }
    @Override
    public void onScreenOff(){

    }
    @Override
    public void onScreenOn(){

    }
    @Override
    public void onSearch(AnalyticsEventSearch event) {
        if (!isInitialized()) return;

        JSONObject params = new JSONObject();
        try {
            JSONObject subject = new JSONObject();
            subject.put("type", "SEARCH_TERM");
            // The search terms go into the object value as given, with an empty result.
            subject.put("value", event.getSearchTerms());
            params.put("object", subject);
            params.put("result", new JSONObject());
            api.track("search", null, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onSubmitFeedback(int rating, String source){

    }
    @Override
    public void onSubmitNegativeFeedback(){

    }
    @Override
    public void onTermsAccepted(AnalyticsEventTermsAccepted event){

    }

    @Override
    public void onUserInput(AnalyticsEventUserInput event) {
        if (!isInitialized()) return;

        JSONObject params = new JSONObject();
        try {
            // The input type name serves as both the object type (upper-cased there) and the verb,
            // with the event id as the object id.
            params.put("object", createEventObject(event.type.name(), event.id));
            params.put("result", new JSONObject());

            // createFromHighlight is tracked as a plain create action.
            if (event.action.equals(AnalyticsEventUserInput.Action.createFromHighlight)) {
                event.setAction(AnalyticsEventUserInput.Action.create);
            }
            // The action name is read after the rewrite above, so a createFromHighlight input is
            // tracked with the action name create.
            api.track(event.type.name(), event.action.name(), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void recordException(Exception e){

    }

    @Override
    public void onClose(){

    }

    public void setEndPoint(String url) {
        if (!isInitialized()) return;
        // The endpoint is set statically on AnalyticsAPI, but only once this engine holds an API
        // instance.
        AnalyticsAPI.setEndPoint(url);
    }

    private void addMetas(JSONObject eventProperties) throws JSONException {
        JSONObject metas = new JSONObject();
        // With no metadata the value is an empty JSON array, giving metas {"value":[]} in the
        // object.
        metas.put("value", contentMeta != null ? contentMeta.getMetasJSONObject() : new JSONArray());
        eventProperties.put("metas", metas);
    }

    private void setContentMeta(ContentMetaObject meta) {
        contentMeta = meta;
        Log.d("GtEngineAnalytics", "setContentMeta " + (contentMeta != null ? contentMeta.getMetasJSONObject().toString() : "null"));
    }

}
