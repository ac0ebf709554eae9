/*
 * Store request parameters that hold a session and a token; the inherited cache token is not
 * assigned here.
 */
package com.talmelin.core.apis.v2.store;

import com.talmelin.core.apis.core.store.APIStoreParams;

public class APIStoreParamsV2 extends APIStoreParams {
    public final String mSession;
    public final String mToken;

    public APIStoreParamsV2(String pSession, String pToken) {
        this.mSession = pSession;
        this.mToken = pToken;
    }
}
