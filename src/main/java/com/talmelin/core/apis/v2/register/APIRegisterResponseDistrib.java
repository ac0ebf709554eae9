/*
 * Registration response that adds the user's id, identity, email and app list to the
 * APIRegisterResponse fields.
 */
package com.talmelin.core.apis.v2.register;

import com.talmelin.core.apis.core.register.APIRegisterResponse;
import com.talmelin.core.apis.v2.user.App;

import java.util.ArrayList;

public class APIRegisterResponseDistrib extends APIRegisterResponse {

    public String id;
    /**
     * Final and created empty, so it is never null, even when a response lists no apps.
     */
    public final ArrayList<App> apps = new ArrayList<>();
    public String identity;
    public String email;

}
