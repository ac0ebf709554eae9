/*
 * Error type for the v1 API, whose fields Gson fills from the server's JSON error body; the
 * getters prefer the parsed status and detail over the constructor's code and message.
 */
package com.talmelin.core.apis.v1;

import com.talmelin.core.apis.core.APIError;

public class APIRetrofitErrorV1 extends APIError {
    public String detail;
    public String type;
    public String title;
    public Integer status;

    public APIRetrofitErrorV1(int code, String message) {
        super(code, message);
    }

    /**
     * For example, a parsed status of 422 wins over the HTTP code; if status is absent, mCode is
     * returned.
     */
    public int getCode() {
        return status != null ? status : mCode;
    }

    public String getMessage() {
        return detail == null ? mMessage : detail;
    }
}
