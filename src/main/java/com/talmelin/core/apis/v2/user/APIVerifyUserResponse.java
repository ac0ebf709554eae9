/*
 * Response holding the criticalUpdateToken string, the same field name that APIResetEmailBody
 * sends.
 */
package com.talmelin.core.apis.v2.user;

public class APIVerifyUserResponse {

    public String criticalUpdateToken;

}
