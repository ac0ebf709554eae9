/*
 * API error whose public fields can be filled from a server error body. When they are set, getCode
 * and getMessage prefer them over the values passed to APIError.
 */
package com.talmelin.core.apis.v2;

import com.talmelin.core.apis.core.APIError;

import java.util.ArrayList;

public class APIRetrofitErrorV2 extends APIError {
    static class ErrorValidation {
        public String source;
        public ArrayList<String> keys;
    }

    public Integer statusCode;
    public String error;
    public String message;
    public ErrorValidation validation;

    public APIRetrofitErrorV2(final int code, final String message) {
        super(code, message);
        this.message = message;
    }

    @Override
    public int getCode() {
        // A non-null statusCode wins: built with 500 but holding statusCode 401, this returns 401.
        return (statusCode != null ? statusCode : mCode);
    }

    @Override
    public String getMessage() {
        String msg = this.message;

        // The error field is used only when message is null. If both are null, the result is null.
        if (this.message == null && this.error != null) {
            msg = this.error;
        }
        return msg;
    }
}
