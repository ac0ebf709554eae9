/*
 * Parsed V3 sync response, which adds a version and a timestamp to the common sync response.
 */
package com.talmelin.core.apis.v2.synchronization.V3;

import com.talmelin.core.apis.core.synchronization.APISyncGetResponse;
import com.talmelin.core.models.book.v2.UserContentInfos;

import java.util.ArrayList;

public class APISyncResponseV3 extends APISyncGetResponse {
    public Integer version;
    public Long syncTimestamp;

    /**
     * Both lists start empty and are never replaced, so readers never see null here.
     */
    public final ArrayList<UserInputV3> userInputs = new ArrayList<>();
    public final ArrayList<UserContentInfos> userContentsInfos = new ArrayList<>();
}
