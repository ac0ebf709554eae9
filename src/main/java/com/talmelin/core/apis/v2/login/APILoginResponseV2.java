/*
 * Login response model filled either by APILoginResponseDeserializer or by create; workspaces
 * starts as an empty list.
 */
package com.talmelin.core.apis.v2.login;

import com.google.gson.Gson;
import com.talmelin.core.apis.core.login.APILoginResponse;
import com.talmelin.core.models.workspace.workspaces.Workspace;

import java.util.ArrayList;

public class APILoginResponseV2 extends APILoginResponse {
    public String   editor_id;
    public String   firstname;
    public Integer  id;
    public String   lastname;
    public String   new_id;
    public String   old_id;
    public Integer  role;
    public String   token;
    public String   username;
    public String   watermark;
    public String   workspace_id;

    public final ArrayList<Workspace>   workspaces              = new ArrayList<>();
    public String                       avatar;

    /**
     * A plain Gson skips the custom deserializer, so a non-numeric id makes it throw instead of
     * filling new_id.
     */
    public static APILoginResponseV2   create(final String json) {
        return new Gson().fromJson(json, APILoginResponseV2.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
