/*
 * User profile model with id, email, identity, watermark and group list; every field stays null
 * until it is assigned or parsed.
 */
package com.talmelin.core.apis.v2.user;

import java.util.ArrayList;

public class APIUserInfos {

    public String id;
    public String email;
    public String identity;
    public String watermark;
    public ArrayList<String> groups;

    public APIUserInfos() {
    }

}
