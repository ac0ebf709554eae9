/*
 * Request body that names the user id of the account to delete.
 */
package com.talmelin.core.apis.v2.user;

public class APIAccountDeletionBody {
    public String userId;

    public APIAccountDeletionBody(String pUserId) {
        userId = pUserId;
    }

}
