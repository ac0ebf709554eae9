/*
 * Login parameters for this backend; it only forwards the email and password to the base class.
 */
package com.talmelin.core.apis.dbn.login;

import com.talmelin.core.apis.core.login.APILoginParams;

public class APILoginParamsDbn extends APILoginParams {

    public APILoginParamsDbn(String email, String password) {
        super(email, password);
    }

}
