/*
 * A list of APIUserPreference entries, used as a response type.
 */
package com.talmelin.core.apis.v2.user;

import java.util.ArrayList;

public class APIUserPreferences extends ArrayList<APIUserPreference> {

}
