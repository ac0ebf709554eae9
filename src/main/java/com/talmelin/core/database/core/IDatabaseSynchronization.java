/*
 * Per-user long timestamps for the latest updates to exercise answers, bookmarks, highlights with
 * notes, and user content infos. It also stores a last sync date for user content infos.
 */
package com.talmelin.core.database.core;

@DBInterface(category = "Synchronization")
public interface IDatabaseSynchronization {
    long getLastExerciseAnswerUpdatedAt(String userId);
    long getLastBookmarkUpdatedAt(String userId);
    long getLastHighlightAndNoteUpdatedAt(String userId);
    void setLastSyncDateForUserContentInfos(String userId, long timestamp);
    long getLastSyncDateForUserContentInfos(String userId);
    long getlastUserContentInfosUpdatedAt(String userId);
}
