/*
 * Plain holder for the list of V2 user-input documents sent in a sync request.
 */
package com.talmelin.core.apis.v2.synchronization.V2;

import com.talmelin.core.models.userinputs.V2.UserInputV2;

import java.util.ArrayList;

public class APISyncBodyV2 {
    public final ArrayList<UserInputV2> docs;

    public APISyncBodyV2(ArrayList<UserInputV2> docs) {
        this.docs = docs;
    }
}
