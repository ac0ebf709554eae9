/*
 * Caches the text of past API calls, keyed by user, call type and language. Every read and write
 * has an int and a String user-id overload.
 */
package com.talmelin.core.database.core;

@DBInterface(category = "Api")
public interface IDatabaseApi {
    String loadLastAPICall(int userId, String type, String language);
    String loadLastAPICall(String userId, String type, String language);
    void saveAPICall(int userId, String type, String language, Object extras);
    void saveAPICall(String userId, String type, String language, Object extras);
    /**
     * hasType and renameLastAPICallType take no user or language, so they act on the call type
     * alone.
     */
    boolean hasType(String type);
    void renameLastAPICallType(String oldType, String newType);
}
