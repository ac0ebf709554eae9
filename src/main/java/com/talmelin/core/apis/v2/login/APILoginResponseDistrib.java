/*
 * Login response for the distribution flow, parsed by reflection and carrying an id and refresh
 * token; the session is not stored but read from the app that getApp returns.
 */
package com.talmelin.core.apis.v2.login;

import com.google.gson.Gson;
import com.talmelin.core.apis.core.login.APILoginResponse;
import com.talmelin.core.apis.v2.user.App;

public class APILoginResponseDistrib extends APILoginResponse {
    private String     id;
    private String     refreshToken;

    /**
     * A plain Gson uses no custom deserializer, so JSON keys must match field names exactly.
     */
    public static APILoginResponseDistrib   create(final String json) {
        return new Gson().fromJson(json, APILoginResponseDistrib.class);
    }

    public String getId() {
        return id;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Null when getApp yields no app.
     */
    @Override
    public String getSession() {
        App app = getApp();
        if (app != null) {
            return app.session;
        }
        return null;
    }

    public APILoginResponseDistrib  setId(final String id) {
        this.id = id;
        return this;
    }

    public APILoginResponseDistrib  setRefreshToken(final String token) {
        refreshToken    = token;
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
