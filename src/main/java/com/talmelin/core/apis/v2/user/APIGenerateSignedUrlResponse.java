/*
 * Response holding two url strings, full and url, returned for a signed-url request.
 */
package com.talmelin.core.apis.v2.user;

public class APIGenerateSignedUrlResponse {
    // PROPERTIES =================================================================================

    public String full;

    public String url;
}
