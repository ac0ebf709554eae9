/*
 * Keeps the reader's highlights, stored through the database manager from getDbManager, in step
 * with the page web views. It loads, saves and deletes highlights, builds new ones from the
 * current selection and changes their color, all by running JavaScript in the web view and reading
 * back the result. Each web view call has two paths, chosen by isSchwepsyEnabled: the
 * HighlightManager script, which works with CFIs, or GtRangy, which works with serialized range
 * data. The shared singleton holds the current highlight, the chosen color, a cached color list
 * and the set of web views still initializing. After a page loads, onPageFinishedProcess paints
 * its highlights, then removes the view from that set and counts down the readers' latch.
 */
package com.talmelin.core.managers.userinputs;

import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.talmelin.core.analytics.events.AnalyticsEventUserInput;
import com.talmelin.core.crashlytics.CrashlyticsEngineManager;
import com.talmelin.core.database.core.IDatabaseUserInputs;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.events.reader.AnnotationDeletionEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userfeedback.InAppUserFeedbackManager;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.HighlightItem;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.RangySerializedData;
import com.talmelin.core.models.userinputs.UserInput;
import com.talmelin.core.performance.PerformanceManager;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.NoteUIManager;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.HighlightUtils;
import com.talmelin.core.utils.JavascriptUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The manager that handle the highlights. {@link Highlight}
 **/

public class HighlightManager extends UserInputManager<Highlight> {

    /**
     * Created eagerly, so every caller shares the same currentHighlight, currentColor, colors
     * cache and initializedViews.
     */
    private static final HighlightManager instance = new HighlightManager();

    /**
     * Holds the highlight being created or edited. addTempHighlight sets it only when the
     * JavaScript result is valid, setHighlightColor reads it, and showHighlightsInView paints it
     * in place of the stored copy.
     */
    private Highlight currentHighlight;
    /**
     * A null value means no color is chosen yet; getCurrentColor then fills it with the default
     * from getColors.
     */
    private Integer currentColor;
    /**
     * Read from the theme config on the first getColors call and reused afterwards without being
     * reloaded.
     */
    private ArrayList colors;

    public static final int DEFAULT_COLOR_INDEX = 0;
    /**
     * Fixed id for the unsaved selection highlight. showHighlightsInView appends an input with
     * this id instead of replacing a stored one, and removeTempHighlight hides the element by this
     * id.
     */
    public static final String TEMP_HIGHLIGH_ID = "TEMP_HIGHLIGHT";
    /**
     * Holds the web views registered by fromInitWebView(true) until onPageFinishedProcess has
     * painted them. showHighlightsInView checks it to choose which scrollToHighlight overload to
     * call.
     */
    private HashSet initializedViews = new HashSet<>();

    public static HighlightManager getInstance() {
        return instance;
    }

    /**
     * Notified by addTempHighlight once the script result is handled. onSuccess also fires when
     * the parsed highlight fails isValid, in which case currentHighlight is left unchanged.
     */
    public interface HighlightCreationListener {
        void onSuccess();

        void onError();
    }

    /**
     * The config value is cast to a raw list without checks, so its elements are treated as
     * Integer color values.
     */
    public ArrayList<Integer> getColors() {
        if (colors == null)
            colors = (ArrayList) ConfigManager.getInstance().getConfigApp().theme.getTheme().highlightColors.getValue();
        return colors;
    }

    /**
     * With configured colors [A, B], this returns A, the color at DEFAULT_COLOR_INDEX 0. With an
     * empty list it returns -1, and the GtRangy calls then omit the color argument.
     */
    public Integer getCurrentColor() {
        if (currentColor == null)
            currentColor = getColors().size() > 0 ? getColors().get(DEFAULT_COLOR_INDEX) : -1;
        return currentColor;
    }

    public void setCurrentColor(Integer currentColor) {
        this.currentColor = currentColor;
    }

    @Override
    public String getType() {
        return "highlight";
    }

    public Highlight getCurrentHighlight() {
        return currentHighlight;
    }

    /**
     * Clearing the highlight also clears the color, so the next getCurrentColor falls back to the
     * default color again.
     */
    public void setCurrentHighlight(Highlight highlight) {
        currentHighlight = highlight;
        if (currentHighlight == null) {
            setCurrentColor(null);
        }
    }

    public Highlight loadById(String id) {
        return loadByUserAndId(getUserId(), id);
    }

    /**
     * Each database accessor here tolerates a missing db manager: lookups return null, list loads
     * return an empty list, and writes do nothing.
     */
    @Override
    public Highlight loadByUserAndId(String userId, String highlightId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getHighlightByUserAndId(userId, highlightId) : null;
    }

    @Override
    public ArrayList<Highlight> loadByUser(String userId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getHighlightsByUser(userId) : new ArrayList<>();
    }

    @Override
    public ArrayList<Highlight> loadByUserPageAndContent(String userId, String sharingId, String pageId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getHighlightsByUserPageAndContent(userId, sharingId, pageId) : new ArrayList<>();
    }

    @Override
    public ArrayList<Highlight> loadByUserAndBook(String userId, String sharingId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getHighlightsByUserAndBook(userId, sharingId) : new ArrayList<>();
    }

    @Override
    public void clear() {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) dbManager.deleteAllHighlights();
    }

    /**
     * Counts only the highlights whose sharing id maps to a book known to ContentManager. For
     * example, 5 stored highlights, 2 of them for books ContentManager doesn't return, give 3.
     */
    @Override
    public long countByUser(String userId) {
        long count = 0;
        for (Highlight highlightToRemove : loadByUser(userId)) {
            if (ContentManager.getInstance().getBookForSharingId(highlightToRemove.getSharingId()) != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void save(String userId, Highlight highlight) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) dbManager.saveHighlight(userId, highlight);
    }

    @Override
    public void save(String userId, ArrayList<Highlight> highlights, boolean merge) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) dbManager.saveHighlights(userId, highlights, merge);
    }

    /**
     * Deletes only the local row. Unlike the overload below, it posts no event, records no
     * analytics and starts no sync.
     */
    public void deleteHighlight(String highlightId, boolean synch) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) dbManager.deleteHighlight(getUserId(), highlightId, synch);
    }

    /**
     * After the delete, posts an AnnotationDeletionEvent, records a delete analytics event and
     * starts an annotation sync. These three steps run even when no db manager is available.
     */
    public void deleteHighlight(WebView webView, String id, boolean synch) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) dbManager.deleteHighlight(getUserId(), id, synch);
        EventsManager.getEventBus().post(new AnnotationDeletionEvent(id));
        EventsManager.getInstance().publishAnalyticsEventUserInput(id, AnalyticsEventUserInput.Type.highlight, AnalyticsEventUserInput.Action.delete);
        SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);
    }

    /**
     * Takes the sharing id and content version from the project ReaderEngine has open. Callers
     * pass an empty serializedData and fill it in later from the JavaScript result.
     */
    public Highlight createHighlight(int color, String pageId, String pageTitle, String serializedData) {
        Highlight highlight = new Highlight();
        highlight.setColor(color);
        highlight.setPageId(pageId);
        highlight.setPageTitle(pageTitle);
        highlight.setSharingId(ReaderEngine.getInstance().getProjectId());
        highlight.setContentVersion(ReaderEngine.getInstance().getModuleVersion());
        highlight.updateSerializedData(serializedData);
        return highlight;
    }

    @Override
    public ArrayList<Highlight> getUpdatedDataToSync(String userId, boolean deleted) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getUpdatedHighlightsToSync(userId, deleted) : new ArrayList<>();
    }

    @Override
    public ArrayList<Highlight> loadByUserAndToSync(String userId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getHighlightsByUserAndToSync(userId) : new ArrayList<>();
    }

    @Override
    public void deleteFromIds(ArrayList<String> ids) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) dbManager.deleteHighlightsFromIds(UsersManager.getInstance().getUserId(), ids);
    }

    /**
     * Hands the ids that failed to sync to the database layer, which handles them for this user.
     */
    @Override
    public void handleSyncErrors(String userId, ArrayList<String> inputErrorsList) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) dbManager.handleHighlightsSyncErrors(userId, inputErrorsList);
    }

    /**
     * Apply all the highlights in the webView.
     */
    public void update(GtWebView gtWebView) {
        // A null view is skipped, and no completion callback is used on this path.
        if (gtWebView != null) {
            showHighlightsInView(gtWebView, null);
        }
    }

    /**
     * Builds an unsaved highlight from the current color and page with the fixed temp id and draws
     * it over the selection. The result arrives asynchronously, so currentHighlight is set only
     * after the script returns.
     */
    public void addTempHighlight(WebView webView, HighlightCreationListener highlightCreationListener) {
        final Highlight tempHighlight = createHighlight(getCurrentColor(), ReaderEngine.getInstance().getCurrentPageId(), ReaderEngine.getInstance().getCurrentPageTitle(), "");
        tempHighlight.setId(TEMP_HIGHLIGH_ID);

        if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
            // Sends the hex color and the temp id. The script is expected to return a JSON object
            // that Gson maps onto HighlightItem, giving its cfi and text.
            String javaCode = String.format("HighlightManager.createHighlightFromSelection('%s','%s')", ColorUtils.toStringHex(tempHighlight.getColor()), tempHighlight.getId());
            String jsCode = String.format("javascript:%s", javaCode);
            webView.evaluateJavascript(jsCode, queryResult -> {
                if (!StringUtils.isBlank(queryResult)) {
                    try {
                        Gson gson = new Gson();
                        final HighlightItem newHighlightRangyItemAndroid = gson.fromJson(queryResult, HighlightItem.class);

                        tempHighlight.setCfi(newHighlightRangyItemAndroid.cfi);
                        tempHighlight.setSelectedText(newHighlightRangyItemAndroid.text);
                        // Builds serialized data in the Rangy format from the id, color and text,
                        // so code that reads serializedData works the same for CFI-based
                        // highlights.
                        String compatibilitySerializedData = RangySerializedData.createDataForCompatibility(tempHighlight.getId(), tempHighlight.getColor(), tempHighlight.getSelectedText(), false);
                        tempHighlight.setSerializedData(compatibilitySerializedData);

                        if (tempHighlight.isValid())
                            setCurrentHighlight(tempHighlight);

                        if (highlightCreationListener != null)
                            highlightCreationListener.onSuccess();
                    } catch (Exception e) {
                        Log.e("HighlightManager", "Error parsing highlight", e);
                        if (highlightCreationListener != null) highlightCreationListener.onError();
                        // On a parse failure, the listener gets onError and the crash log records
                        // both the raw result and the script that produced it.
                        CrashlyticsEngineManager.getEngine().log(String.format("Error creating tmp highlight (%s): %s from %s", e.getMessage(), queryResult, javaCode));
                    }
                } else if (highlightCreationListener != null) {
                    highlightCreationListener.onError();
                    CrashlyticsEngineManager.getEngine().log(String.format("Error creating tmp highlight: %s", javaCode));
                }
            });
        } else {
            // Builds, for example, GtRangy.highlight('TEMP_HIGHLIGHT',false,'<hex>'), or drops the
            // color argument when the color is -1.
            String query = "GtRangy.highlight('" + tempHighlight.getId() + "',false";
            String jsQuery = (tempHighlight.getColor() != -1 ? query + ",'" + ColorUtils.toStringHex(tempHighlight.getColor()) + "'" + ")" : query + ")");
            webView.evaluateJavascript("javascript:" + jsQuery,
                    queryResult -> {
                        // evaluateJavascript reports a null or undefined script result as the
                        // string "null", which is treated as failure here.
                        if (!queryResult.equals("null")) {
                            tempHighlight.updateSerializedData(queryResult);
                            if (tempHighlight.isValid())
                                setCurrentHighlight(tempHighlight);
                            if (highlightCreationListener != null)
                                highlightCreationListener.onSuccess();
                        } else if (highlightCreationListener != null)
                            highlightCreationListener.onError();
                    });
        }
    }

    /**
     * Same selection flow as addTempHighlight, but the result is stored. Once the cfi, text and
     * serialized data are filled in, the highlight is marked for sync and saved. Then an analytics
     * create event is recorded, the in-app feedback counter is raised and an annotation sync
     * starts.
     */
    public void addHighlight(WebView webView, int pageIndex) {
        final Highlight highlight = createHighlight(getCurrentColor(), ReaderEngine.getInstance().getCurrentPageId(), ReaderEngine.getInstance().getCurrentPageTitle(), "");
        highlight.setPageIndex(pageIndex);
        final String userId = getUserId();

        if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
            String javaCode = String.format("HighlightManager.createHighlightFromSelection('%s','%s')", ColorUtils.toStringHex(highlight.getColor()), highlight.getId());
            webView.evaluateJavascript(javaCode, queryResult -> {
                try {
                    Gson gson = new Gson();
                    final HighlightItem newHighlightRangyItemAndroid = gson.fromJson(queryResult, HighlightItem.class);
                    // Gson returns null for the JSON text "null", so a script that returns nothing
                    // ends up in the logging branch rather than throwing.
                    if (newHighlightRangyItemAndroid != null) {

                        highlight.setCfi(newHighlightRangyItemAndroid.cfi);
                        highlight.setSelectedText(newHighlightRangyItemAndroid.text);
                        String compatibilitySerializedData = RangySerializedData.createDataForCompatibility(highlight.getId(), highlight.getColor(), newHighlightRangyItemAndroid.text, false);
                        highlight.setSerializedData(compatibilitySerializedData);

                        // The highlight is flagged before saving so that the sync started a few
                        // lines below picks it up.
                        highlight.toSync();
                        save(userId, highlight);

                        EventsManager.getInstance().publishAnalyticsEventUserInput(highlight.getId(), AnalyticsEventUserInput.Type.highlight, AnalyticsEventUserInput.Action.create);
                        InAppUserFeedbackManager.addHighlight();
                        SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);
                    } else {
                        CrashlyticsEngineManager.getEngine().log(String.format("Error creating highlight: %s", javaCode));
                    }
                } catch (Exception e) {
                    Log.e("HighlightManager", "Error parsing highlight", e);
                    CrashlyticsEngineManager.getEngine().log(String.format("Error creating highlight (%s): %s from %s", e.getMessage(), queryResult, javaCode));
                }

            });
        } else {
            String query = "GtRangy.highlight('" + highlight.getId() + "',false";
            String jsQuery = (highlight.getColor() != -1 ? query + ",'" + ColorUtils.toStringHex(highlight.getColor()) + "'" + ")" : query + ")");
            webView.evaluateJavascript("javascript:" + jsQuery,
                    queryResult -> {
                        Log.d("HighlightManager", queryResult);
                        // When the result is "null" or the highlight fails isValid, nothing is
                        // saved, and only the debug log above records the result.
                        if (!queryResult.equals("null")) {
                            highlight.updateSerializedData(queryResult);

                            if (highlight.isValid()) {
                                highlight.toSync();
                                save(userId, highlight);

                                EventsManager.getInstance().publishAnalyticsEventUserInput(highlight.getId(), AnalyticsEventUserInput.Type.highlight, AnalyticsEventUserInput.Action.create);
                                InAppUserFeedbackManager.addHighlight();
                                SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);
                            }
                        }
                    });
        }
    }

    /**
     * Clears the current highlight, and with it the chosen color, then hides the temp element in
     * the page. The database is not touched.
     */
    public void removeTempHighlight(WebView webView) {
        setCurrentHighlight(null);
        HighlightUtils.hideHighlight(webView, TEMP_HIGHLIGH_ID);
    }

    /**
     * Use to set the new color of the highlight. Will call all the necessary method to update the color
     *
     * @param webView       the current webView
     * @param highlightId   the id of the highlight to change the color
     * @param newColor      the new color of the highlight
     * @param triggerUpdate set to true if the color has to be saved and synchronized
     */
    public void setHighlightColor(WebView webView, String highlightId, int newColor, boolean triggerUpdate) {
        // Reads currentHighlight rather than looking up highlightId, so the caller must first set
        // the current highlight to the one being recolored; highlightId is used only in the script
        // call. When the color is unchanged, the method returns before any script runs.
        if (currentHighlight.getColor() == newColor)
            return;

        // Captured now, so the asynchronous callback updates this object even if currentHighlight
        // changes before the script returns.
        final Highlight updatedHighlight = getCurrentHighlight();
        String strColor = ColorUtils.toStringHex(newColor);
        if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
            String javaCode = String.format("HighlightManager.setColor('%s','%s')", highlightId, strColor);
            String jsCode = String.format("javascript:%s", javaCode);
            webView.evaluateJavascript(jsCode, queryResult -> {
                // This path ignores the script result and patches the "color" field inside the
                // stored serialized JSON to keep it consistent with the new color. On a JSON error
                // the stack trace is printed and the color field is still updated below.
                if (updatedHighlight.getSerializedData() != null) {
                    try {
                        JSONObject json = new JSONObject(updatedHighlight.getSerializedData());
                        json.put("color", ColorUtils.toStringHex(newColor));
                        updatedHighlight.setSerializedData(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                updatedHighlight.setColor(newColor);
                updatedHighlight.setUserDate(System.currentTimeMillis());
                updatedHighlight.toSync();

                // When triggerUpdate is false, the change stays in memory: the highlight is marked
                // for sync but neither saved nor synced.
                if (triggerUpdate) {
                    // Notes are Highlights too, so a note is stored through NoteManager and a
                    // plain highlight through the highlight table.
                    if (updatedHighlight instanceof Note)
                        NoteManager.getInstance().save(getUserId(), (Note) updatedHighlight);
                    else {
                        IDatabaseUserInputs dbManager = getDbManager();
                        if (dbManager != null) dbManager.saveHighlight(getUserId(), updatedHighlight);
                    }

                    EventsManager.getInstance().publishAnalyticsEventUserInput(updatedHighlight.getId(), AnalyticsEventUserInput.Type.highlight, AnalyticsEventUserInput.Action.update);
                    SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);
                }
            });
        } else {
            // GtRangy returns the highlight's new serialized data, or "null" when no element with
            // that id exists on the page.
            String jsQuery = String.format("GtRangy.changeHighlightColor('%s','%s')", highlightId, strColor);
            webView.evaluateJavascript("javascript:" + jsQuery,
                    queryResult -> {
                        Log.d("HighlightManager", queryResult);
                        if (queryResult.equals("null")) {
                            Log.e("HighlightManager", "Unable to find annotation " + highlightId);
                            return;
                        }
                        // The result is cleaned before it is parsed. The selected text comes from
                        // the parsed data when parsing succeeds and is kept unchanged otherwise,
                        // while the cleaned string is stored either way.
                        String cleanSerializedData = HighlightUtils.serializedDataCleaning(queryResult);
                        RangySerializedData serializedData = RangySerializedData.fromJson(cleanSerializedData);

                        updatedHighlight.setColor(newColor);
                        updatedHighlight.setSelectedText(serializedData != null ? serializedData.text : updatedHighlight.getSelectedText());
                        updatedHighlight.setSerializedData(cleanSerializedData);
                        updatedHighlight.setUserDate(System.currentTimeMillis());
                        updatedHighlight.toSync();

                        if (triggerUpdate) {
                            if (updatedHighlight instanceof Note)
                                NoteManager.getInstance().save(getUserId(), (Note) updatedHighlight);
                            else {
                                IDatabaseUserInputs dbManager = getDbManager();
                                if (dbManager != null) dbManager.saveHighlight(getUserId(), updatedHighlight);
                            }

                            EventsManager.getInstance().publishAnalyticsEventUserInput(updatedHighlight.getId(), AnalyticsEventUserInput.Type.highlight, AnalyticsEventUserInput.Action.update);
                            SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);
                        }
                    });
        }
    }

    /**
     * Same lookup as loadById, scoped to the current user.
     */
    public Highlight getHighlightWithId(String highlightId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getHighlightByUserAndId(getUserId(), highlightId) : null;
    }

    /**
     * true registers the view and false removes it. Because it is a set, registering twice has no
     * extra effect.
     */
    public void fromInitWebView(WebView webView, boolean set) {
        Log.d("PAGEBREAK", "fromInitWebView " + webView + " " + set);

        if (set)
            initializedViews.add(webView);
        else
            initializedViews.remove(webView);
    }

    /**
     * Converts each highlight to a HighlightItem, serializes it with Gson and collects the results
     * into a JSON array, then passes that array to applyHighlights. The performance trace opened
     * here is closed in the script callback, just before callback.done.
     */
    private void showNewHighlights(ArrayList<Highlight> highlights, GtWebView gtWebView, HighlightPageCallback callback) {
        PerformanceManager.getEngine().startTrace("showNewHighlights", gtWebView.getPageId());
        PerformanceManager.getEngine().incrementMetric("showNewHighlights", gtWebView.getPageId(), "count", highlights.size());

        JSONArray jsonArray = new JSONArray();
        Gson gson = new Gson();
        for (Highlight highlight : highlights) {
            try {
                JSONObject json = new JSONObject(gson.toJson(new HighlightItem(highlight)));
                jsonArray.put(json);
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked before the script call is made, so in that
                // case neither the trace stop nor callback.done is reached.
                throw new RuntimeException(e);
            }
        }

        Log.d("HighlightManager", "applyHighlights: " + jsonArray);
        gtWebView.evaluateJavascript(String.format("HighlightManager.applyHighlights(%s,true)", jsonArray),
                queryResult -> {
                    PerformanceManager.getEngine().stopTrace("showNewHighlights", gtWebView.getPageId());
                    if (callback != null)
                        callback.done();
                });
    }

    /**
     * Loads the page's highlights and notes, substitutes the input being edited, then paints them
     * by one of the two script paths. Each branch, including the early returns, ends by calling
     * callback.done when a callback is given.
     */
    private void showHighlightsInView(GtWebView highlightedWebView, HighlightPageCallback callback) {
        String projectId = ReaderEngine.getInstance().getProjectId();
        // With no project open there is nothing to look up, so it finishes at once.
        if (projectId == null) {
            if (callback != null) callback.done();
            return;
        }

        String userId = getUserId();
        if (highlightedWebView.getContent() == null) {
            if (callback != null) callback.done();
            return;
        }

        // The content path is used as the page id for the database lookup.
        String pageUrl = highlightedWebView.getContent().getPath();

        ArrayList<Highlight> listHighlights = loadByUserPageAndContent(userId, projectId, pageUrl);
        ArrayList<Note> listNotes = NoteManager.getInstance().loadByUserPageAndContent(userId, projectId, pageUrl);

        // Swaps the stored copy for the in-memory input so unsaved edits are painted. For example,
        // stored [h1, h2] with the edited h2' current gives [h1, h2']. The temp highlight is not
        // stored, so it is appended instead.
        if (NoteUIManager.getInstance().getCurrentUserInput() != null) {
            UserInput currentUserInput = NoteUIManager.getInstance().getCurrentUserInput();
            if (currentUserInput.getType().equals("note")) {
                for (Note noteToRemove : listNotes) {
                    if (noteToRemove.getId().equals(currentUserInput.getId())) {
                        // Removing inside the for-each loop doesn't fail only because the loop
                        // breaks right after the change.
                        listNotes.remove(noteToRemove);
                        listNotes.add((Note) currentUserInput);
                        break;
                    }
                }
            } else if (currentUserInput.getType().equals("highlight")) {
                if (!currentUserInput.getId().equals(TEMP_HIGHLIGH_ID)) {
                    for (Highlight highlightToRemove : listHighlights) {
                        if (highlightToRemove.getId().equals(currentUserInput.getId())) {
                            listHighlights.remove(highlightToRemove);
                            listHighlights.add((Highlight) currentUserInput);
                            break;
                        }
                    }
                } else {
                    listHighlights.add((Highlight) currentUserInput);
                }
            }
        }

        if (listHighlights.size() > 0 || listNotes.size() > 0) {
            if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
                HashMap<String, Highlight> highlightsViaOldRangyData = new HashMap<>();
                ArrayList<Highlight> highlightsViaCfi = new ArrayList<>();

                //Check if we have to pass rangy data or cfi
                for (Highlight h : listHighlights) {
                    // Items with no CFI need converting from their old Rangy data. They are keyed
                    // by id so the converted results can be matched back; a duplicate id keeps the
                    // last item.
                    if (h.getCfi() == null || h.getCfi().isEmpty())
                        highlightsViaOldRangyData.put(h.getId(), h);
                    else
                        highlightsViaCfi.add(h);
                }

                for (Note n : listNotes) {
                    if (n.getCfi() == null || n.getCfi().isEmpty())
                        highlightsViaOldRangyData.put(n.getId(), n);
                    else
                        highlightsViaCfi.add(n);
                }

                // When every item already has a CFI, no conversion round-trip is needed.
                if (highlightsViaOldRangyData.isEmpty())
                    showNewHighlights(highlightsViaCfi, highlightedWebView, callback);
                else {
                    PerformanceManager.getEngine().startTrace("convertOldHighlights", highlightedWebView.getPageId());
                    PerformanceManager.getEngine().incrementMetric("convertOldHighlights", highlightedWebView.getPageId(), "count", highlightsViaOldRangyData.size());


                    //old rangy data conversion
                    JSONArray jsonArray = new JSONArray();
                    ArrayList<Highlight> listHighlightsOldRangy = new ArrayList<>(highlightsViaOldRangyData.values());
                    // Sorts the converted items by createdAt, oldest first, before sending them to
                    // the script.
                    Collections.sort(listHighlightsOldRangy, (h1, h2) -> Long.compare(h1.getCreatedAt(), h2.getCreatedAt()));

                    for (Highlight hOldRangy : listHighlightsOldRangy) {
                        // Items with empty serialized data are not sent, and items whose data
                        // isn't valid JSON are logged and skipped, so neither gets a CFI in this
                        // pass.
                        if (!hOldRangy.getSerializedData().isEmpty()) {
                            try {
                                JSONObject json = new JSONObject(hOldRangy.getSerializedData());
                                jsonArray.put(json);
                            } catch (JSONException e) {
                                Log.e("HighlightManager", String.format("Error parsing highlight %s\n\t%s", e, hOldRangy.getSerializedData()));
                            }
                        }
                    }

                    String jsCode = "HighlightManager.convertHighlightsFromRangy(" + jsonArray + ")";
                    Log.d("HighlightManager", "convertHighlightsFromRangy: " + jsonArray);

                    highlightedWebView.evaluateJavascript(jsCode, jsResult -> {
                        PerformanceManager.getEngine().stopTrace("convertOldHighlights", highlightedWebView.getPageId());

                        // A blank or "null" result means the conversion failed. That is logged to
                        // the crash engine, and only the items that already had a CFI are shown.
                        if (!StringUtils.isBlank(jsResult) && !jsResult.equals("null")) {
                            Log.d("HighlightManager", "convertHighlightsFromRangy: " + highlightedWebView + " result=" + jsResult);
                            try {
                                Gson gson = new Gson();
                                final HighlightItem[] newHighlightRangyItemsAndroid = gson.fromJson(jsResult, HighlightItem[].class);

                                ArrayList<Highlight> highlightsToSave = new ArrayList<>();
                                ArrayList<Note> notesToSave = new ArrayList<>();

                                for (HighlightItem newHighlightRangyItemAndroid : newHighlightRangyItemsAndroid) {
                                    // Each returned item is matched back by id, and ids that
                                    // weren't in the request are ignored.
                                    Highlight userInputFound = highlightsViaOldRangyData.get(newHighlightRangyItemAndroid.id);
                                    if (userInputFound != null) {
                                        // Storing the CFI and flagging the item for sync means
                                        // later displays take the direct path without converting
                                        // again.
                                        userInputFound.setCfi(newHighlightRangyItemAndroid.cfi);
                                        userInputFound.toSync();
                                        if (userInputFound instanceof Note) {
                                            notesToSave.add((Note) userInputFound);
                                        } else {
                                            highlightsToSave.add(userInputFound);
                                        }
                                        highlightsViaCfi.add(userInputFound);
                                    }
                                }

                                // Saves each kind in one batch with merge false, and starts a
                                // single sync only when something was saved.
                                if (highlightsToSave.size() > 0) save(userId, highlightsToSave, false);
                                if (notesToSave.size() > 0) NoteManager.getInstance().save(userId, notesToSave, false);
                                if (highlightsToSave.size() > 0 || notesToSave.size() > 0)
                                    SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);

                                for (Highlight highlight : highlightsToSave) {
                                    EventsManager.getInstance().publishAnalyticsEventUserInput(highlight.getId(), AnalyticsEventUserInput.Type.highlight, AnalyticsEventUserInput.Action.update, true);
                                }
                                for (Note note : notesToSave) {
                                    EventsManager.getInstance().publishAnalyticsEventUserInput(note.getId(), AnalyticsEventUserInput.Type.note, AnalyticsEventUserInput.Action.update, true);
                                }

                                // Converted items were appended to highlightsViaCfi, so a single
                                // applyHighlights call paints everything.
                                showNewHighlights(highlightsViaCfi, highlightedWebView, callback);
                            } catch (Exception e) {
                                Log.e("HighlightManager", "Error parsing highlights", e);
                                CrashlyticsEngineManager.getEngine().log("Query: " + jsonArray);
                                CrashlyticsEngineManager.getEngine().recordException("Convert Highlights Parsing Error!");
                                // On a parse error, shows whatever highlightsViaCfi holds at that
                                // point, which includes any items converted before the failure.
                                showNewHighlights(highlightsViaCfi, highlightedWebView, callback);
                            }
                        } else {
                            CrashlyticsEngineManager.getEngine().log("Query: " + jsonArray);
                            CrashlyticsEngineManager.getEngine().recordException("Convert Highlights Error!");
                            showNewHighlights(highlightsViaCfi, highlightedWebView, callback);
                        }
                    });
                }
            } else {
                // The GtRangy path sends highlights and notes as two JSON arrays in a single
                // showHighlightsAndNotes call, with no CFI conversion.
                PerformanceManager.getEngine().startTrace("showOldHighlights", highlightedWebView.getPageId());
                PerformanceManager.getEngine().incrementMetric("showOldHighlights", highlightedWebView.getPageId(), "count", listHighlights.size() + listNotes.size());

                //We have to transform the highligths to a json array
                //And then to a json string
                String jsQuery = JavascriptUtils.getJavascriptMethodCode(false, "GtRangy.showHighlightsAndNotes", HighlightUtils.toJsonArray(listHighlights), HighlightUtils.toJsonArray(listNotes), false);
                Log.d("HighlightManager", "Apply highlights: " + jsQuery);

                highlightedWebView.evaluateJavascript(JavascriptUtils.getUrlToLoadFromJavascriptCode(jsQuery), jsResult -> {
                    PerformanceManager.getEngine().stopTrace("showOldHighlights", highlightedWebView.getPageId());

                    // After painting, scrolls to any pending highlight. A view still in
                    // initializedViews is scrolled by id with false; otherwise the Highlight
                    // object itself is passed.
                    Highlight highlightToScroll = highlightedWebView.getHighlightToScroll();
                    if (highlightToScroll != null) {
                        if (initializedViews.contains(highlightedWebView))
                            highlightedWebView.scrollToHighlight(highlightToScroll.getId(), false);
                        else
                            highlightedWebView.scrollToHighlight(highlightToScroll);
                    }

                    if (callback != null)
                        callback.done();
                });
            }
        } else {
            if (callback != null)
                callback.done();
        }
    }

    /**
     * Runs when a page finishes loading. Once painting completes, the callback removes the view
     * from initializedViews and counts down the latch, so anyone waiting on the readers learns
     * this one is done. The latch is counted down only if that callback runs.
     */
    @Override
    public void onPageFinishedProcess(GtWebView view, CountDownLatch readersLatch, String... param) {
        showHighlightsInView(view, () -> {
            fromInitWebView(view, false);

            if (readersLatch != null) {
                readersLatch.countDown();
            }
        });
    }

    /**
     * Completion signal passed to showHighlightsInView, which calls done at the end of each
     * branch.
     */
    public interface HighlightPageCallback {
        void done();
    }
}
