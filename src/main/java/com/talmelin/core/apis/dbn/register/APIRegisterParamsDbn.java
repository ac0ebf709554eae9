/*
 * Registration parameters for this backend, built from either a first and last name or a username.
 * The name constructor passes an empty username to the base class. The username constructor stores
 * empty names, so the unused form's fields hold empty strings rather than null.
 */
package com.talmelin.core.apis.dbn.register;

import com.talmelin.core.apis.core.register.APIRegisterParams;

public class APIRegisterParamsDbn extends APIRegisterParams {

    private final String mFirstName;
    public String getFirstName() {
        return mFirstName;
    }

    private final String mLastName;
    public String getLastName() {
        return mLastName;
    }

    public APIRegisterParamsDbn(String firstName, String lastName, String email, String password) {
        super("", email, password);
        this.mFirstName = firstName;
        this.mLastName = lastName;
    }

    public APIRegisterParamsDbn(String username, String email, String password) {
        super(username, email, password);
        mFirstName = "";
        mLastName = "";
    }
}
