/*
 * Login records: connection history, the last logged-in user's credentials, and listing or
 * clearing all logged users.
 */
package com.talmelin.core.database.core;

import android.content.Context;

import com.talmelin.core.models.LoginHistory;
import com.talmelin.core.models.UserCredentials;

import java.util.ArrayList;

@DBInterface(category = "User")
public interface IDatabaseUser {
    void saveLoginHistory(Context context, LoginHistory connectionInfos);
    void displayAllLoggedUsers(Context context);
    void deleteAllLoggedUsers(Context context);
    /**
     * The last-user pair needs no Context, unlike the other methods here.
     */
    UserCredentials loadLastLoggedUser();
    void saveLastLoggedUser(UserCredentials user);
    ArrayList<String> getUserIds(Context context);
}
