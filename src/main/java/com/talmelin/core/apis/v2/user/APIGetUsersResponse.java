/*
 * Response that is itself a list of User objects, so callers iterate it directly.
 */
package com.talmelin.core.apis.v2.user;

import com.talmelin.core.models.users.User;

import java.util.ArrayList;

public class APIGetUsersResponse extends ArrayList<User> {
}
