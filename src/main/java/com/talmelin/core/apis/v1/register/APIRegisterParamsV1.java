package com.talmelin.core.apis.v1.register;

import com.talmelin.core.apis.core.register.APIRegisterParams;

/**
 * The sender to send a register request.
 */
public class APIRegisterParamsV1 extends APIRegisterParams {
    private final int mEditor;
    private final String mFirstname;
    private final String mLastname;
    private final String mUuid;
    private final String mDevice;

    /**
     * Constructor.
     *
     * @param editor Editor number.
     * @param username Username.
     * @param email Email.
     * @param password Password.
     * @param firstname Firstname.
     * @param lastname Lastname.
     * @param uuid Uuid.
     * @param device DeviceID
     */
    public APIRegisterParamsV1(final int editor, final String username, final String email, final String password,
                               final String firstname, final String lastname, final String uuid, final String device) {
        // Username, email and password are held by the parent; this class keeps only the extra V1
        // fields.
        super(username, email, password);

        this.mEditor = editor;
        this.mFirstname = firstname;
        this.mLastname = lastname;
        this.mUuid = uuid;
        this.mDevice = device;
    }

    // ----------------------------------------------------
    /* Getters */

    public String getDevice() {
        return this.mDevice;
    }

    public int getEditor() {
        return this.mEditor;
    }

    public String getFirstname() {
        return this.mFirstname;
    }

    public String getLastname() {
        return this.mLastname;
    }

    public String getUuid() {
        return this.mUuid;
    }
}
