/*
 * Store request parameters that carry an api id, plus an optional cache token and session.
 */
package com.talmelin.core.apis.v2.store;

import com.talmelin.core.apis.core.store.APIStoreParams;

public class APIStoreParamsDistrib extends APIStoreParams {
    public final String mSession;
    public final String mApiId;

    /**
     * Builds parameters from the api id alone, with both the inherited cache token and the session
     * set to null.
     */
    public APIStoreParamsDistrib(String pApiId) {
        this.mCacheToken = null;
        this.mSession = null;
        this.mApiId = pApiId;
    }

    public APIStoreParamsDistrib(String pCacheToken, String pSession, String pApiId) {
        this.mCacheToken = pCacheToken;
        this.mSession = pSession;
        this.mApiId = pApiId;
    }
}
