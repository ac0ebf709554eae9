/*
 * Holds the fields of a version-1 login request: an editor number, credentials, a device type and
 * a uuid. All of them are set once in the constructor and no getter exposes them.
 */
package com.talmelin.core.apis.v1.login;

/**
 * Login Body
 */
public class APILoginBodyV1 {
    @SuppressWarnings({"UnusedDeclaration"})
    private final int editor;

    @SuppressWarnings({"UnusedDeclaration"}) private final String username;
    @SuppressWarnings({"UnusedDeclaration"}) private final String password;
    @SuppressWarnings({"UnusedDeclaration"}) private final String type; // DEVICE
    @SuppressWarnings({"UnusedDeclaration"}) private final String uuid;

    /**
     * Takes device before uuid, the reverse of APILoginParamsV1's constructor, so values passed
     * from one to the other must be swapped; device is stored in the type field.
     */
    public APILoginBodyV1(final int editor, final String username, final String password,
                          final String device, final String uuid) {
        this.editor = editor;

        this.username = username;
        this.password = password;
        this.type = device;
        this.uuid = uuid;
    }
}
