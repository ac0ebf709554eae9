/*
 * Holds the four strings needed to request a book link, on top of the shared book parameters; each
 * value is set once at construction and only read back through getters.
 */
package com.talmelin.core.apis.v2.book;

import com.talmelin.core.apis.core.book.APIBookParams;

public class APIBookLinkParams extends APIBookParams {
    private final String    mId;
    private final String    mToken;
    private final String    mType;
    private final String    mVersion;

    /**
     * Arguments come as token, id, version, type, which is not field order; swapping two of them
     * still compiles.
     */
    public APIBookLinkParams(final String token, final String id, final String version, final String type) {
        mToken      = token;
        mId         = id;
        mVersion    = version;
        mType       = type;
    }

    public String getId() {
        return mId;
    }

    public String getToken() {
        return mToken;
    }

    public String getType() {
        return mType;
    }

    public String getVersion() {
        return mVersion;
    }
}
