/*
 * Carries a session and a project id as public final fields set once in the constructor; the
 * project id is stored under mApiId.
 */
package com.talmelin.core.apis.v2.book;

import com.talmelin.core.apis.core.book.APIBookParams;

public class APIBookParamsV2 extends APIBookParams {
    public final String mSession;
    public final String mApiId;

    public APIBookParamsV2(final String session, final String projectId) {
        mSession    = session;
        mApiId      = projectId;
    }
}
