/*
 * Store response: a list of GroupStore entries whose toString gives the whole list as a JSON array
 * through Gson.
 */
package com.talmelin.core.apis.v2.store;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.talmelin.core.models.store.GroupStore;

import java.util.ArrayList;

public class APIStoreResponseV2 extends ArrayList<GroupStore> {

    @NonNull
    @Override
    public String toString() {
        final Gson gson = new Gson();
        return gson.toJson(this);
    }
}
