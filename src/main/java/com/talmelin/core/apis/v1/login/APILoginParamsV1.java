package com.talmelin.core.apis.v1.login;

import com.talmelin.core.apis.core.login.APILoginParams;

/**
 * The sender to send a login request.
 */
public class APILoginParamsV1 extends APILoginParams {
    private final int mEditor;
    private final String mDevice;
    private final String mUuid;

    /**
     * Constructor.
     *
     * @param editor Editor number.
     * @param username Username.
     * @param password Password.
     * @param uuid Uuid.
     * @param device deviceID
     */
    public APILoginParamsV1(final int editor, final String username, final String password,
                            final String uuid, final String device) {
        // Username and password live in the parent class; only the V1 extras are kept here.
        super(username, password);

        this.mEditor = editor;
        this.mDevice = device;
        this.mUuid = uuid;
    }

    // ----------------------------------------------------
    /* Getters */

    public String getDevice() {
        return this.mDevice;
    }

    public int getEditor() {
        return this.mEditor;
    }

    /**
     * Returns the parent's mUsername field directly rather than calling the parent getter.
     */
    @Override
    public String getUsername() {
        return this.mUsername;
    }

    public String getUuid() {
        return this.mUuid;
    }
}
