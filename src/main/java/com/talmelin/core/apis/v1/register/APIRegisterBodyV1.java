/*
 * Holds the fields of a version-1 registration request: editor number, username, email, password,
 * first and last name, uuid and device type. Each field is final, set once in the constructor, and
 * read by no method here.
 */
package com.talmelin.core.apis.v1.register;

public class APIRegisterBodyV1 {
    @SuppressWarnings({"UnusedDeclaration"})
    private final int editor;

    @SuppressWarnings({"UnusedDeclaration"}) private final String username;
    @SuppressWarnings({"UnusedDeclaration"}) private final String email;
    @SuppressWarnings({"UnusedDeclaration"}) private final String password;
    @SuppressWarnings({"UnusedDeclaration"}) private final String firstname;
    @SuppressWarnings({"UnusedDeclaration"}) private final String lastname;
    @SuppressWarnings({"UnusedDeclaration"}) private final String uuid;
    @SuppressWarnings({"UnusedDeclaration"}) private final String type; // DEVICE

    /**
     * The parameters end with uuid then device, the same order as APIRegisterParamsV1's
     * constructor, so its values can be passed straight through. The device argument is stored in
     * the field named type.
     */
    public APIRegisterBodyV1(final int editor, final String username, final String email, final String password,
                             final String firstname, final String lastname, final String uuid, final String device) {
        this.editor = editor;

        this.username = username;
        this.email = email;
        this.password = password;
        this.firstname = firstname;
        this.lastname = lastname;
        this.type = device;
        this.uuid = uuid;
    }
}
