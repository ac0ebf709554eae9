/*
 * Relative endpoint paths used by the Retrofit annotations in IAPIRetrofitServiceV2. A segment in
 * braces, such as {book_id} or {appId}, is filled by the @Path parameter whose name matches it
 * exactly.
 */
package com.talmelin.core.apis.v2;

public class APIConstants {
    // Distrib New URLs
    public static final String API_REGISTER = "v1/reader/users/register";
    public static final String API_LOGIN = "v1/reader/users/login";
    public static final String API_LICENSES = "v1/reader/licenses/all";
    public static final String API_BOOK_LINK = "v1/reader/store/link/{book_id}/{book_version}/{book_type}";
    /**
     * Same path as API_BOOKS_LIBRARY. Only this fixed availability_type=store query tells the two
     * apart, and Retrofit appends any further query parameters after it.
     */
    public static final String API_BOOKS_STORE = "v2/reader/books/store?availability_type=store";
    public static final String API_BOOKS_LIBRARY = "v2/reader/books/store";
    public static final String API_DYNAMIC_CONFIG = "v1/reader/{appId}/config";
    public static final String API_FILTERS = "v1/reader/appstudio/{apiId}/filters";
    public static final String API_FORGOT_PASSWORD = "v1/reader/users/lost";
    public static final String API_ACCOUNT_DELETION = "v1/reader/users/deletion-request";
    public static final String API_LOGOUT = "v1/reader/users/logout";
    public static final String API_USERS = "v1/reader/users";
    public static final String API_USER_PREFS = "v1/reader/usersPreferences";
    /**
     * Unlike the other entries, this path sits under mef/ rather than a versioned reader path.
     */
    public static final String API_IAP_CHECK = "mef/licenses/verify-iap-transaction";
    public static final String API_CONNECT_WITH_OIDC = "v1/reader/users/connectWithOidc";
    public static final String API_STATISTICS = "v1/reader/statistics";
    public static final String API_ASSIGNMENTS = "v1/reader/assignments";
}
