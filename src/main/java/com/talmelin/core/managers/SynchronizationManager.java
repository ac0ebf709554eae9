/*
 * Keeps the signed-in user's content infos, highlights and notes, bookmarks and exercise answers
 * in step with a remote service, one data type at a time. Requested types wait in a queue, and
 * processNextSync takes the next one only when no sync is RUNNING. The callback that ends a type
 * calls finishCurrentSync, which publishes an event and starts the next queued type. Each type
 * first pulls server pages changed since the newest local timestamp, following the cursor until no
 * page is left, then pushes local changes in sequential batches of 30. Annotations, bookmarks and
 * exercises then send local deletions, all batches at once, and finish when the replies are in.
 */
package com.talmelin.core.managers;

import android.util.Log;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.dbn.annotations.APIAnnotationsResponse;
import com.talmelin.core.apis.dbn.annotations.APIBookmarksResponse;
import com.talmelin.core.apis.dbn.annotations.APIExerciseAnswersResponse;
import com.talmelin.core.apis.dbn.annotations.APIRemoveAnnotationsResponse;
import com.talmelin.core.apis.dbn.annotations.APIRemoveBookmarksResponse;
import com.talmelin.core.apis.dbn.annotations.APIRemoveExerciseAnswersResponse;
import com.talmelin.core.apis.dbn.annotations.APIUpsertAnnotationsResponse;
import com.talmelin.core.apis.dbn.annotations.APIUpsertBookmarksResponse;
import com.talmelin.core.apis.dbn.annotations.APIUpsertExerciseAnswersResponse;
import com.talmelin.core.apis.dbn.contentinfos.APIContentInfosResponse;
import com.talmelin.core.apis.dbn.contentinfos.APIUpsertContentInfosResponse;
import com.talmelin.core.database.core.IDatabaseSynchronization;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.ExerciseManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.models.book.v2.UserContentInfos;
import com.talmelin.core.models.userinputs.Bookmark;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * A process-wide singleton whose fields hold the progress of the one sync that runs at a time; the
 * stage methods do not return results but chain into each other through API callbacks.
 */
public class SynchronizationManager {

    /**
     * Besides the initial IDLE, the class sets only RUNNING, FINISHED_SUCCESS and
     * FINISHED_WITH_ERRORS. A finished value lets processNextSync start the next type, and
     * finishCurrentSync acts only on the two finished values.
     */
    public enum SyncState {
        IDLE,
        RUNNING,
        PAUSED,
        FINISHED_SUCCESS,
        FINISHED_WITH_ERRORS
    }

    /**
     * Kinds of data that can be queued; processNextSync maps each to its starting stage and
     * finishCurrentSync maps each to a bit of finishedSyncMask.
     */
    public enum SyncType {
        CONTENT_INFOS,
        ANNOTATIONS,
        BOOKMARKS,
        EXERCISES
    }

    private static SynchronizationManager instance;

    /**
     * Guard for the whole chain: each stage returns early unless the state is RUNNING, and only a
     * state other than RUNNING lets processNextSync poll the queue.
     */
    private SyncState syncState = SyncState.IDLE;
    /**
     * Type being processed, passed along with the synchro event; null between types.
     */
    private SyncType currentSyncType = null;
    /**
     * FIFO of requested types; duplicates are kept, so a type requested twice runs twice.
     */
    private Queue<SyncType> pendingSyncTypes = new LinkedList<>();

    /**
     * Bits set as types finish: ANNOTATIONS 1, BOOKMARKS 2, EXERCISES 4, while CONTENT_INFOS ORs
     * in 0 and so leaves no trace. Only synchronizeAll clears it, so bits set through synchronize
     * accumulate across runs.
     */
    private int finishedSyncMask = 0;

    private SynchronizationManager() {

    }

    /**
     * Creates the instance on first use; the method is synchronized so concurrent first calls get
     * the same object.
     */
    public static synchronized SynchronizationManager getInstance() {
        if (instance == null) {
            instance = new SynchronizationManager();
        }
        return instance;
    }

    /**
     * True once the annotations, bookmarks and exercises syncs have each finished, with or without
     * errors, since the mask was last cleared: 1 + 2 + 4 = 7. The content infos sync does not
     * affect the result.
     */
    public boolean isSyncAllFinished() {
        return finishedSyncMask == 0 + 1 + 2 + 4;
    }

    /**
     * Clears the mask and queues all four types in a fixed order. If a sync is already running,
     * these types wait behind it and start from finishCurrentSync when it ends.
     */
    public void synchronizeAll() {
        finishedSyncMask = 0;
        pendingSyncTypes.add(SyncType.CONTENT_INFOS);
        pendingSyncTypes.add(SyncType.ANNOTATIONS);
        pendingSyncTypes.add(SyncType.BOOKMARKS);
        pendingSyncTypes.add(SyncType.EXERCISES);
        processNextSync();
    }

    /**
     * Queues one type and starts it at once only if nothing is RUNNING; otherwise it runs after
     * the types ahead of it. The mask is not cleared here.
     */
    public void synchronize(SyncType syncType) {
        pendingSyncTypes.add(syncType);
        processNextSync();
    }

    /**
     * Starts the head of the queue. It does nothing when the queue is empty or a sync is RUNNING,
     * and that check is what keeps types from overlapping.
     */
    private void processNextSync() {
        if (!pendingSyncTypes.isEmpty() && syncState != SyncState.RUNNING) {
            currentSyncType = pendingSyncTypes.poll();
            // The state must be RUNNING before the stage is called, because each stage returns
            // without doing any work otherwise.
            syncState = SyncState.RUNNING;
            switch (currentSyncType) {
                case CONTENT_INFOS:
                    syncContentInfos2();
                    break;
                case ANNOTATIONS:
                    syncAnnotations();
                    break;
                case BOOKMARKS:
                    syncBookmarks();
                    break;
                case EXERCISES:
                    syncExercises();
                    break;
            }
        }
    }

    /**
     * Reached from every terminal callback after syncState has been set to a finished value. It
     * records the type's bit, publishes a synchro event and pulls the next queued type. Calls made
     * while the state is still RUNNING change nothing.
     */
    private void finishCurrentSync() {
        if (syncState == SyncState.FINISHED_SUCCESS || syncState == SyncState.FINISHED_WITH_ERRORS) {
            if(currentSyncType != null) {
                switch (currentSyncType) {
                    case CONTENT_INFOS:
                        finishedSyncMask |= 0;
                        break;
                    case ANNOTATIONS:
                        finishedSyncMask |= 1;
                        break;
                    case BOOKMARKS:
                        finishedSyncMask |= 2;
                        break;
                    case EXERCISES:
                        finishedSyncMask |= 4;
                        break;
                }
            }
            // Published whether or not currentSyncType is null, since only the mask update checks
            // for null.
            EventsManager.getInstance().publishSynchroEvent(currentSyncType);
            // Cleared before processNextSync runs; the state is still a finished value here, so
            // the queue check in processNextSync passes and the next type can start.
            currentSyncType = null;
            processNextSync();
        }
    }

    /**
     * Entry for CONTENT_INFOS: reads the newest stored content infos timestamp for the user and
     * requests server pages from that point.
     */
    private void syncContentInfos2() {
        Log.d("ContentInfos", "syncContentInfos");
        if (syncState != SyncState.RUNNING) return;
        long lastUserContentUpdatedAt = getSynchronizationDatabase().getlastUserContentInfosUpdatedAt(UsersManager.getInstance().getUserId());
        Log.d("ContentInfos", "lastUserContentUpdatedAt " + DateUtils.msToISO8601DateTime(lastUserContentUpdatedAt +1));
        // Unlike the other three types, this timestamp is sent as stored, without adding 1 ms; the
        // +1 appears only in the log line above.
        getPaginationContentInfos(DateUtils.msToISO8601DateTime(lastUserContentUpdatedAt), null);
    }

    /**
     * Entry for ANNOTATIONS, which runs pull, then upsert, then remove for highlights and notes
     * together.
     */
    private void syncAnnotations() {
        Log.d("SynchronizationManager2", "syncAnnotations:  START");
        if (syncState != SyncState.RUNNING) return;
        long lastHighlightUpdatedAt = getSynchronizationDatabase().getLastHighlightAndNoteUpdatedAt(UsersManager.getInstance().getUserId());
        // Adding 1 ms starts the query just after the newest local record: a stored 1000 ms
        // becomes a request from 1001 ms.
        String lastHighlightUpdatedAtISO = DateUtils.msToISO8601DateTime(lastHighlightUpdatedAt+1);
        getPaginationAnnotations(lastHighlightUpdatedAtISO, null);
    }

    /**
     * Entry for BOOKMARKS, with the same +1 ms starting point and the same pull, upsert, remove
     * order.
     */
    private void syncBookmarks() {
        Log.d("SynchronizationManager2", "syncBookmarks:  START");
        if (syncState != SyncState.RUNNING) return;
        long lastBookmarkUpdatedAt = getSynchronizationDatabase().getLastBookmarkUpdatedAt(UsersManager.getInstance().getUserId());
        String lastBookmarkUpdatedAtISO = DateUtils.msToISO8601DateTime(lastBookmarkUpdatedAt+1);
        getPaginationBookmarks(lastBookmarkUpdatedAtISO, null);
    }

    /**
     * Entry for EXERCISES, with the same +1 ms starting point and the same pull, upsert, remove
     * order.
     */
    private void syncExercises() {
        Log.d("SynchronizationManager2", "syncExercises:  START");
        if (syncState != SyncState.RUNNING) return;
        long lastExerciseUpdatedAt = getSynchronizationDatabase().getLastExerciseAnswerUpdatedAt(UsersManager.getInstance().getUserId());
        String lastExerciseUpdatedAtISO = DateUtils.msToISO8601DateTime(lastExerciseUpdatedAt+1);
        getPaginationExercises(lastExerciseUpdatedAtISO, null);
    }

    /**
     * Thin wrapper used both by the page callback and by the upsert callback.
     */
    private void processUserContentInfosList(List<UserContentInfos> userContentInfosList) {
        processUserContentInfos(userContentInfosList);
    }

    /**
     * Process User Content Infos (delete duplicates, create ids, update contents)
     * @param userContentInfosList containing list of UserContentInfos
     */
    private void processUserContentInfos(List<UserContentInfos> userContentInfosList) {
        Log.d("ContentInfos", "processUserContentInfos " + userContentInfosList.size());
        String userId = UsersManager.getInstance().getUserId();
        Map<String, UserContentInfos> uniqueByKey = new HashMap<>();
        // delete duplicates 
        for (UserContentInfos info : userContentInfosList) {
            // The id is rebuilt from appId, userId and sharingId, so records that share those
            // three fields end up with one id.
            String id = UserContentInfos.generateId(info.appId, info.userId, info.sharingId);
            if(!info.id.equals(id)) {
                // create id
                info.id = id;
            }

            // Duplicates are keyed by sharingId alone. The record with the greatest $updated_at
            // wins, and on a tie the first one seen stays; two entries for sharing S at 100 and
            // 200 keep the one at 200.
            UserContentInfos existingInfo = uniqueByKey.get(info.sharingId);
            if (existingInfo == null || 
                info.$updated_at > existingInfo.$updated_at
            ) {
                Log.d("ContentInfos", String.format("existingInfo == null || info.$updated_at(%s) > existingInfo.$updated_at(%s)", 
                    DateUtils.msToISO8601DateTime(info.$updated_at), DateUtils.msToISO8601DateTime(existingInfo == null? 0 : existingInfo.$updated_at)));
                uniqueByKey.put(info.sharingId, info);
            }
        }
        Log.d("ContentInfos", "processUserContentInfos infosBySharingId.size=" + uniqueByKey.size());

        // update content infos
        for (UserContentInfos info : uniqueByKey.values()) {
            // Each surviving record goes to ContentManager for the current user. The id rewrite
            // above changes the objects in the caller's list as well.
            ContentManager.getInstance().syncContentInfos(userId, info);
        }
    }

    /**
     * Push stage for content infos, reached after the last server page. Before upload it stamps
     * each local record with the current user and app studio id and regenerates its id; with
     * nothing to send, the type finishes successfully.
     */
    private void upsertContentInfos2() {
        Log.d("ContentInfos", "upsertContentInfos...");
        if (syncState != SyncState.RUNNING) return;
        final ArrayList<UserContentInfos> userContentInfosList = ContentManager.getInstance().loadUserContentInfosToSync();
        if (userContentInfosList.isEmpty()) {
            syncState = SyncState.FINISHED_SUCCESS;
            finishCurrentSync();
            return;
        }
        String userId = UsersManager.getInstance().getUserId();
        String appStudioId = ConfigManager.getInstance().getConfigApp().getAppStudioId();
        for (UserContentInfos info : userContentInfosList) {
            info.userId = userId;
            info.appId = appStudioId;
            info.generateId();
        }
        upsertContentInfosBatch(userContentInfosList);
    }

    /**
     * Sends up to 30 records, waits for the reply, then calls itself with what is left, so batches
     * go out one after another. The passed list is consumed in place, and once it is empty the
     * type finishes successfully. For example, 65 records go out as 30, 30 and 5, and the
     * following empty call finishes.
     */
    private void upsertContentInfosBatch(ArrayList<UserContentInfos> userContentInfosList) {
        if (userContentInfosList.isEmpty()) {
            syncState = SyncState.FINISHED_SUCCESS;
            finishCurrentSync();
            return;
        }

        final ArrayList<UserContentInfos> batch = new ArrayList<>();
        if (userContentInfosList.size() >= 30) {
            batch.addAll(userContentInfosList.subList(0, 30));
            // Clearing the sublist view removes those 30 items from the backing list, so the next
            // call starts with the rest.
            userContentInfosList.subList(0, 30).clear();
        } else {
            batch.addAll(userContentInfosList);
            userContentInfosList.clear();
        }

        ((APIServiceDbn) APIManager.getAPI("dbn")).upsertContentInfos(batch, new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                Log.d("ContentInfos", "upsertContentInfos... onSuccess " + response);

                APIUpsertContentInfosResponse apiResponse = (APIUpsertContentInfosResponse) response.getResponse();

                // Stamps the sent records with the local clock and runs them through the same
                // dedupe-and-store path as pulled records; nothing from the response object is
                // used.
                for (UserContentInfos userContentInfos : batch) {
                    userContentInfos.$updated_at = System.currentTimeMillis();
                }

                if (batch.size() > 0) {
                    processUserContentInfosList(batch);
                }

                upsertContentInfosBatch(userContentInfosList);
            }

            @Override
            public void onError(APIError error) {
                Log.e("SynchronizationManager2", "upsertContentInfos: onError " + error);
                // A failed batch ends the type with errors, and the records still in the list are
                // not sent.
                syncState = SyncState.FINISHED_WITH_ERRORS;
                finishCurrentSync();
            }
        });
    }

    /**
     * Push stage for annotations: highlights and notes that need an upsert go into one untyped
     * list and are sent together; with none, the flow goes straight to deletions.
     */
    private void upsertAnnotations2() {
        Log.d("SynchronizationManager2", "upsertAnnotations: START");
        if (syncState != SyncState.RUNNING) return;
        ArrayList annotations = new ArrayList<>();
        annotations.addAll(HighlightManager.getInstance().getUpdatedDataToSync(UsersManager.getInstance().getUserId(), false));
        annotations.addAll(NoteManager.getInstance().getUpdatedDataToSync(UsersManager.getInstance().getUserId(), false));

        if (annotations.isEmpty()) {
            removeAnnotations2();
            return;
        }

        upsertAnnotationsBatch(annotations);
    }

    /**
     * Uses the same sequential batches of 30 as content infos, but an empty list leads into
     * removeAnnotations2 instead of finishing, so deletions follow successful upserts.
     */
    private void upsertAnnotationsBatch(ArrayList annotations) {
        if (annotations.isEmpty()) {
            removeAnnotations2();
            return;
        }

        final ArrayList batch = new ArrayList<>();
        // With 30 or more items, exactly the first 30 are taken; with fewer, all of them are.
        if (annotations.size() >= 30) {
            batch.addAll(annotations.subList(0, 30));
            annotations.subList(0, 30).clear();
        } else {
            batch.addAll(annotations);
            annotations.clear();
        }

        ((APIServiceDbn) APIManager.getAPI("dbn")).upsertAnnotations(batch, new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                Log.d("SynchronizationManager2", "upsertAnnotations: onSuccess " + response);
                APIUpsertAnnotationsResponse apiResponse = (APIUpsertAnnotationsResponse) response.getResponse();

                // Error ids go to both managers because one batch mixes highlights and notes.
                if (apiResponse.getErrorIds().size() > 0) {
                    HighlightManager.getInstance().handleSyncErrors(UsersManager.getInstance().getUserId(), apiResponse.getErrorIds());
                    NoteManager.getInstance().handleSyncErrors(UsersManager.getInstance().getUserId(), apiResponse.getErrorIds());
                }

                // Records the server returns are saved back locally, with the same true flag used
                // for pulled data.
                if (apiResponse.getHighlights().size() > 0) {
                    HighlightManager.getInstance().save(UsersManager.getInstance().getUserId(), apiResponse.getHighlights(), true);
                }
                if (apiResponse.getNotes().size() > 0) {
                    NoteManager.getInstance().save(UsersManager.getInstance().getUserId(), apiResponse.getNotes(), true);
                }
                upsertAnnotationsBatch(annotations);
            }

            @Override
            public void onError(APIError error) {
                Log.e("SynchronizationManager2", "upsertAnnotations: onError " + error);
                // The first failed batch ends the annotations type; the deletion stage is not
                // reached.
                syncState = SyncState.FINISHED_WITH_ERRORS;
                finishCurrentSync();
            }
        });
    }

    /**
     * Deletion stage for annotations: gathers the highlights and notes flagged for deletion (true
     * as second argument). With none, the type finishes successfully.
     */
    private void removeAnnotations2() {
        Log.d("SynchronizationManager2", "removeAnnotations:  START");
        if (syncState != SyncState.RUNNING) return;
        ArrayList annotationsToDelete = new ArrayList<>();
        annotationsToDelete.addAll(HighlightManager.getInstance().getUpdatedDataToSync(UsersManager.getInstance().getUserId(), true));
        annotationsToDelete.addAll(NoteManager.getInstance().getUpdatedDataToSync(UsersManager.getInstance().getUserId(), true));

        if(annotationsToDelete.isEmpty()) {
            syncState = SyncState.FINISHED_SUCCESS;
            finishCurrentSync();
            return;
        }

        ArrayList batch = new ArrayList<>();
        // Number of replies to wait for, the ceiling of size / 30: 65 items give (65 + 29) / 30 =
        // 3. It is held in a one-element array so the callbacks can change it.
        final int[] pendingRequests = {(annotationsToDelete.size() + 29) / 30};
        // Unlike the upsert path, this loop issues every delete request at once, without waiting
        // for replies. Each request gets its own batch list.
        while (!annotationsToDelete.isEmpty()) {
            batch = new ArrayList<>();
            if (annotationsToDelete.size() >= 30) {
                batch.addAll(annotationsToDelete.subList(0, 30));
                annotationsToDelete.subList(0, 30).clear();
            } else {
                batch.addAll(annotationsToDelete);
                annotationsToDelete.clear();
            }
            ((APIServiceDbn) APIManager.getAPI("dbn")).removeAnnotations(batch, new APICallback() {
                @Override
                public void onSuccess(APIResponse response) {
                    Log.d("SynchronizationManager2", "removeAnnotations:  onSuccess " + response);
                    APIRemoveAnnotationsResponse apiResponse = (APIRemoveAnnotationsResponse) response.getResponse();

                    // Ids the server reports as errors are deleted locally too, the same as the
                    // removed ids below.
                    if (apiResponse.getErrorIds().size() > 0) {
                        HighlightManager.getInstance().deleteFromIds(apiResponse.getErrorIds());
                        NoteManager.getInstance().deleteFromIds(apiResponse.getErrorIds());
                    }

                    HighlightManager.getInstance().deleteFromIds(apiResponse.getRemovedIds());
                    NoteManager.getInstance().deleteFromIds(apiResponse.getRemovedIds());

                    // The sync finishes once every delete request has succeeded.
                    if (--pendingRequests[0] == 0) {
                        syncState = SyncState.FINISHED_SUCCESS;
                        finishCurrentSync();
                    }
                }

                @Override
                public void onError(APIError error) {
                    Log.e("SynchronizationManager2", "removeAnnotations:  onError " + error);
                    // The first failing request finishes the sync with errors. Later replies are
                    // ignored.
                    if (pendingRequests[0] <= 0) return;
                    // Setting 0 also makes later successes count down to negative values, so they
                    // never reach 0 and cannot finish the type a second time.
                    pendingRequests[0] = 0;
                    syncState = SyncState.FINISHED_WITH_ERRORS;
                    finishCurrentSync();
                }
            });
        }
    }

    /**
     * Deletion stage for exercises, with the same scheme as annotations: ceil(n / 30) requests
     * sent at once, finishing on the last success or the first error.
     */
    private void removeExercises() {
        Log.d("SynchronizationManager2", "removeExercises:  START");
        if (syncState!= SyncState.RUNNING) return;
        final ArrayList<Exercise> exercisesToDelete = ExerciseManager.getInstance().getUpdatedDataToSync(UsersManager.getInstance().getUserId(), true);
        if(exercisesToDelete.isEmpty()) {
            syncState = SyncState.FINISHED_SUCCESS;
            finishCurrentSync();
            return;
        }

        ArrayList batch = new ArrayList<>();
        // For example, 30 exercises give (30 + 29) / 30 = 1 request and 31 give 2.
        final int[] pendingRequests = {(exercisesToDelete.size() + 29) / 30};
        // All delete batches are sent without waiting for replies, each with its own batch list.
        while(!exercisesToDelete.isEmpty()) {
            batch = new ArrayList<>();
            if (exercisesToDelete.size() >= 30) {
                batch.addAll(exercisesToDelete.subList(0, 30));
                exercisesToDelete.subList(0, 30).clear();
            } else {
                batch.addAll(exercisesToDelete);
                exercisesToDelete.clear();
            }
            ((APIServiceDbn) APIManager.getAPI("dbn")).removeExerciseAnswers(batch, new APICallback() {
                @Override
                public void onSuccess(APIResponse response) {
                    Log.d("SynchronizationManager2", "removeExercises:  onSuccess " + response);
                    APIRemoveExerciseAnswersResponse apiResponse = (APIRemoveExerciseAnswersResponse) response.getResponse();

                    // Both error ids and removed ids are deleted from local storage.
                    if (apiResponse.getErrorIds().size() > 0) {
                        ExerciseManager.getInstance().deleteFromIds(apiResponse.getErrorIds());
                    }

                    ExerciseManager.getInstance().deleteFromIds(apiResponse.getRemovedIds());

                    // The exercise sync is finished once every delete request has succeeded.
                    if (--pendingRequests[0] == 0) {
                        syncState = SyncState.FINISHED_SUCCESS;
                        finishCurrentSync();
                    }
                }

                @Override
                public void onError(APIError error) {
                    Log.e("SynchronizationManager2", "removeExercises:  onError " + error);
                    // Only the first error finishes the type; zeroing the counter also keeps later
                    // successes from reaching 0.
                    if (pendingRequests[0] <= 0) return;
                    pendingRequests[0] = 0;
                    syncState = SyncState.FINISHED_WITH_ERRORS;
                    finishCurrentSync();
                }
            });
        }
    }

    /**
     * Looks up the database manager registered under the Synchronization category; it supplies the
     * newest local update times that the pull stages start from.
     */
    private static IDatabaseSynchronization getSynchronizationDatabase() {
        return (IDatabaseSynchronization)DatabaseManager.getManagerByCategory("Synchronization");
    }

    /**
     * Pulls one page of content infos. The first call passes a timestamp and a null cursor, and
     * later pages pass a null timestamp and the previous endCursor. After the last page, control
     * moves to upsertContentInfos2.
     */
    private void getPaginationContentInfos(String contentUpdatedAt, Object cursor) {
        Log.d("ContentInfos", "getPaginationContentInfos:  START " + contentUpdatedAt + " - " + cursor);
        ((APIServiceDbn) APIManager.getAPI("dbn")).contentInfos(contentUpdatedAt, cursor, new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                Log.d("ContentInfos", "getPaginationContentInfos:  onSuccess " + response);
                APIContentInfosResponse apiResponse = (APIContentInfosResponse) response.getResponse();

                Log.d("ContentInfos", "saveContentInfosNodes: " + apiResponse.getUserContentInfosList().size());
                // Each page is deduplicated and stored before the next one is requested.
                processUserContentInfosList(apiResponse.getUserContentInfosList());

                response.getError();
                // hasNextPage decides between fetching another page and moving on to the push
                // stage.
                if (apiResponse.getPageInfo().hasNextPage) {
                    getPaginationContentInfos(null, apiResponse.getPageInfo().endCursor);
                } else {
                    upsertContentInfos2();
                }
            }

            @Override
            public void onError(APIError error) {
                Log.e("ContentInfos", "getPaginationContentInfos:  onError " + error);
                // A failed page finishes the type with errors, and no push is attempted.
                syncState = SyncState.FINISHED_WITH_ERRORS;
                finishCurrentSync();
            }
        });
    }

    /**
     * Pulls annotation pages the same way: it saves returned highlights and notes, deletes those
     * the server lists for deletion, then follows endCursor or moves on to upsertAnnotations2.
     */
    private void getPaginationAnnotations(String annotationUpdatedAt, Object cursor) {
        Log.d("SynchronizationManager2", "getPaginationAnnotations:  START " + annotationUpdatedAt + " - " + cursor);
        ((APIServiceDbn) APIManager.getAPI("dbn")).annotations(annotationUpdatedAt, cursor, new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                Log.d("SynchronizationManager2", "getPaginationAnnotations:  onSuccess " + response);
                APIAnnotationsResponse apiResponse = (APIAnnotationsResponse) response.getResponse();
                response.getError();
                if (apiResponse.getHighlights().size() > 0) {
                    HighlightManager.getInstance().save(UsersManager.getInstance().getUserId(), apiResponse.getHighlights(), true);
                }
                if (apiResponse.getNotes().size() > 0) {
                    NoteManager.getInstance().save(UsersManager.getInstance().getUserId(), apiResponse.getNotes(), true);
                }
                // Deletions reported by the server are applied locally after the saves from the
                // same page.
                if (apiResponse.getHighlightsToDelete().size() > 0) {
                    HighlightManager.getInstance().deleteFromIds(apiResponse.getHighlightsToDelete());
                }
                if (apiResponse.getNotesToDelete().size() > 0) {
                    NoteManager.getInstance().deleteFromIds(apiResponse.getNotesToDelete());
                }
                if (apiResponse.getPageInfo().hasNextPage) {
                    getPaginationAnnotations(null, apiResponse.getPageInfo().endCursor);
                } else {
                    upsertAnnotations2();
                }
            }

            @Override
            public void onError(APIError error) {
                Log.e("SynchronizationManager2", "getPaginationAnnotations:  onError " + error);
                // A failed page ends the annotations type before any local changes are pushed.
                syncState = SyncState.FINISHED_WITH_ERRORS;
                finishCurrentSync();
            }
        });
    }

    /**
     * Deletion stage for bookmarks: all batches are sent at once, and the replies are counted down
     * in pendingRequests.
     */
    private void removeBookmarks2() {
        Log.d("SynchronizationManager2", "removeBookmarks:  START");
        if (syncState!= SyncState.RUNNING) return;
        ArrayList<Bookmark> bookmarksToDelete = BookmarkManager.getInstance().getUpdatedDataToSync(UsersManager.getInstance().getUserId(), true);
        if (bookmarksToDelete.isEmpty()) {
            syncState = SyncState.FINISHED_SUCCESS;
            finishCurrentSync();
            return;
        }

        ArrayList batch = new ArrayList<>();
        // The ceiling of size / 30: 31 bookmarks give (31 + 29) / 30 = 2 requests.
        final int[] pendingRequests = {(bookmarksToDelete.size() + 29) / 30};
        while (!bookmarksToDelete.isEmpty()) {
            batch = new ArrayList<>();
            if (bookmarksToDelete.size() >= 30) {
                batch.addAll(bookmarksToDelete.subList(0, 30));
                bookmarksToDelete.subList(0, 30).clear();
            } else {
                batch.addAll(bookmarksToDelete);
                bookmarksToDelete.clear();
            }

            ((APIServiceDbn) APIManager.getAPI("dbn")).removeBookmarks(batch, new APICallback() {
                @Override
                public void onSuccess(APIResponse response) {
                    Log.d("SynchronizationManager2", "removeBookmarks:  onSuccess " + response);
                    APIRemoveBookmarksResponse apiResponse = (APIRemoveBookmarksResponse) response.getResponse();

                    if (apiResponse.getErrorIds().size() > 0) {
                        BookmarkManager.getInstance().deleteFromIds(apiResponse.getErrorIds());
                    }

                    // Removed ids are deleted locally, as are any error ids handled just above.
                    BookmarkManager.getInstance().deleteFromIds(apiResponse.getRemovedIds());

                    // The bookmark sync ends once every delete request has succeeded.
                    if (--pendingRequests[0] == 0) {
                        syncState = SyncState.FINISHED_SUCCESS;
                        finishCurrentSync();
                    }
                }

                @Override
                public void onError(APIError error) {
                    Log.e("SynchronizationManager2", "removeBookmarks:  onError " + error);
                    // The first error finishes the type; the counter set to 0 stops later replies
                    // from finishing it again.
                    if (pendingRequests[0] <= 0) return;
                    pendingRequests[0] = 0;
                    syncState = SyncState.FINISHED_WITH_ERRORS;
                    finishCurrentSync();
                }
            });
        }
    }

    /**
     * Push stage for bookmarks; with none to upsert, the flow goes directly to deletions.
     */
    private void upsertBookmarks2() {
        Log.d("SynchronizationManager2", "upsertBookmarks: START");
        if (syncState != SyncState.RUNNING) return;
        ArrayList<Bookmark> bookmarksToUpsert = BookmarkManager.getInstance().getUpdatedDataToSync(UsersManager.getInstance().getUserId(), false);

        if (bookmarksToUpsert.isEmpty()) {
            removeBookmarks2();
            return;
        }

        upsertBookmarksBatch(bookmarksToUpsert);
    }

    /**
     * Same sequential batching of 30 as the other upsert paths, ending in removeBookmarks2 when
     * the list runs out.
     */
    private void upsertBookmarksBatch(ArrayList<Bookmark>bookmarksToUpsert) {
        if (bookmarksToUpsert.isEmpty()) {
            removeBookmarks2();
            return;
        }

        final ArrayList<Bookmark> batch = new ArrayList<>();
        if (bookmarksToUpsert.size() >= 30) {
            batch.addAll(bookmarksToUpsert.subList(0, 30));
            bookmarksToUpsert.subList(0, 30).clear();
        } else {
            batch.addAll(bookmarksToUpsert);
            bookmarksToUpsert.clear();
        }

        ((APIServiceDbn) APIManager.getAPI("dbn")).upsertBookmarks(batch, new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                Log.d("SynchronizationManager2", "upsertBookmarks: onSuccess " + response);
                APIUpsertBookmarksResponse apiResponse = (APIUpsertBookmarksResponse) response.getResponse();

                // Ids the server rejected are passed to handleSyncErrors, and the bookmarks it
                // returns are saved locally.
                if (apiResponse.getErrorIds().size() > 0) {
                    BookmarkManager.getInstance().handleSyncErrors(UsersManager.getInstance().getUserId(), apiResponse.getErrorIds());
                }

                if (apiResponse.getBookmarks().size() > 0) {
                    BookmarkManager.getInstance().save(UsersManager.getInstance().getUserId(), apiResponse.getBookmarks(), true);
                }

                upsertBookmarksBatch(bookmarksToUpsert);
            }

            @Override
            public void onError(APIError error) {
                Log.e("SynchronizationManager2", "upsertBookmarks: onError " + error);
                // A failed batch ends the bookmarks type with errors, so its deletions are not
                // sent.
                syncState = SyncState.FINISHED_WITH_ERRORS;
                finishCurrentSync();
            }
        });
    }

    /**
     * Pulls bookmark pages from the timestamp or cursor, saving and deleting locally for each
     * page, then starts upsertBookmarks2 after the last one.
     */
    private void getPaginationBookmarks(String bookmarkUpdatedAt, Object cursor) {
        Log.d("SynchronizationManager2", "getPaginationBookmarks:  START " + bookmarkUpdatedAt + " - " + cursor);
        ((APIServiceDbn) APIManager.getAPI("dbn")).bookmarks(bookmarkUpdatedAt, cursor, new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                Log.d("SynchronizationManager2", "getPaginationBookmarks:  onSuccess " + response);
                APIBookmarksResponse apiResponse = (APIBookmarksResponse) response.getResponse();
                response.getError();
                if (apiResponse.getBookmarks().size() > 0) {
                    BookmarkManager.getInstance().save(UsersManager.getInstance().getUserId(), apiResponse.getBookmarks(), true);
                }
                // Server-listed deletions are applied after the saves of the same page.
                if (apiResponse.getToDelete().size() > 0) {
                    BookmarkManager.getInstance().deleteFromIds(apiResponse.getToDelete());
                }
                if (apiResponse.getPageInfo().hasNextPage) {
                    getPaginationBookmarks(null, apiResponse.getPageInfo().endCursor);
                } else {
                    upsertBookmarks2();
                }
            }

            @Override
            public void onError(APIError error) {
                Log.e("SynchronizationManager2", "getPaginationBookmarks:  onError " + error);
                syncState = SyncState.FINISHED_WITH_ERRORS;
                finishCurrentSync();
            }
        });
    }

    /**
     * Push stage for exercise answers; with nothing to upsert, the flow goes to removeExercises.
     */
    private void upsertExercises() {
        Log.d("SynchronizationManager2", "upsertExercises: START");
        if (syncState != SyncState.RUNNING) return;
        ArrayList<Exercise> exercisesToUpsert = ExerciseManager.getInstance().getUpdatedDataToSync(UsersManager.getInstance().getUserId(), false);

        if (exercisesToUpsert.isEmpty()) {
            removeExercises();
            return;
        }

        upsertExercisesBatch(exercisesToUpsert);
    }

    /**
     * Sequential batches of 30: each successful reply sends the next batch, and an empty list
     * leads to removeExercises.
     */
    private void upsertExercisesBatch(ArrayList<Exercise>exercisesToUpsert) {
        if (exercisesToUpsert.isEmpty()) {
            removeExercises();
            return;
        }

        final ArrayList<Exercise> batch = new ArrayList<>();
        if (exercisesToUpsert.size() >= 30) {
            batch.addAll(exercisesToUpsert.subList(0, 30));
            exercisesToUpsert.subList(0, 30).clear();
        } else {
            batch.addAll(exercisesToUpsert);
            exercisesToUpsert.clear();
        }

        ((APIServiceDbn) APIManager.getAPI("dbn")).upsertExerciseAnswers(batch, new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                Log.d("SynchronizationManager2", "upsertExercises: onSuccess " + response);
                APIUpsertExerciseAnswersResponse apiResponse = (APIUpsertExerciseAnswersResponse) response.getResponse();

                // Rejected ids go to handleSyncErrors, and the answers the server returns are
                // saved locally.
                if (apiResponse.getErrorIds().size() > 0) {
                    ExerciseManager.getInstance().handleSyncErrors(UsersManager.getInstance().getUserId(), apiResponse.getErrorIds());
                }

                if (apiResponse.getExercises().size() > 0) {
                    ExerciseManager.getInstance().save(UsersManager.getInstance().getUserId(), apiResponse.getExercises(), true);
                }

                upsertExercisesBatch(exercisesToUpsert);
            }

            @Override
            public void onError(APIError error) {
                Log.e("SynchronizationManager2", "upsertExercises: onError " + error);
                syncState = SyncState.FINISHED_WITH_ERRORS;
                finishCurrentSync();
            }
        });
    }

    /**
     * Pulls exercise answer pages, applies the saves and deletions of each page, then follows
     * endCursor or starts upsertExercises.
     */
    private void getPaginationExercises(String exerciseUpdatedAt, Object cursor) {
        Log.d("SynchronizationManager2", "getPaginationExercises:  START " + exerciseUpdatedAt + " - " + cursor);
        ((APIServiceDbn) APIManager.getAPI("dbn")).exerciseAnswers(exerciseUpdatedAt, cursor, new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                Log.d("SynchronizationManager2", "getPaginationExercises:  onSuccess " + response);
                APIExerciseAnswersResponse apiResponse = (APIExerciseAnswersResponse) response.getResponse();
                response.getError();
                if (apiResponse.getExercises().size() > 0) {
                    ExerciseManager.getInstance().save(UsersManager.getInstance().getUserId(), apiResponse.getExercises(), true);
                }
                if (apiResponse.getToDelete().size() > 0) {
                    ExerciseManager.getInstance().deleteFromIds(apiResponse.getToDelete());
                }
                if (apiResponse.getPageInfo().hasNextPage) {
                    getPaginationExercises(null, apiResponse.getPageInfo().endCursor);
                } else {
                    upsertExercises();
                }
            }

            @Override
            public void onError(APIError error) {
                Log.e("SynchronizationManager2", "getPaginationExercises:  onError " + error);
                // A failed page finishes the exercises type with errors and lets the next queued
                // type start.
                syncState = SyncState.FINISHED_WITH_ERRORS;
                finishCurrentSync();
            }
        });
    }

}
