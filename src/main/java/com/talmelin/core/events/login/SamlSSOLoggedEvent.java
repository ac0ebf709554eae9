package com.talmelin.core.events.login;

import com.talmelin.core.apis.core.APIError;

/*
  Event sent when a SAML SSO login succeeded or failed.
 */

public class SamlSSOLoggedEvent {

    /**
     * Exactly one outcome is filled in. The error constructor leaves id and response null, and the
     * success constructor leaves error null.
     */
    private APIError error;
    private String id;
    private Object response;

    /**
     *
     * @param id id related to the login
     * @param response object that is send
     */
    public SamlSSOLoggedEvent(String id, Object response) {
        this.id = id;
        this.response = response;
    }

    /**
     *
     * @param error occured APIError
     */
    public SamlSSOLoggedEvent(APIError error) {
        this.error = error;
    }

    /**
     *
     * @return occured error during the process
     */
    public APIError getError() {
        return error;
    }

    /**
     *
     * @return id related to the login
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @return response
     */
    public Object getResponse() {
        return response;
    }
}
