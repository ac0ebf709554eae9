/*
 * Holds the v1 book request inputs, the API id and the access token.
 */
package com.talmelin.core.apis.v1.book;

import com.talmelin.core.apis.core.book.APIBookParams;

public class APIBookParamsV1 extends APIBookParams {
    public final String mApiId;
    public final String mToken;

    /**
     * The token comes first and the id second, the reverse of the field order.
     */
    public APIBookParamsV1(String token, String apiId) {
        this.mToken = token;
        this.mApiId = apiId;
    }
}
