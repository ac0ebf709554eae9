/*
 * User record that exposes email, identity, id, editor id, active flag and type through getters
 * only; nothing in this class assigns them.
 */
package com.talmelin.core.models.users;

public class User {

    private String email;
    private String identity;
    private String id;
    private Object editorId;
    private Boolean active;
    private String type;

    /**
     * Returns a boxed Boolean that is null when the flag was never set, and unboxing it then
     * throws NullPointerException.
     */
    public Boolean IsActive() {
        return active;
    }


    public Object getEditorId() {
        return editorId;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getType() {
        return type;
    }
}
