/*
 * Store request parameters that set the cache token inherited from APIStoreParams and add a
 * session string.
 */
package com.talmelin.core.apis.v2.store;

import com.talmelin.core.apis.core.store.APIStoreParams;

public class APIStoreParamsLMS extends APIStoreParams {
    public final String mSession;

    public APIStoreParamsLMS(String pCacheToken, String pSession) {
        this.mCacheToken = pCacheToken;
        this.mSession = pSession;
    }
}
