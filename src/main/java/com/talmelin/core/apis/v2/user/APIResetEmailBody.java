/*
 * Request body for an email change, made of a critical-update token, the language and the new
 * address.
 */
package com.talmelin.core.apis.v2.user;

public class APIResetEmailBody {

    public String criticalUpdateToken;

    public String lang;

    public String newEmail;

}
