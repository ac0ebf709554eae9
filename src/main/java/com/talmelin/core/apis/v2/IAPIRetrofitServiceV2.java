/*
 * Declares the Retrofit endpoints of the v2 API client. Each method maps an HTTP verb and a
 * relative path, most of them taken from APIConstants, to a Call that the caller must execute or
 * enqueue. Most authenticated calls send the session token as the aptoken query parameter. storeV1
 * sends apitoken instead, and one store overload sends both. Request bodies are v2 body objects,
 * raw HashMaps, or an OkHttp RequestBody for uploads, and each declared response type decides how
 * the converter reads the reply.
 */
package com.talmelin.core.apis.v2;

import com.talmelin.core.apis.v2.book.APIBookResponseV2;
import com.talmelin.core.apis.v2.evaluation.APIUpdateAssignmentEvaluationResponse;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordBodyDistrib;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordBodyV2;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordDistribResponse;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordResponseV2;
import com.talmelin.core.apis.v2.licenses.APILicensesResponse;
import com.talmelin.core.apis.v2.login.APILinkToServiceBody;
import com.talmelin.core.apis.v2.login.APILoginBodyDistrib;
import com.talmelin.core.apis.v2.login.APILoginBodyV2;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.apis.v2.notifications.APIPushBody;
import com.talmelin.core.apis.v2.notifications.APIPushResponse;
import com.talmelin.core.apis.v2.register.APIRegisterBodyDistrib;
import com.talmelin.core.apis.v2.register.APIRegisterResponseDistrib;
import com.talmelin.core.apis.v2.sso.APIConnectWithOidcBody;
import com.talmelin.core.apis.v2.statistics.APIStatisticsResponse;
import com.talmelin.core.apis.v2.store.APIPurchasePayload;
import com.talmelin.core.apis.v2.store.APIStoreResponseV2;
import com.talmelin.core.apis.v2.termsandconditions.AcceptedTCBody;
import com.talmelin.core.apis.v2.user.APIAccountDeletionBody;
import com.talmelin.core.apis.v2.user.APIEmailCheckBody;
import com.talmelin.core.apis.v2.user.APIGenerateSignedUrlBody;
import com.talmelin.core.apis.v2.user.APIGenerateSignedUrlResponse;
import com.talmelin.core.apis.v2.user.APIGetUsersResponse;
import com.talmelin.core.apis.v2.user.APIResetEmailBody;
import com.talmelin.core.apis.v2.user.APIUserInfos;
import com.talmelin.core.apis.v2.user.APIUserPreference;
import com.talmelin.core.apis.v2.user.APIUserPreferences;
import com.talmelin.core.apis.v2.user.APIVerifyUserBody;
import com.talmelin.core.apis.v2.user.APIVerifyUserResponse;
import com.talmelin.core.apis.v2.user.ResendActivationCodeBody;
import com.talmelin.core.models.store.AssignmentStore;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IAPIRetrofitServiceV2 {
    /* New APIs */
    @POST(APIConstants.API_REGISTER)
    Call<APIRegisterResponseDistrib> registerDistrib(@Body APIRegisterBodyDistrib body);

    /**
     * Sends no aptoken, as with registerDistrib, forgotPasswordDistrib and connectWithOidc. It
     * shares its APILoginResponseDistrib response type with connectWithOidc.
     */
    @POST(APIConstants.API_LOGIN)
    Call<APILoginResponseDistrib> loginDistrib(@Body APILoginBodyDistrib body);

    @POST(APIConstants.API_FORGOT_PASSWORD)
    Call<APIForgotPasswordDistribResponse> forgotPasswordDistrib(@Body APIForgotPasswordBodyDistrib body);

    @POST(APIConstants.API_CONNECT_WITH_OIDC)
    Call<APILoginResponseDistrib> connectWithOidc(@Body APIConnectWithOidcBody body);

    /**
     * Posts to the mef/ path with the token as a query parameter. The reply is declared as a
     * String, so any parsing is left to the caller.
     */
    @POST(APIConstants.API_IAP_CHECK)
    Call<String> purchase(@Query("aptoken") String token, @Body APIPurchasePayload body);

    @GET(APIConstants.API_STATISTICS)
    Call<APIStatisticsResponse> getStatistics(@Query("aptoken") String token);

    /**
     * The id is appended after API_ASSIGNMENTS: an assignment id of 42 requests
     * v1/reader/assignments/42 with the token as a query parameter.
     */
    @GET(APIConstants.API_ASSIGNMENTS + "/{id}")
    Call<AssignmentStore> getAssignment(@Path("id") String assignmentId, @Query("aptoken") String token);

    /**
     * Body keys: status (the AssignmentStatus number) and time_spent (milliseconds).
     */
    @PUT(APIConstants.API_ASSIGNMENTS + "/{id}/evaluation")
    Call<APIUpdateAssignmentEvaluationResponse> updateAssignmentEvaluation(@Path("id") String assignmentId, @Query("aptoken") String token,
                                                                           @Body HashMap<String, Object> body);

    /**
     * Retrofit fills the three path values by name, not position. For example, ids 12 and 3 with
     * type epub give v1/reader/store/link/12/3/epub.
     */
    @GET(APIConstants.API_BOOK_LINK)
    Call<String> getLink(@Path("book_id") String bookId,
                         @Path("book_version") String bookVersion,
                         @Path("book_type") String bookType,
                         @Query("aptoken") String token);

    /**
     * The count c is passed as a String, and Retrofit leaves a null query value out of the URL.
     * getShelfDistrib below has the same parameters but hits the path without the availability
     * filter.
     */
    @GET(APIConstants.API_BOOKS_STORE)
    Call<APIStoreResponseV2> getStoreDistrib(@Query("aptoken") String token, @Query("app_id") String appId,
                                             @Query("c") String numberToFetch);

    @GET(APIConstants.API_BOOKS_LIBRARY)
    Call<APIStoreResponseV2> getShelfDistrib(@Query("aptoken") String token, @Query("app_id") String appId,
                                             @Query("c") String numberToFetch);

    @GET(APIConstants.API_LICENSES)
    Call<APILicensesResponse> getLicenses(@Query("aptoken") String token);

    /**
     * The placeholder is {appId} even though the Java parameter is named apiId. No token is sent,
     * and the configuration comes back as a String.
     */
    @GET(APIConstants.API_DYNAMIC_CONFIG)
    Call<String> getDynamicConfig(@Path("appId") String apiId);

    /**
     * This placeholder is {apiId}, matching API_FILTERS. The reply is read as an
     * APIFiltersResponse list.
     */
    @GET(APIConstants.API_FILTERS)
    Call<APIFiltersResponse> getFilters(@Path("apiId") String apiId, @Query("aptoken") String token);

    /**
     * Declared as Void, so only the HTTP status shows whether the deletion request succeeded.
     */
    @POST(APIConstants.API_ACCOUNT_DELETION)
    Call<Void> accountDeletion(@Query("aptoken") String token, @Body APIAccountDeletionBody body);

    /**
     * Logout is a GET that carries only the token; the Void result means no body is read.
     */
    @GET(APIConstants.API_LOGOUT)
    Call<Void> logout(@Query("aptoken") String token);

    @GET(APIConstants.API_USERS)
    Call<APIGetUsersResponse> getUsers(@Query("aptoken") String token);

    /**
     * Reuses APILoginResponseV2 as the shape of a single user fetched by id under API_USERS.
     */
    @GET(APIConstants.API_USERS + "/{id}")
    Call<APILoginResponseV2> getUserInfos(@Path("id") String userId,
                                          @Query("aptoken") String token);

    @POST(APIConstants.API_USER_PREFS)
    Call<Void> sendUserPreference(@Query("aptoken") String token,
                              @Body APIUserPreference body);

    /**
     * Reads the same API_USER_PREFS path that sendUserPreference posts to, narrowed by an appId
     * query parameter.
     */
    @GET(APIConstants.API_USER_PREFS)
    Call<APIUserPreferences> getUserPereferences(@Query("aptoken") String token,
                                                 @Query("appId") String appId);

    /* User APIs */
    @POST("ap/users/pushSubscribe")
    Call<APIPushResponse> subscribePush(@Query("aptoken") String aptoken, @Body APIPushBody body);

    /* Book APIs */
    @GET("ap/books/store")
    Call<APIStoreResponseV2> storeV1(@Query("apitoken") String token, @Query("metaType") String metaType);

    /**
     * store has three overloads. This one and the next both target v2/reader/books/store and
     * differ only by the optional c query; the third targets ap/books/store.
     */
    @GET("v2/reader/books/store")
    Call<APIStoreResponseV2> store(@Query("aptoken") String aptoken, @Query("c") String version);

    @GET("v2/reader/books/store")
    Call<APIStoreResponseV2> store(@Query("aptoken") String aptoken);

    /**
     * Takes aptoken and apitoken as adjacent String arguments, so swapping them still compiles but
     * sends each token under the wrong key.
     */
    @GET("ap/books/store")
    Call<APIStoreResponseV2> store(@Query("aptoken") String aptoken, @Query("apitoken") String token, @Query("metaType") String metaType);

    /**
     * Fetches one book's link by id from the ap/ path, read as APIBookResponseV2.
     */
    @GET("ap/books/link/{apiId}")
    Call<APIBookResponseV2> book(@Path("apiId") String apiId, @Query("aptoken") String aptoken);

    @POST("s3/generate-signed-url")
    Call<APIGenerateSignedUrlResponse> generateSignedUrl(@Query("aptoken") String aptoken, @Body APIGenerateSignedUrlBody body);

    @Headers("Content-Type: image/png")
    @PUT
    Call<Void> uploadImage(@Url String eUrl, @Body RequestBody body);

    /* Utils APIs */
    @POST("ap/users/link-to-service")
    Call<Void> linkToService(@Body APILinkToServiceBody body);

    /**
     * Posts to the ap/ path. forgotPasswordDistrib sends its request to API_FORGOT_PASSWORD
     * instead.
     */
    @Deprecated
    @POST("ap/users/lost")
    Call<APIForgotPasswordResponseV2> forgotPassword(@Body APIForgotPasswordBodyV2 body);

    /**
     * Reads the user behind an aptoken from the ap/ path. updateUserWithParams returns the same
     * APIUserInfos type.
     */
    @GET("ap/users/getByToken")
    Call<APIUserInfos> getUserByToken(@Query("aptoken") String aptoken);

    /* User APIs */
    @POST("v1/reader/users/resetEmail")
    Call<Void> resetEmail(@Query("aptoken") String token, @Body APIResetEmailBody body);

    /**
     * The value named edition is sent as the app_id query parameter, and the cache token comes
     * back as a plain String.
     */
    @GET("v1/reader/users/cacheToken")
    Call<String> getCacheToken(@Query("app_id") String edition, @Query("aptoken") String token);

    /**
     * A PATCH on the terms path. Its reply reuses APILoginResponseV2, as getUserInfos does.
     */
    @PATCH("v1/reader/users/terms")
    Call<APILoginResponseV2> acceptTermsAndConditions(@Query("aptoken") String aptoken, @Body AcceptedTCBody body);

    @POST("v1/reader/users/emailCheck")
    Call<Boolean> checkEmail(@Query("aptoken") String token, @Body APIEmailCheckBody body);

    /**
     * The fields to change go as a flat String-to-String map, so every value must be a String. By
     * contrast, updateAssignmentEvaluation's map takes Object values.
     */
    @PUT("v1/reader/users")
    Call<APIUserInfos> updateUserWithParams(@Query("aptoken") String aptoken, @Body HashMap<String, String> preference);

    /**
     * Posts an APILoginBodyV2 to ap/users/login. loginDistrib sends its request to API_LOGIN
     * instead.
     */
    @Deprecated
    @POST("ap/users/login")
    Call<APILoginResponseV2> login(@Body APILoginBodyV2 body);

    @POST("v1/reader/users/verify")
    Call<APIVerifyUserResponse> verifyUser(@Query("aptoken") String token, @Body APIVerifyUserBody body);

    /**
     * Sends no token, unlike verifyUser above, which passes one as aptoken.
     */
    @POST("ap/users/resendActivationCode")
    Call<Void> resendActivationCode(@Body ResendActivationCodeBody body);
}
