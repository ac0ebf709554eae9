/*
 * Login response parsed from JSON with Gson. It adds an id field and accessors for the current
 * institution's id and session. Both accessors return null when getCurrentInstitution gives none
 * instead of throwing. toString serializes the whole object back to JSON.
 */
package com.talmelin.core.apis.v2.login;

import com.google.gson.Gson;
import com.talmelin.core.apis.core.login.APILoginResponse;
import com.talmelin.core.models.Institution;

public class APILoginResponseLMS extends APILoginResponse {
    public String id;

    public static APILoginResponseLMS create(String json) {
        return new Gson().fromJson(json, APILoginResponseLMS.class);
    }

    public String getInstitutionId() {
        final Institution institution = getCurrentInstitution();
        return (institution == null) ? null : institution.id;
    }

    public String getInstitutionSession() {
        final Institution institution = getCurrentInstitution();
        return (institution == null) ? null : institution.session;
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
