/*
 * Holds the username, email and password of a register call, set once in the constructor and read
 * back through getters; the fields are final, so an instance never changes after construction.
 */
package com.talmelin.core.apis.core.register;

/**
 * The identity, email and password of a register request, shared by every API version; each
 * version's subclass adds its own fields.
 */
public class APIRegisterParams {
    private final String mUsername;
    private final String mEmail;
    private final String mPassword;

    public APIRegisterParams(final String username, final String email, final String password) {
        this.mUsername = username;
        this.mEmail = email;
        this.mPassword = password;
    }

    public String getUsername() {
        return this.mUsername;
    }

    public String getEmail() {
        return this.mEmail;
    }

    public String getPassword() {
        return this.mPassword;
    }
}
