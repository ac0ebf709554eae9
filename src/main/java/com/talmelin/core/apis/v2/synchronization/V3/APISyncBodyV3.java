/*
 * Request body for a V3 sync call that carries the app id, the sync timestamp and a version, along
 * with the user inputs and content infos to upload. The constructor keeps its own copies of the
 * two lists.
 */
package com.talmelin.core.apis.v2.synchronization.V3;

import com.talmelin.core.models.book.v2.UserContentInfos;
import com.talmelin.core.models.userinputs.UserInput;

import java.util.ArrayList;

public class APISyncBodyV3 {
    public final String appId;
    public final Long syncTimestamp;
    public final Integer version;

    public ArrayList<UserInput> userInputs;
    public ArrayList<UserContentInfos> userContentsInfos;

    public APISyncBodyV3(Integer version, String appId, long syncTimestamp, ArrayList<UserInput> userInputs, ArrayList<UserContentInfos> userContentsInfos) {
        this.version = version;
        this.appId = appId;
        this.syncTimestamp = syncTimestamp;

        // A null list leaves the field null. A non-null list is copied shallowly, so adding or
        // removing items from the caller's list later does not change this body.
        if (userInputs != null) {
            this.userInputs = new ArrayList<>(userInputs);
        }

        if (userContentsInfos != null) {
            this.userContentsInfos = new ArrayList<>(userContentsInfos);
        }
    }
}
