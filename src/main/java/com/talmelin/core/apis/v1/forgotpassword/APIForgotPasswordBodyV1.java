/*
 * JSON body for the lost-password request; Gson serializes both private fields by name, as "email"
 * and "editor".
 */
package com.talmelin.core.apis.v1.forgotpassword;

public class APIForgotPasswordBodyV1 {
    private final String email;
    private final int editor;

    public APIForgotPasswordBodyV1(int editor, String email) {
        this.editor = editor;
        this.email = email;
    }
}
