/*
 * Extends the shared reset parameters with an app id and a reset link derived from it once, in the
 * constructor.
 */
package com.talmelin.core.apis.v2.forgotpassword;

import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordParams;

public class APIForgotPasswordParamsDistrib extends APIForgotPasswordParams {
    protected final String mAppId;
    protected final String mLink;

    public APIForgotPasswordParamsDistrib(final String platformId, final String email) {
        super(email);
        mAppId  = platformId;
        // The app id becomes the first host label of a fixed https address that ends with an empty
        // code parameter; both fields are final, so link and id always agree.
        mLink   = "https://" + mAppId + ".wr.publisher.example/auth/#/password?code=";
    }

    public String getAppId() {
        return mAppId;
    }

    public String getLink() {
        return mLink;
    }
}
