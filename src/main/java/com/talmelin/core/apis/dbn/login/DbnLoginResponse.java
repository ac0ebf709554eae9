/*
 * Carries the login result and the Me query user together, and serializes both to and from JSON
 * with Gson. Because mLogin is declared Object, a Gson round trip returns it as Gson's generic
 * maps, lists and primitives, not as its original type.
 */
package com.talmelin.core.apis.dbn.login;

import com.google.gson.Gson;
import com.talmelin.core.apis.graphql.MeQuery;

public class DbnLoginResponse {

    public Object mLogin;
    public Object getLogin() {
        return mLogin;
    }

    public MeQuery.Me mMe;
    public MeQuery.Me getMe() {
        return mMe;
    }

    public void setLoginData(Object loginData) {
        this.mLogin = loginData;
    }
    public void setMeData(MeQuery.Me meData) {
        this.mMe = meData;
    }

    public static DbnLoginResponse fromJson(String json) {
        final Gson gson = new Gson();
        return gson.fromJson(json, DbnLoginResponse.class);
    }

    public String toJson() {
        final Gson gson = new Gson();
        return gson.toJson(this);
    }
}
