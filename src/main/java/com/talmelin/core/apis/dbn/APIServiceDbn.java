/*
 * Connects the app's API service interface to a GraphQL backend through Apollo, running every
 * query and mutation over an OkHttp client. That client's interceptors add client and workspace
 * headers, attach a bearer token, hand unauthenticated 400 responses to a token refresher, and
 * capture cookies from the CloudFront access-data call. A single shared instance must be set up
 * with init before any request, because every operation goes through executeQuery or
 * executeMutation, and both use the Apollo client built there. Each public method builds its
 * GraphQL input from the current user id and distribution channel id, runs the request, and turns
 * the Apollo response into an APIResponse or APIError for the caller's callback. Query results are
 * delivered on the Android main thread. Mutation results arrive on the Rx emission thread and
 * reach the UI thread only where a method posts them there itself.
 */
package com.talmelin.core.apis.dbn;

import android.util.Log;

import com.apollographql.apollo3.ApolloClient;
import com.apollographql.apollo3.api.ApolloResponse;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.exception.ApolloNetworkException;
import com.apollographql.apollo3.network.http.DefaultHttpEngine;
import com.apollographql.apollo3.rx3.Rx3Apollo;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.core.IAPIService;
import com.talmelin.core.apis.core.book.APIBookParams;
import com.talmelin.core.apis.core.book.APIBookResponse;
import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordParams;
import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordResponse;
import com.talmelin.core.apis.core.login.APILoginParams;
import com.talmelin.core.apis.core.login.APILoginResponse;
import com.talmelin.core.apis.core.register.APIRegisterParams;
import com.talmelin.core.apis.core.register.APIRegisterResponse;
import com.talmelin.core.apis.core.store.APIStoreParams;
import com.talmelin.core.apis.dbn.annotations.APIAnnotationsResponse;
import com.talmelin.core.apis.dbn.annotations.APIBookmarksResponse;
import com.talmelin.core.apis.dbn.annotations.APIExerciseAnswersResponse;
import com.talmelin.core.apis.dbn.annotations.APIRemoveAnnotationsResponse;
import com.talmelin.core.apis.dbn.annotations.APIRemoveBookmarksResponse;
import com.talmelin.core.apis.dbn.annotations.APIRemoveExerciseAnswersResponse;
import com.talmelin.core.apis.dbn.annotations.APIUpsertAnnotationsResponse;
import com.talmelin.core.apis.dbn.annotations.APIUpsertBookmarksResponse;
import com.talmelin.core.apis.dbn.annotations.APIUpsertExerciseAnswersResponse;
import com.talmelin.core.apis.dbn.contentinfos.APIContentInfosResponse;
import com.talmelin.core.apis.dbn.contentinfos.APIUpsertContentInfosResponse;
import com.talmelin.core.apis.dbn.forgotpassword.APIForgotPasswordParamsDbn;
import com.talmelin.core.apis.dbn.projects.APICloudFrontAccessDataResponse;
import com.talmelin.core.apis.dbn.projects.APIUserProjectsResponse;
import com.talmelin.core.apis.dbn.register.APIRegisterParamsDbn;
import com.talmelin.core.apis.dbn.stats.StatsUtils;
import com.talmelin.core.apis.graphql.AnnotationsQuery;
import com.talmelin.core.apis.graphql.BookmarksQuery;
import com.talmelin.core.apis.graphql.CloudfrontAccessDataQuery;
import com.talmelin.core.apis.graphql.ConnectWithOidcMutation;
import com.talmelin.core.apis.graphql.ContentInfosQuery;
import com.talmelin.core.apis.graphql.ExerciseAnswersQuery;
import com.talmelin.core.apis.graphql.LoginMutation;
import com.talmelin.core.apis.graphql.LogoutMutation;
import com.talmelin.core.apis.graphql.MeQuery;
import com.talmelin.core.apis.graphql.RefreshTokenMutation;
import com.talmelin.core.apis.graphql.RegisterMutation;
import com.talmelin.core.apis.graphql.RemoveAnnotationsMutation;
import com.talmelin.core.apis.graphql.RemoveBookmarksMutation;
import com.talmelin.core.apis.graphql.RemoveExerciseAnswersMutation;
import com.talmelin.core.apis.graphql.RequestAccountDeletionMutation;
import com.talmelin.core.apis.graphql.RequestChangeEmailMutation;
import com.talmelin.core.apis.graphql.RequestResetPasswordMutation;
import com.talmelin.core.apis.graphql.ResendActivationCodeMutation;
import com.talmelin.core.apis.graphql.SignConditionMutation;
import com.talmelin.core.apis.graphql.TrackEventsMutation;
import com.talmelin.core.apis.graphql.UpdateIdentityMutation;
import com.talmelin.core.apis.graphql.UpsertAnnotationsMutation;
import com.talmelin.core.apis.graphql.UpsertBookmarksMutation;
import com.talmelin.core.apis.graphql.UpsertContentInfosMutation;
import com.talmelin.core.apis.graphql.UpsertExerciseAnswersMutation;
import com.talmelin.core.apis.graphql.UpsertPreferencesMutation;
import com.talmelin.core.apis.graphql.UserPreferencesQuery;
import com.talmelin.core.apis.graphql.UserProjectsQuery;
import com.talmelin.core.apis.graphql.VerifyCredentialsMutation;
import com.talmelin.core.apis.graphql.type.CreateUserContentInfoInput;
import com.talmelin.core.apis.graphql.type.CreateUserPreferenceInput;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerScoreType;
import com.talmelin.core.apis.graphql.type.FilterComparisonOperator;
import com.talmelin.core.apis.graphql.type.FilterField;
import com.talmelin.core.apis.graphql.type.InputUserAnnotation;
import com.talmelin.core.apis.graphql.type.InputUserBookmark;
import com.talmelin.core.apis.graphql.type.InputUserDataAccessibility;
import com.talmelin.core.apis.graphql.type.InputUserDataLastOpenPage;
import com.talmelin.core.apis.graphql.type.InputUserExerciseAnswer;
import com.talmelin.core.apis.graphql.type.LoginErrorCode;
import com.talmelin.core.apis.graphql.type.OidcCallbackChecks;
import com.talmelin.core.apis.graphql.type.OidcCallbackParams;
import com.talmelin.core.apis.graphql.type.PaginationInput;
import com.talmelin.core.apis.graphql.type.ProjectSort;
import com.talmelin.core.apis.graphql.type.ProjectSortDirection;
import com.talmelin.core.apis.graphql.type.ProjectSortField;
import com.talmelin.core.apis.graphql.type.ProjectStatusFilter;
import com.talmelin.core.apis.graphql.type.RefreshTokenInput;
import com.talmelin.core.apis.graphql.type.RegisterErrorCode;
import com.talmelin.core.apis.graphql.type.RemoveUserDataInput;
import com.talmelin.core.apis.graphql.type.TrackEventsInput;
import com.talmelin.core.apis.graphql.type.TrackedEvent;
import com.talmelin.core.apis.graphql.type.UpsertAnnotationInput;
import com.talmelin.core.apis.graphql.type.UpsertBookmarkInput;
import com.talmelin.core.apis.graphql.type.UpsertExerciseAnswerInput;
import com.talmelin.core.apis.graphql.type.UserDataFilter;
import com.talmelin.core.apis.graphql.type.UserProjectsInput;
import com.talmelin.core.apis.v2.generic.APIGenericParams;
import com.talmelin.core.apis.v2.user.AcceptedCondition;
import com.talmelin.core.crashlytics.CrashlyticsEngineManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.CookiesManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.book.v2.UserContentInfos;
import com.talmelin.core.models.userinputs.Bookmark;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.sso.openid.OpenId;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * Every request method here is asynchronous and reports only through its callback. The interface
 * methods forgotPassword, login and register return null, so their outcome is never available from
 * the return value.
 */
public class APIServiceDbn implements IAPIService {

    /**
     * Page size for the user-data sync queries: annotations, bookmarks, content infos and exercise
     * answers. userProjects uses its own size of 100. For example, 120 changed bookmarks take
     * three requests of 50, 50 and 20 items when the caller passes back each page's cursor.
     */
    private final static int PAGINATION_QUERY_SIZE = 50;                                                // size of queries used for pagination

    /**
     * Created lazily by getInstance and never reassigned after that, so every caller shares one
     * Apollo client and one interceptor chain.
     */
    private static APIServiceDbn mInstance;
    /**
     * Null until init runs. executeQuery and executeMutation dereference it, so calling any
     * request method before init throws a NullPointerException.
     */
    private ApolloClient         mApolloClient;

    /**
     * Returns the shared instance, constructing it on the first call. A freshly created instance
     * still has no Apollo client until init is called with a server URL.
     */
    public static APIServiceDbn getInstance() {
        if (mInstance == null) {
            mInstance = new APIServiceDbn();
        }

        return mInstance;
    }

    /**
     * OkHttp interceptor, first in the chain that init builds. It stamps every outgoing request
     * with client name, client version code, workspace id and distribution channel id headers, and
     * adds a bearer token in JWT mode. It tells operations apart only by the
     * X-APOLLO-OPERATION-NAME request header. It also stores the cookies returned by the
     * CloudFront access-data operation.
     */
    public class HeadersInterceptor implements Interceptor {

        /**
         * Decides whether the current request should carry the bearer token, by checking the
         * operation name against a fixed list of excluded names. The comparison is exact and
         * case-sensitive, so an operation named "Login" would still get the header while "login"
         * would not.
         */
        private boolean requiresAuthorization(Chain chain) {
            String operationName = chain.request().header("X-APOLLO-OPERATION-NAME");

            // A request without the operation-name header is logged and sent without a token
            // instead of failing. This keeps unexpected requests working but unauthenticated.
            if (operationName == null) {
                Log.e("DBN", "X-APOLLO-OPERATION-NAME is null");
                return false;
            }

            // operations used to authenticate the user don't get the Authorization header
            return !operationName.equals("connectWithOidc") &&
                   !operationName.equals("login") &&
                   !operationName.equals("refreshToken") &&
                   !operationName.equals("register") &&
                   !operationName.equals("resendActivationCode") &&
                   !operationName.equals("requestResetPassword");
        }

        /**
         * Adds the four x-gt headers to every request. It then adds Authorization only when JWT
         * mode is on, a token is stored, and requiresAuthorization allows it. The client-name
         * header is "android" in JWT mode and "android-legacy" otherwise. addHeader appends, so a
         * header already present under the same name is kept alongside the new one.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request()
                    .newBuilder()
                    .addHeader("x-gt-client-name", ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? "android" : "android-legacy")
                    .addHeader("x-gt-client-version", Integer.toString(ApplicationUtils.getVersionCode()))
                    .addHeader("x-gt-workspace-id", ConfigManager.getInstance().getConfigApp().getWorkspaceId())
                    .addHeader("x-gt-distribution-channel-id", ConfigManager.getInstance().getConfigApp().getAppStudioId());

            // In legacy mode no token is attached, even if UsersManager holds one.
            if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
                if (UsersManager.getInstance().getUserToken() != null && requiresAuthorization(chain)) {
                    // The token is read from UsersManager on every request, so a token refreshed
                    // elsewhere is used by the next request without rebuilding the client.
                    builder.addHeader("Authorization", "Bearer " + UsersManager.getInstance().getUserToken());
                }
            }

            Request request = builder.build();
            // The response is inspected after proceeding, inside the network call. Cookies from it
            // are therefore saved before Apollo parses the body and before any query callback
            // runs.
            Response response = chain.proceed(request);

            // Stored cookies are replaced only by the access-data response, and only when it sets
            // at least one cookie. A response with no Set-Cookie leaves the earlier cookies in
            // place. deleteAll runs first so cookies from an older response don't mix with the new
            // set.
            if (isCloudfrontRequest(request) && !response.headers("Set-Cookie").isEmpty()) {
                CookiesManager.getInstance().deleteAll();
                // Each Set-Cookie header is passed as its raw header string. A response with three
                // such headers adds three cookies.
                for (String cookie : response.headers("Set-Cookie")) {
                    CookiesManager.getInstance().addCookie(cookie);
                }
            }

            return response;
        }

        /**
         * A missing header gives false rather than an exception, because the string literal is the
         * receiver of equals.
         */
        private boolean isCloudfrontRequest(Request request) {
            return "cloudfrontAccessData".equals(request.header("X-APOLLO-OPERATION-NAME"));
        }
    }

    /**
     * Callback used only by me(). It receives the raw generated MeQuery.Me object rather than an
     * APIResponse wrapper, and an APIError on failure.
     */
    public interface DbnMeCallback {
        void onSuccess(MeQuery.Me response);
        void onError(APIError error);
    }

    /**
     * Builds the HTTP stack and Apollo client for baseURL. It must run before any request method
     * and can be called again to point later requests at a new client.
     */
    public void init(String baseURL) {
        // OkHttp runs application interceptors in the order they are added. The headers
        // interceptor therefore edits the request first, the token-expired interceptor sees the
        // fully headed request and its response, and the logging interceptor, innermost, logs
        // request and response lines at BASIC level. tokenExpiredInterceptor is an instance field
        // set at construction, so it is already non-null here although it is declared further
        // down.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeadersInterceptor())
                .addInterceptor(tokenExpiredInterceptor)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();

        ApolloClient.Builder builder = new ApolloClient.Builder();

        // DefaultHttpEngine wraps the custom OkHttpClient, so all Apollo traffic passes through
        // the interceptors above.
        builder.serverUrl(baseURL).httpEngine(new DefaultHttpEngine(httpClient));
        mApolloClient = builder.build();
    }

    /**
     * Lets callers check whether init has run before issuing requests that would otherwise fail on
     * a null client.
     */
    public boolean isInitialized() {
        return mApolloClient != null;
    }

    /**
     * -----------------------------------------------
     * QUERIES/MUTATIONS
     * -----------------------------------------------
     */
    public void accountDeletion(APICallback callback) {
        // Requests deletion of the current user's account with a fresh client mutation id. GraphQL
        // errors go to onError with the first error's message and code 0. Otherwise the
        // requestAccountDeletion payload is wrapped unchanged. Both callbacks run on the
        // mutation's emission thread, not the UI thread.
        executeMutation(new RequestAccountDeletionMutation(Optional.present(generateClientMutationId()), UsersManager.getInstance().getUserId()),
                response -> {
                    if (response.hasErrors()) {
                        // Only the first GraphQL error is reported; any further errors in the list
                        // are dropped.
                        callback.onError(new APIError(0, response.errors.get(0).getMessage()));
                    } else {
                        callback.onSuccess(new APIResponse(response.data.requestAccountDeletion));
                    }
                },
                e -> { callback.onError(new APIError(0, e.getMessage())); });
    }

    /**
     * Fetches one page of the user's annotations in the current distribution channel, at most
     * PAGINATION_QUERY_SIZE items. With updatedAtLastSync set, only annotations updated after that
     * value are requested; with cursor set, the page starts after it. A full first sync passes
     * both as null, and later pages pass the cursor obtained for the previous page.
     */
    public void annotations(String                     updatedAtLastSync,
                            Object                     cursor,
                            APICallback                callback) {
        PaginationInput.Builder paginationBuilder = PaginationInput
                .builder()
                .userId(UsersManager.getInstance().getUserId())
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .first(PAGINATION_QUERY_SIZE);

        // A null timestamp sends no filter, so every annotation of the user in this channel is
        // returned, page by page.
        if (updatedAtLastSync != null) {
            paginationBuilder.filter(buildUpdatedAtFilter(updatedAtLastSync));
        }

        // A null cursor requests the first page.
        if (cursor != null) {
            paginationBuilder.after(cursor);
        }

        // executeQuery delivers both handlers on the main thread, so the callback runs there too.
        executeQuery(new AnnotationsQuery(paginationBuilder.build()),
                response -> {
                    // Missing data or a missing annotations field is reported as an error with
                    // code 0. The query input and a marker exception are then sent to the crash
                    // log so the failing page can be identified. The callback fires before the
                    // logging.
                    if (response.data == null || response.data.annotations == null) {
                        callback.onError(new APIError(0, "Annotations is null"));
                        CrashlyticsEngineManager.getEngine().log("Query: " + paginationBuilder.build());
                        CrashlyticsEngineManager.getEngine().recordException("AnnotationsQuery: null value!");
                        return;
                    }

                    // Data present alongside GraphQL errors still counts as success. The parsed
                    // page goes to onSuccess with only the first error attached, so callers must
                    // check the response's error to notice a partial result.
                    APIResponse<APIAnnotationsResponse> response2 = new APIResponse(APIAnnotationsResponse.fromPayload(response.data.annotations));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // A network failure is mapped to the localised string under
                    // GT_ALERT_NETWORK_UNAVAILABLE_MSG. Any other throwable passes its own
                    // message, which may be null.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    // The error code is 0 here; only login and register translate server error
                    // codes into numbers.
                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Same paging contract as annotations, applied to bookmarks: at most PAGINATION_QUERY_SIZE
     * items, an optional updated-after filter, and an optional cursor for the next page.
     */
    public void bookmarks(String                     updatedAtLastSync,
                          Object                     cursor,
                          APICallback                callback) {
        PaginationInput.Builder paginationBuilder = PaginationInput
                .builder()
                .userId(UsersManager.getInstance().getUserId())
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .first(PAGINATION_QUERY_SIZE);

        // Without a last-sync value the whole bookmark set is paged through.
        if (updatedAtLastSync != null) {
            paginationBuilder.filter(buildUpdatedAtFilter(updatedAtLastSync));
        }

        if (cursor != null) {
            paginationBuilder.after(cursor);
        }

        executeQuery(new BookmarksQuery(paginationBuilder.build()),
                response -> {
                    // Null data is treated like a failed query. The crash log entry is labelled
                    // with the query name so it can be told apart from the other sync queries.
                    if (response.data == null || response.data.bookmarks == null) {
                        callback.onError(new APIError(0, "Bookmarks is null"));
                        CrashlyticsEngineManager.getEngine().log("BookmarksQuery: " + paginationBuilder.build());
                        CrashlyticsEngineManager.getEngine().recordException("BookmarksQuery: null value!");
                        return;
                    }

                    // The first GraphQL error rides along on a successful response instead of
                    // turning it into a failure.
                    APIResponse<APIBookmarksResponse> response2 = new APIResponse(APIBookmarksResponse.fromPayload(response.data.bookmarks));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures and other throwables are separated the same way as in the
                    // other sync queries.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Second interceptor in the chain. After the request runs, a 400 whose body parses to an
     * unauthenticated error is handed to RefreshTokenManager together with the chain and the
     * original response, and whatever it returns replaces the response. All other statuses, and
     * 400s with other errors, pass through unchanged. Because it runs after HeadersInterceptor,
     * the request it sees already carries the old Authorization header.
     */
    private final Interceptor tokenExpiredInterceptor = chain -> {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Only a 400 status triggers body inspection, so successful responses are never read here.
        if (response.code() == 400) {
            // peek so that the body stays readable for the rest of the chain
            String apisErrorString = response.peekBody(Long.MAX_VALUE).string();
            // DbnErrors interprets the buffered text; only its unauthenticated check decides
            // whether a refresh is attempted.
            DbnErrors apisErrors = DbnErrors.fromJson(apisErrorString);
            if (apisErrors.hasUnauthenticatedError()) {
                // Apollo receives the refresh manager's result in place of the 400, so callers of
                // the original operation see that result and not the unauthenticated error.
                return RefreshTokenManager.getInstance().refreshToken(chain, response);
            }
        }

        return response;
    };

    /**
     * Requests access data for the distribution channel, workspace and user, optionally narrowed
     * to one project version. On success, the expiry and domain go to CookiesManager. The cookies
     * themselves were already stored by HeadersInterceptor from the same HTTP response. The
     * projectVersionId argument is set on the result object before it is passed on.
     */
    public void cloudfrontAccessData(String projectVersionId, APICallback callback) {
        Optional<String> projectVersionIdOptional;
        // A null id becomes Optional.absent, so the variable is left out of the request rather
        // than sent as an explicit null.
        if (projectVersionId != null) {
            projectVersionIdOptional = Optional.present(projectVersionId);
        } else {
            projectVersionIdOptional = Optional.absent();
        }

        // Held in a final local so that the null-data branch can log exactly the input that was
        // sent.
        final CloudfrontAccessDataQuery query = new CloudfrontAccessDataQuery(Optional.present(ConfigManager.getInstance().getConfigApp().getAppStudioId()),
                projectVersionIdOptional,
                Optional.present(UsersManager.getInstance().getUserId()),
                Optional.present(ConfigManager.getInstance().getConfigApp().getWorkspaceId()),
                Optional.present(false),
                Optional.present(false));

        executeQuery(query,
                response -> {
                    Log.d(CookiesManager.class.getSimpleName(), "cloudfrontAccessData: " + (response.data != null ? response.data.cloudfrontAccessData : null));
                    // Missing data is reported as an error and logged with the full query, just as
                    // the sync queries do.
                    if (response.data == null || response.data.cloudfrontAccessData == null) {
                        callback.onError(new APIError(0, "CloudfrontAccessData is null"));
                        CrashlyticsEngineManager.getEngine().log("Query: " + query);
                        CrashlyticsEngineManager.getEngine().recordException("CloudfrontAccessDataQuery: null value!");
                        return;
                    }

                    APICloudFrontAccessDataResponse response2 = APICloudFrontAccessDataResponse.fromPayload(response.data.cloudfrontAccessData);
                    response2.setProjectVersionId(projectVersionId);
                    // Expiry and domain are recorded before the callback, so the caller's
                    // follow-up work already sees them alongside the cookies saved during the HTTP
                    // call.
                    CookiesManager.getInstance().setDetails(response2.getExpiredAt(), response2.getDomain());
                    callback.onSuccess(new APIResponse(response2));
                },
                e -> {
                    Log.d(CookiesManager.class.getSimpleName(), "cloudfrontAccessData: " + e.getMessage());
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own
                    // message.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Exchanges an OpenID authorization code for a session. The code, scope and issuer go into the
     * callback params, and the code verifier goes into the checks. The callback may be null, in
     * which case the request still runs but nothing is reported. Every outcome the caller sees is
     * posted to the UI thread.
     */
    public void connectWithOpenID(OpenId                                 openid,
                                  APICallback<ConnectWithOidcMutation.ConnectWithOidc> callback) {
        String issuerEndPoint = openid.getIssuerEndPoint();
        OidcCallbackParams.Builder oidcCallbackParams = OidcCallbackParams
                                                            .builder()
                                                            .code(openid.getCode())
                                                            .scope(openid.getScope());

        // Without an issuer no request is sent at all. The caller gets an APIError with code 0 and
        // an empty message, then the method returns.
        if (StringUtils.isBlank(issuerEndPoint)) {
            if (callback != null) {
                ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, "")));
            }
            return;
        } else {
            oidcCallbackParams.iss(issuerEndPoint);
        }

        // The code verifier from the OpenId object is sent for the server's check; it is passed as
        // given, without being validated here.
        OidcCallbackChecks checks = OidcCallbackChecks.builder().code_verifier(openid.getCodeVerifier()).build();
        // The client mutation id is sent absent here, while most other mutations in this class
        // send a generated one.
        executeMutation(new ConnectWithOidcMutation(Optional.absent(),
                                                    ConfigManager
                                                        .getInstance()
                                                        .getConfigApp()
                                                        .getAppStudioId(),
                                                        openid.getRedirectUri(),
                                                        oidcCallbackParams.build(),
                                                        checks),
                response -> {
                    if (callback != null) {
                        // GraphQL errors become onError with the first message. Otherwise the
                        // connectWithOidc payload is passed on without checking its contents.
                        if (response.hasErrors()) {
                            ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.errors.get(0).getMessage())));
                        } else {
                            ApplicationUtils.runOnUiThread(() -> callback.onSuccess(new APIResponse<>(response.data.connectWithOidc)));
                        }
                    }
                },
                e -> {
                    if (callback != null) {
                        ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, e.getMessage())));
                    }
                });
    }

    /**
     * Fetches one page of the user's content infos with the same page size, updated-after filter
     * and cursor rules as the other sync queries.
     */
    public void contentInfos(String updatedAtLastSync, Object cursor, APICallback callback) {
        PaginationInput.Builder paginationBuilder = PaginationInput
                .builder()
                .userId(UsersManager.getInstance().getUserId())
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .first(PAGINATION_QUERY_SIZE);

        // A null timestamp means all content infos are requested.
        if (updatedAtLastSync != null) {
            paginationBuilder.filter(buildUpdatedAtFilter(updatedAtLastSync));
        }

        if (cursor != null) {
            paginationBuilder.after(cursor);
        }

        executeQuery(new ContentInfosQuery(paginationBuilder.build()),
                response -> {
                    // Null data is an error and is logged with the query input for diagnosis.
                    if (response.data == null || response.data.contentInfos == null) {
                        callback.onError(new APIError(0, "ContentInfos is null"));
                        CrashlyticsEngineManager.getEngine().log("ContentInfosQuery: " + paginationBuilder.build());
                        CrashlyticsEngineManager.getEngine().recordException("ContentInfosQuery: null value!");
                        return;
                    }

                    // A partial response with GraphQL errors is still delivered through onSuccess,
                    // with the first error attached.
                    APIResponse<APIContentInfosResponse> response2 = new APIResponse(APIContentInfosResponse.fromPayload(response.data.contentInfos));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Fetches one page of the user's exercise answers, following the same paging rules as
     * annotations and bookmarks.
     */
    public void exerciseAnswers(String                     updatedAtLastSync,
                                Object                     cursor,
                                APICallback                callback) {
        PaginationInput.Builder paginationBuilder = PaginationInput
                .builder()
                .userId(UsersManager.getInstance().getUserId())
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .first(PAGINATION_QUERY_SIZE);

        // With no last-sync value the filter is omitted and every answer is paged through.
        if (updatedAtLastSync != null) {
            paginationBuilder.filter(buildUpdatedAtFilter(updatedAtLastSync));
        }

        if (cursor != null) {
            paginationBuilder.after(cursor);
        }

        executeQuery(new ExerciseAnswersQuery(paginationBuilder.build()),
                response -> {
                    // Null data is an error and is logged with the query input so the failing page
                    // can be traced.
                    if (response.data == null || response.data.exerciseAnswers == null) {
                        callback.onError(new APIError(0, "ExerciseAnswers is null"));
                        CrashlyticsEngineManager.getEngine().log("ExerciseAnswersQuery: " + paginationBuilder.build());
                        CrashlyticsEngineManager.getEngine().recordException("ExerciseAnswersQuery: null value!");
                        return;
                    }

                    // The first GraphQL error, if any, is attached to an otherwise successful
                    // page.
                    APIResponse<APIExerciseAnswersResponse> response2 = new APIResponse(APIExerciseAnswersResponse.fromPayload(response.data.exerciseAnswers));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Sends a reset-password request for the email in params. params must be an
     * APIForgotPasswordParamsDbn, otherwise the cast throws ClassCastException before any request
     * is made. The result is reported only through the callback, on the UI thread.
     */
    @Override
    public <P extends APIForgotPasswordParams, R extends APIForgotPasswordResponse> APIResponse<R> forgotPassword(P params, APICallback<R> callback) {
        APIForgotPasswordParamsDbn forgotPasswordParams = (APIForgotPasswordParamsDbn) params;

        executeMutation(new RequestResetPasswordMutation(Optional.absent(), ConfigManager.getInstance().getConfigApp().getAppStudioId(), forgotPasswordParams.getEmail()),
            response -> {
                // The mutation handlers run on the emission thread, so each outcome is posted to
                // the UI thread explicitly.
                if (response.hasErrors()) {
                    ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.errors.get(0).getMessage())));
                } else {
                    ApplicationUtils.runOnUiThread(() -> callback.onSuccess(new APIResponse(response.data.requestResetPassword)));
                }
            },
            e -> {
                String errorMessage;

                // Network failures get the localised message; other throwables keep their own.
                if (e instanceof ApolloNetworkException) {
                    errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                } else {
                    errorMessage = e.getMessage();
                }

                ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, errorMessage)));
            });

        return null;
    }

    @Override
    public <R extends APIBookResponse> APIResponse<R> book(APIBookParams params, APICallback<R> callback) {
        return null;
    }

    @Override
    public <P extends APIStoreParams> APIResponse<?> shelf(P params, APICallback<?> callback) {
        return null;
    }

    @Override
    public APIResponse getGeneric(String url, APIGenericParams params, APICallback<?> callback) {
        return null;
    }

    /**
     * Loads the preferences of the current user for the current distribution channel. On success
     * the raw userPreferences payload is wrapped unchanged. Because this is a query, both
     * callbacks run on the main thread.
     */
    public void getUserPreferences(APICallback callback) {
        executeQuery(new UserPreferencesQuery(UsersManager.getInstance().getUserId(), ConfigManager.getInstance().getConfigApp().getAppStudioId()),
                response -> {
                    // Any GraphQL error makes the whole call fail, even if some data came back.
                    if (response.hasErrors()) {
                        callback.onError(new APIError(0, response.errors.get(0).getMessage()));
                    } else {
                        callback.onSuccess(new APIResponse(response.data.userPreferences));
                    }
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Logs in with username and password for the distribution channel. The trailing false is sent
     * as an explicit value. The outcome is reported only through the callback, on the UI thread.
     */
    @Override
    public <P extends APILoginParams, R extends APILoginResponse> APIResponse<R> login(P params, APICallback<R> callback) {
        executeMutation(new LoginMutation(Optional.absent(), params.getUsername(), params.getPassword(), ConfigManager.getInstance().getConfigApp().getAppStudioId(), Optional.present(false)),
                response -> {
                    // Request-level GraphQL errors are checked before user errors. Either way the
                    // callback receives onError.
                    if (response.hasErrors()) {
                        ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.errors.get(0).getMessage())));
                    } else if (response.data.login.userErrors.size() > 0) {

                        // Only the first user error is reported, and its code is mapped to a
                        // numeric APIError code. No access to the distribution channel and bad
                        // credentials both become 404, an account that is not activated becomes
                        // 406, and any other code stays 0. For example, BAD_CREDENTIALS with
                        // message m yields APIError(404, m).
                        String errorMessage   = response.data.login.userErrors.get(0).message;
                        int            errorCode      = 0;
                        LoginErrorCode dbnErrorCode = response.data.login.userErrors.get(0).code;

                        if (dbnErrorCode.equals(LoginErrorCode.NO_ACCESS_TO_DISTRIBUTION_CHANNEL)
                        || dbnErrorCode.equals(LoginErrorCode.BAD_CREDENTIALS)) {
                            errorCode = 404;
                        } else if (dbnErrorCode.equals(LoginErrorCode.USER_NOT_ACTIVATED)) {
                            errorCode = 406;
                        }

                        APIError apiError = new APIError(errorCode, errorMessage);
                        ApplicationUtils.runOnUiThread(() -> callback.onError(apiError));
                    } else {
                        // With no errors of either kind, the login payload is wrapped unchanged
                        // for the caller.
                        ApplicationUtils.runOnUiThread(() -> callback.onSuccess(new APIResponse(response.data.login)));
                    }
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, errorMessage)));
                });

        return null;
    }

    /**
     * Ends the session on the server. Any emitted response counts as success and yields an empty
     * APIResponse, even one carrying GraphQL errors; only a thrown failure reports an error.
     * Success is called on the emission thread, while errors are posted to the UI thread.
     */
    public void logout(APICallback<Void> callback) {
        executeMutation(new LogoutMutation(Optional.present(generateClientMutationId())),
                response -> {
                    callback.onSuccess(new APIResponse<>());
                },
                e -> {
                    String errorMessage;

                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, errorMessage)));
                });
    }

    /**
     * Fetches the current user and passes the generated MeQuery.Me object to the callback on the
     * main thread. A GraphQL error becomes onError with its first message. On a thrown failure the
     * exception's own message is kept, without the localised network text that other methods use.
     */
    public void me(DbnMeCallback callback) {
        executeQuery(new MeQuery(),
                response -> {
                    if (response.hasErrors()) {
                        callback.onError(new APIError(0, response.errors.get(0).getMessage()));
                    } else {
                        callback.onSuccess(response.data.me);
                    }
                },
                e -> { callback.onError(new APIError(0, e.getMessage())); });
    }

    /**
     * Exchanges a refresh token for new credentials. HeadersInterceptor leaves out the bearer
     * token for the operation named refreshToken. The callback may be null, in which case the
     * result is discarded.
     */
    public void refreshToken(String refreshToken, APICallback<RefreshTokenMutation.RefreshToken> callback) {
        // Unlike most mutations here, the client mutation id is placed inside the input object
        // rather than passed as a separate argument.
        RefreshTokenInput refreshTokenInput = RefreshTokenInput.builder()
                .refreshToken(refreshToken)
                .clientMutationId(generateClientMutationId())
                .build();
        executeMutation(new RefreshTokenMutation(refreshTokenInput),
                response -> {
                    if (callback != null) {
                        // GraphQL errors become onError with the first message; otherwise the
                        // refreshToken payload is posted to the UI thread.
                        if (response.hasErrors()) {
                            ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.errors.get(0).getMessage())));
                        } else {
                            ApplicationUtils.runOnUiThread(() -> callback.onSuccess(new APIResponse<>(response.data.refreshToken)));
                        }
                    }
                },
                e -> {
                    if (callback != null) {
                        ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, e.getMessage())));
                    }
                });
    }

    /**
     * Registers a new account in the distribution channel from the email, name and password in
     * params. params must be an APIRegisterParamsDbn, otherwise the cast throws before any request
     * is sent. The outcome is reported only through the callback, on the UI thread.
     */
    @Override
    public <P extends APIRegisterParams, R extends APIRegisterResponse> APIResponse<R> register(P params, APICallback<R> callback) {
        APIRegisterParamsDbn registerParams = (APIRegisterParamsDbn) params;

        executeMutation(new RegisterMutation(Optional.present(generateClientMutationId()),
                ConfigManager.getInstance().getConfigApp().getAppStudioId(),
                registerParams.getEmail(),
                registerParams.getFirstName(),
                registerParams.getLastName(),
                registerParams.getPassword()),
                response -> {
                    // Request-level GraphQL errors take priority over the user errors returned in
                    // the payload.
                    if (response.hasErrors()) {
                        ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.errors.get(0).getMessage())));
                    } else {
                        if (response.data.register.userErrors.size() > 0) {
                            // The first user error is mapped to a numeric code. An invalid email
                            // becomes 404, a weak password 1000, and any other code stays 0. For
                            // example, WEAK_PASSWORD with message m yields APIError(1000, m),
                            // which callers can tell apart from the 404 email case.
                            String errorMessage   = response.data.register.userErrors.get(0).message;
                            int            errorCode      = 0;
                            RegisterErrorCode dbnErrorCode = response.data.register.userErrors.get(0).code;

                            if (dbnErrorCode.equals(RegisterErrorCode.INVALID_EMAIL)) {
                                errorCode = 404;
                            } else if (dbnErrorCode.equals(RegisterErrorCode.WEAK_PASSWORD)) {
                                errorCode = 1000;
                            }

                            APIError apiError = new APIError(errorCode, errorMessage);
                            ApplicationUtils.runOnUiThread(() -> callback.onError(apiError));
                        } else {
                            // With no errors, the register payload is wrapped unchanged.
                            ApplicationUtils.runOnUiThread(() -> callback.onSuccess(new APIResponse(response.data.register)));
                        }
                    }
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, errorMessage)));
                });

        return null;
    }

    /**
     * Deletes annotations by id only; every other Highlight field is ignored. An empty list still
     * sends a mutation, with an empty id list. The callbacks are invoked on the mutation's
     * emission thread.
     */
    public void removeAnnotations(ArrayList<Highlight>    annotations,
                                  APICallback             callback) {
        ArrayList<String> annotationIds = new ArrayList<>();
        for (Highlight annotation : annotations) {
            annotationIds.add(annotation.getId());
        }

        // The removal input also carries the current user id and distribution channel id, so ids
        // are only matched within that user's data in this channel.
        RemoveUserDataInput input = RemoveUserDataInput.builder()
                .clientMutationId(generateClientMutationId())
                .userId(UsersManager.getInstance().getUserId())
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .ids(annotationIds)
                .build();

        executeMutation(new RemoveAnnotationsMutation(input),
                response -> {
                    // Only missing data counts as failure. The message is the first GraphQL error
                    // when there is one, otherwise a fixed text.
                    if (response.data == null) {
                        callback.onError(new APIError(0, response.hasErrors() ? response.errors.get(0).getMessage() : "RemoveAnnotations is null"));
                        return;
                    }
                    // When data is present, the result is delivered through onSuccess; a GraphQL
                    // error is attached to the response rather than reported through onError.
                    APIResponse<APIRemoveAnnotationsResponse> response2 = new APIResponse(APIRemoveAnnotationsResponse.fromPayload(response.data.removeAnnotations));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Deletes bookmarks by id for the current user and channel, in the same way as
     * removeAnnotations. Callbacks run on the emission thread.
     */
    public void removeBookmarks(ArrayList<Bookmark>     bookmarks,
                                APICallback             callback) {
        ArrayList<String> bookmarkIds = new ArrayList<>();
        for (Bookmark bookmark : bookmarks) {
            bookmarkIds.add(bookmark.getId());
        }

        RemoveUserDataInput input = RemoveUserDataInput.builder()
                .clientMutationId(generateClientMutationId())
                .userId(UsersManager.getInstance().getUserId())
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .ids(bookmarkIds)
                .build();

        executeMutation(new RemoveBookmarksMutation(input),
                response -> {
                    // Missing data fails with the first GraphQL error message, or with a fixed
                    // text when the server sent none.
                    if (response.data == null) {
                        callback.onError(new APIError(0, response.hasErrors() ? response.errors.get(0).getMessage() : "RemoveBookmarks is null"));
                        return;
                    }
                    // When data is present the result goes to onSuccess, with the first GraphQL
                    // error attached if there is one.
                    APIResponse<APIRemoveBookmarksResponse> response2 = new APIResponse(APIRemoveBookmarksResponse.fromPayload(response.data.removeBookmarks));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Deletes exercise answers by id for the current user and channel, in the same way as the
     * other removals. Callbacks run on the emission thread.
     */
    public void removeExerciseAnswers(ArrayList<Exercise>       exercises,
                                      APICallback               callback) {
        ArrayList<String> exerciseIds = new ArrayList<>();
        for (Exercise exercise : exercises) {
            exerciseIds.add(exercise.getId());
        }

        RemoveUserDataInput input = RemoveUserDataInput.builder()
                .clientMutationId(generateClientMutationId())
                .userId(UsersManager.getInstance().getUserId())
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .ids(exerciseIds)
                .build();

        executeMutation(new RemoveExerciseAnswersMutation(input),
                response -> {
                    // Missing data fails with the first GraphQL error message, or with a fixed
                    // text.
                    if (response.data == null) {
                        callback.onError(new APIError(0, response.hasErrors() ? response.errors.get(0).getMessage() : "RemoveExerciseAnswers is null"));
                        return;
                    }
                    // When data is present the result goes to onSuccess, with the first GraphQL
                    // error attached if there is one.
                    APIResponse<APIRemoveExerciseAnswersResponse> response2 = new APIResponse(APIRemoveExerciseAnswersResponse.fromPayload(response.data.removeExerciseAnswers));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Asks the server to change the account email from email to newEmail within the distribution
     * channel. Every outcome is posted to the UI thread.
     */
    public void requestChangeEmail(String email, String newEmail, APICallback callback) {
        executeMutation(new RequestChangeEmailMutation(Optional.present(generateClientMutationId()), ConfigManager.getInstance().getConfigApp().getAppStudioId(), email, newEmail),
                response -> {
                    if (response.hasErrors()) {
                        ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.errors.get(0).getMessage())));
                    } else {
                        // When user errors come back, the APIError message is the first error
                        // code's raw value rather than a readable message. Callers receive a code
                        // string to interpret, with the numeric code left at 0.
                        if (response.data.requestChangeEmail.userErrors.size() > 0) {
                            if (response.data.requestChangeEmail.userErrors.get(0).code.equals(RegisterErrorCode.INVALID_EMAIL)) {
                                ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.data.requestChangeEmail.userErrors.get(0).code.rawValue)));
                            } else {
                                ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.data.requestChangeEmail.userErrors.get(0).code.rawValue)));
                            }
                        } else {
                            // With no errors, the requestChangeEmail payload is passed on
                            // unchanged.
                            ApplicationUtils.runOnUiThread(() -> callback.onSuccess(new APIResponse(response.data.requestChangeEmail)));
                        }
                    }
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, errorMessage)));
                });
    }

    /**
     * Asks the server to send a new activation code for the given email and username.
     * HeadersInterceptor sends the operation named resendActivationCode without a bearer token.
     * Every outcome is posted to the UI thread.
     */
    public void resendActivationCode(String email, String username, APICallback callback) {
        executeMutation(new ResendActivationCodeMutation(Optional.present(generateClientMutationId()), email, username),
                response -> {
                    if (response.hasErrors()) {
                        ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.errors.get(0).getMessage())));
                    } else {
                        // The first user error's message, not its code, becomes the error text.
                        if (response.data.resendActivationCode.userErrors.size() > 0) {
                            ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.data.resendActivationCode.userErrors.get(0).message)));
                        } else {
                            ApplicationUtils.runOnUiThread(() -> callback.onSuccess(new APIResponse(response.data.resendActivationCode)));
                        }
                    }
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, errorMessage)));
                });
    }

    /**
     * Converts the queued JSON event objects to TrackedEvent inputs through StatsUtils and sends
     * them all in one mutation. An empty list still sends a request. Callbacks run on the emission
     * thread.
     */
    public void sendTrackEvents(ArrayList<JSONObject> objects, APICallback callback) {
        ArrayList<TrackedEvent> trackedEvents = StatsUtils.trackedEventsFromJSONObjects(objects);
        TrackEventsInput        trackEventsInput = TrackEventsInput.builder()
                                                        .clientMutationId(generateClientMutationId())
                                                        .events(trackedEvents)
                                                        .build();

        executeMutation(new TrackEventsMutation(trackEventsInput),
                response -> {
                    // Any GraphQL error fails the whole batch with the first message; otherwise
                    // the trackEvents payload is returned.
                    if (response.hasErrors()) {
                        callback.onError(new APIError(0, response.errors.get(0).getMessage()));
                    } else {
                        callback.onSuccess(new APIResponse(response.data.trackEvents));
                    }
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Upserts the given preference inputs for the current user in one mutation. Callbacks run on
     * the emission thread.
     */
    public void sendUserPreferences(ArrayList<CreateUserPreferenceInput> preferences, APICallback callback) {
        executeMutation(new UpsertPreferencesMutation(Optional.present(generateClientMutationId()), UsersManager.getInstance().getUserId(), preferences),
            response -> {
                if (response.hasErrors()) {
                    callback.onError(new APIError(0, response.errors.get(0).getMessage()));
                } else {
                    // A user error is reported by its code's toString() rather than by its
                    // message.
                    if (response.data.upsertPreferences.userErrors.size() > 0) {
                        callback.onError(new APIError(0, response.data.upsertPreferences.userErrors.get(0).code.toString()));
                    } else {
                        callback.onSuccess(new APIResponse(response.data.upsertPreferences));
                    }
                }
            },
            e -> {
                String errorMessage;

                // Network failures get the localised message; other throwables keep their own.
                if (e instanceof ApolloNetworkException) {
                    errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                } else {
                    errorMessage = e.getMessage();
                }

                callback.onError(new APIError(0, errorMessage));
            });
    }

    /**
     * Records the current user's acceptance of the given condition, identified by its id. Success
     * and server-side errors call back on the emission thread; only thrown failures are posted to
     * the UI thread.
     */
    public void signCondition(AcceptedCondition condition, APICallback callback) {
        executeMutation(new SignConditionMutation(Optional.present(generateClientMutationId()), condition.id, UsersManager.getInstance().getUserId()),
                response -> {
                    if (response.hasErrors()) {
                        callback.onError(new APIError(0, response.errors.get(0).getMessage()));
                    } else {
                        // The first user error's message is reported, and the numeric code is left
                        // at 0.
                        if (response.data.signCondition.userErrors.size() > 0) {
                            callback.onError(new APIError(0, response.data.signCondition.userErrors.get(0).message));
                        } else {
                            callback.onSuccess(new APIResponse(response.data.signCondition));
                        }
                    }
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, errorMessage)));
                });
    }

    /**
     * Updates the current user's first and last name. Every outcome is posted to the UI thread.
     */
    public void updateIdentity(String firstName, String lastName, APICallback callback) {
        executeMutation(new UpdateIdentityMutation(Optional.present(generateClientMutationId()), UsersManager.getInstance().getUserId(), firstName, lastName),
                response -> {
                    // Any GraphQL error fails the call with the first message; otherwise the
                    // updateIdentity payload is returned.
                    if (response.hasErrors()) {
                        ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.errors.get(0).getMessage())));
                    } else {
                        ApplicationUtils.runOnUiThread(() -> callback.onSuccess(new APIResponse(response.data.updateIdentity)));
                    }
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, errorMessage)));
                });
    }

    /**
     * Converts each Highlight to an InputUserAnnotation stamped with the current user and channel,
     * and sends them all in one mutation. The sharing id is sent as the project id and the page
     * index as the page number. Callbacks run on the emission thread.
     */
    public void upsertAnnotations(ArrayList<Highlight>    annotations,
                                  APICallback             callback) {
        ArrayList<InputUserAnnotation> upsertAnnotations = new ArrayList<>();
        for (Highlight highlight : annotations) {
            // The content version must be an integer string. "3" becomes 3, while "2.1", "" or
            // null throw NumberFormatException and fall back to version 1.
            int contentVersion;
            try {
                contentVersion = Integer.parseInt(highlight.getContentVersion());
            } catch (NumberFormatException e) {
                contentVersion = 1;
            }

            InputUserAnnotation.Builder builder = InputUserAnnotation
                                                        .builder()
                                                        .id(highlight.getId())
                                                        .userId(UsersManager.getInstance().getUserId())
                                                        .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                                                        .projectId(highlight.getSharingId())
                                                        .bookVersion(contentVersion)
                                                        .pageId(highlight.getPageId())
                                                        .pageTitle(highlight.getPageTitle())
                                                        .pageNumber(highlight.getPageIndex());

            // Notes are the only highlights that send noteText; for plain highlights the field is
            // left unset.
            if (highlight instanceof Note) {
                builder.noteText(((Note) highlight).getText());
            }

            // The color is converted to a hex string by ColorUtils. The selection text, serialized
            // data and CFI are sent as stored.
            builder
                .color(ColorUtils.toStringHex(highlight.getColor()))
                .selectedText(highlight.getSelectedText())
                .serializedData(highlight.getSerializedData())
                .cfi(highlight.getCfi());

            upsertAnnotations.add(builder.build());
        }

        // The user id and channel appear both on each annotation and on the wrapping input.
        UpsertAnnotationInput input = UpsertAnnotationInput.builder()
                .userId(UsersManager.getInstance().getUserId())
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .annotations(upsertAnnotations)
                .build();

        executeMutation(new UpsertAnnotationsMutation(input),
                response -> {
                    // Missing data fails with the first GraphQL error message, or with a fixed
                    // text.
                    if (response.data == null) {
                        callback.onError(new APIError(0, response.hasErrors() ? response.errors.get(0).getMessage() : "UpsertAnnotations is null"));
                        return;
                    }
                    // When data is present the parsed result goes to onSuccess, with the first
                    // GraphQL error attached if there is one.
                    APIResponse<APIUpsertAnnotationsResponse> response2 = new APIResponse(APIUpsertAnnotationsResponse.fromPayload(response.data.upsertAnnotations));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Converts each Bookmark to an InputUserBookmark with the same user, channel, project, version
     * and page fields as annotations, without any color or text. All bookmarks go in one mutation,
     * and callbacks run on the emission thread.
     */
    public void upsertBookmarks(ArrayList<Bookmark>     bookmarks,
                                APICallback             callback) {
        ArrayList<InputUserBookmark> upsertBookmarks = new ArrayList<>();
        for (Bookmark bookmark : bookmarks) {
            int contentVersion;
            try {
                // A non-numeric or null content version falls back to 1, as it does for
                // annotations.
                contentVersion = Integer.parseInt(bookmark.getContentVersion());
            } catch (NumberFormatException e) {
                contentVersion = 1;
            }
            upsertBookmarks.add(InputUserBookmark
                                    .builder()
                                    .id(bookmark.getId())
                                    .userId(UsersManager.getInstance().getUserId())
                                    .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                                    .projectId(bookmark.getSharingId())
                                    .bookVersion(contentVersion)
                                    .pageId(bookmark.getPageId())
                                    .pageTitle(bookmark.getPageTitle())
                                    .pageNumber(bookmark.getPageIndex())
                                    .build());
        }

        // The wrapping input repeats the user id and channel given on each bookmark.
        UpsertBookmarkInput input = UpsertBookmarkInput.builder()
                                        .userId(UsersManager.getInstance().getUserId())
                                        .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                                        .bookmarks(upsertBookmarks)
                                        .build();

        executeMutation(new UpsertBookmarksMutation(input),
                response -> {
                    // Missing data fails with the first GraphQL error message, or with a fixed
                    // text.
                    if (response.data == null) {
                        callback.onError(new APIError(0, response.hasErrors() ? response.errors.get(0).getMessage() : "UpsertBookmarks is null"));
                        return;
                    }
                    // When data is present the parsed result goes to onSuccess, with the first
                    // GraphQL error attached if there is one.
                    APIResponse<APIUpsertBookmarksResponse> response2 = new APIResponse(APIUpsertBookmarksResponse.fromPayload(response.data.upsertBookmarks));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Sends per-content user settings (favorite flag, accessibility settings, last opened page)
     * for each item in one mutation. options must be non-null for every item, because favorite is
     * read from it unconditionally. Callbacks run on the emission thread.
     */
    public void upsertContentInfos(ArrayList<UserContentInfos>      contentInfos,
                                   APICallback                      callback) {
        ArrayList<CreateUserContentInfoInput> upsertContentInfos = new ArrayList<>();
        for (UserContentInfos contentInfo : contentInfos) {

            // The sharing id becomes the project id. No user id is set per item; it is passed once
            // to the mutation.
            CreateUserContentInfoInput.Builder builder = CreateUserContentInfoInput.builder()
                    .id(contentInfo.id)
                    .projectId(contentInfo.sharingId)
                    .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                    .favorite(contentInfo.options.favorite);

            // Accessibility is sent only when present. Its soundPower value is sent as volume.
            if (contentInfo.options.accessibility != null) {
                builder.accessibility(InputUserDataAccessibility.builder()
                        .fontSize(contentInfo.options.accessibility.fontSize)
                        .fontName(contentInfo.options.accessibility.fontName)
                        .speechRate(contentInfo.options.accessibility.speechRate)
                        .volume(contentInfo.options.accessibility.soundPower)
                        .altMediaEnabled(contentInfo.options.accessibility.altMediaEnabled)
                        .build());
            }

            // The last opened page is sent only when present, with the date taken from its getter.
            if (contentInfo.options.lastOpen != null) {
                builder.lastOpenPage(InputUserDataLastOpenPage.builder()
                        .pageId(contentInfo.options.lastOpen.pageId)
                        .pageTitle(contentInfo.options.lastOpen.pageTitle)
                        .date(contentInfo.options.lastOpen.getDate())
                        .build());
            }

            upsertContentInfos.add(builder.build());
        }

        // Unlike the other upserts, the client mutation id and user id are separate mutation
        // arguments rather than fields of a wrapping input object.
        executeMutation(new UpsertContentInfosMutation(Optional.present(generateClientMutationId()), UsersManager.getInstance().getUserId(), upsertContentInfos),
                response -> {
                    // Missing data fails with the first GraphQL error message, or with a fixed
                    // text.
                    if (response.data == null) {
                        callback.onError(new APIError(0, response.hasErrors() ? response.errors.get(0).getMessage() : "UpsertContentInfos is null"));
                        return;
                    }
                    // When data is present the parsed result goes to onSuccess, with the first
                    // GraphQL error attached if there is one.
                    APIResponse<APIUpsertContentInfosResponse> response2 = new APIResponse(APIUpsertContentInfosResponse.fromPayload(response.data.upsertContentInfos));
                    if (response.hasErrors()) {
                        response2.setError( new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Converts each Exercise into an InputUserExerciseAnswer carrying page data, question state,
     * attempts, difficulty and scores, and sends them all in one mutation. The exercise's fid is
     * sent as its exercise id. Callbacks run on the emission thread.
     */
    public void upsertExerciseAnswers(ArrayList<Exercise>   exercises,
                                      APICallback           callback) {
        ArrayList<InputUserExerciseAnswer> upsertExerciseAnswers = new ArrayList<>();
        for (Exercise exercise : exercises) {
            int contentVersion;
            try {
                // A content version that isn't a plain integer string, including null, becomes 1.
                contentVersion = Integer.parseInt(exercise.getContentVersion());
            } catch (NumberFormatException e) {
                contentVersion = 1;
            }
            InputUserExerciseAnswer.Builder builder = InputUserExerciseAnswer
                                                        .builder()
                                                        .id(exercise.getId())
                                                        .userId(UsersManager.getInstance().getUserId())
                                                        .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                                                        .projectId(exercise.getSharingId())
                                                        .bookVersion(contentVersion)
                                                        .pageId(exercise.getPageId())
                                                        .pageTitle(exercise.getPageTitle())
                                                        .pageNumber(exercise.getPageIndex())
                                                        .exerciseId(exercise.getFid())
                                                        .questions(exercise.getQuestions())
                                                        .currentQuestion(exercise.getCurrentQuestion())
                                                        .submitted(exercise.isSubmitted())
                                                        .nbQuestions(exercise.getCountQuestions())
                                                        .attemptsRemaining(exercise.getAttemptsRemaining())
                                                        .difficulty(exercise.getDifficulty());
            // Only the exact string "percent" selects percentage scoring; any other value,
            // including null, is sent as a raw score. Both scores are required by the input type.
            builder.scoreType("percent".equals(exercise.getScoreType()) ? ExerciseAnswerScoreType.PERCENT : ExerciseAnswerScoreType.VALUE);
            // The percentage is scaled by 100 and truncated toward zero. 0.756 gives 75.6 and is
            // sent as 75, while 1.0 gives 100.
            builder.scorePercentage((int)(exercise.getScorePerc() * 100.0));
            // The score is truncated the same way, so 7.9 is sent as 7.
            builder.score((int)exercise.getScore());

            upsertExerciseAnswers.add(builder.build());
        }

        // The wrapping input repeats the user id and channel given on each answer.
        UpsertExerciseAnswerInput input = UpsertExerciseAnswerInput.builder()
                .userId(UsersManager.getInstance().getUserId())
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .exerciseAnswers(upsertExerciseAnswers)
                .build();

        executeMutation(new UpsertExerciseAnswersMutation(input),
                response -> {
                    // Missing data fails with the first GraphQL error message, or with a fixed
                    // text.
                    if (response.data == null) {
                        callback.onError(new APIError(0, response.hasErrors() ? response.errors.get(0).getMessage() : "UpsertExerciseAnswers is null"));
                        return;
                    }
                    // When data is present the parsed result goes to onSuccess, with the first
                    // GraphQL error attached if there is one.
                    APIResponse<APIUpsertExerciseAnswersResponse> response2 = new APIResponse(APIUpsertExerciseAnswersResponse.fromPayload(response.data.upsertExerciseAnswers));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                     } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Lists the projects of the distribution channel that have distributed status, sorted by name
     * ascending, 100 per page. after is the cursor from the previous page, or null for the first
     * page. Results arrive on the main thread.
     */
    public void userProjects(String after, APICallback<Object> callback) {
        ArrayList<ProjectSort> sortList = new ArrayList<>();
        // A single sort key is used, so projects with equal names have no defined order among
        // themselves from this side.
        sortList.add(new ProjectSort(ProjectSortField.NAME, ProjectSortDirection.ASC));

        UserProjectsInput.Builder paginationBuilder = UserProjectsInput
                .builder()
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .status(ProjectStatusFilter.DISTRIBUTED)
                .sort(sortList)
                .first(100);

        // A null cursor requests the first page.
        if (after != null) {
            paginationBuilder.after(after);
        }

        executeQuery(new UserProjectsQuery(paginationBuilder.build()),
                response -> {
                    // Missing data is an error and is logged with the input for diagnosis.
                    if (response.data == null || response.data.userProjects == null) {
                        callback.onError(new APIError(0, "UserProjects is null"));
                        CrashlyticsEngineManager.getEngine().log("Query: " + paginationBuilder.build());
                        CrashlyticsEngineManager.getEngine().recordException("UserProjectsQuery: null value!");
                        return;
                    }

                    // A partial response is delivered through onSuccess, with the first GraphQL
                    // error attached.
                    APIResponse response2 = new APIResponse(APIUserProjectsResponse.fromPayload(response.data.userProjects));
                    if (response.hasErrors()) {
                        response2.setError(new APIError(0, response.errors.get(0).getMessage()));
                    }
                    callback.onSuccess(response2);
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    callback.onError(new APIError(0, errorMessage));
                });
    }

    /**
     * Checks a username and password for the current user in the distribution channel. Every
     * outcome the caller sees is posted to the UI thread.
     */
    public void verifyCredentials(String username, String password, APICallback callback) {
        executeMutation(new VerifyCredentialsMutation(Optional.absent(), ConfigManager.getInstance().getConfigApp().getAppStudioId(), UsersManager.getInstance().getUserId(), username, password),
                response -> {
                    if (response.hasErrors()) {
                        ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.errors.get(0).getMessage())));
                    } else {
                        // Whatever the user error code, the callback receives the first error's
                        // message with code 0.
                        if (response.data.verifyCredentials.userErrors.size() > 0) {
                            if (response.data.verifyCredentials.userErrors.get(0).code.equals(LoginErrorCode.BAD_CREDENTIALS)) {
                                ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.data.verifyCredentials.userErrors.get(0).message)));
                            } else {
                                ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, response.data.verifyCredentials.userErrors.get(0).message)));
                            }
                        } else {
                            // Stored credentials are updated from the payload on the emission
                            // thread before the success callback is posted, so the callback
                            // already sees the new state.
                            UsersManager.getInstance().updateCredentials(response.data.verifyCredentials);
                            ApplicationUtils.runOnUiThread(() -> callback.onSuccess(new APIResponse(response.data.verifyCredentials)));
                        }
                    }
                },
                e -> {
                    String errorMessage;

                    // Network failures get the localised message; other throwables keep their own.
                    if (e instanceof ApolloNetworkException) {
                        errorMessage = StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG");
                    } else {
                        errorMessage = e.getMessage();
                    }

                    ApplicationUtils.runOnUiThread(() -> callback.onError(new APIError(0, errorMessage)));
                });
    }

    /**
     * -----------------------------------------------
     * UTILS
     * -----------------------------------------------
     */
    private <D extends Mutation.Data> void executeMutation(Mutation<D> mutation, Consumer<ApolloResponse<D>> onSuccess, Consumer<Throwable> onError) {
        // Runs the mutation as an RxJava Single without observeOn, so both handlers run on
        // whatever thread the Single emits on. That is why several mutation methods post to the UI
        // thread themselves. The Disposable returned by subscribe is not kept, so a request cannot
        // be cancelled through this class.
        Rx3Apollo.single(mApolloClient.mutation(mutation)).subscribe(onSuccess, onError);
    }

    private <D extends Query.Data> void executeQuery(Query<D> query, Consumer<ApolloResponse<D>> onSuccess, Consumer<Throwable> onError) {
        // Same as executeMutation except that results are observed on the Android main thread.
        // Every query handler, and each callback it calls directly, therefore runs there.
        Rx3Apollo.single(mApolloClient.query(query)).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError);
    }

    /**
     * Builds a filter keeping only items whose updatedAt is greater than the given value. The
     * string is passed through unparsed, so it has to be in the form the server compares, such as
     * the value recorded at the previous sync.
     */
    private UserDataFilter buildUpdatedAtFilter(String updatedAtLastSync) {
        return UserDataFilter.builder()
                .field(FilterField.UPDATED_AT)
                .comparisonOperator(FilterComparisonOperator.GREATER_THAN)
                .value(updatedAtLastSync)
                .build();
    }

    /**
     * Builds a distinct id for each mutation: the distribution channel id, an underscore, then a
     * random UUID. For example, channel "abc" gives "abc_" followed by a 36-character UUID. A new
     * id is drawn on every call, so repeating an operation never reuses one.
     */
    private String generateClientMutationId() {
        return ConfigManager.getInstance().getConfigApp().getAppStudioId() + "_" + UUID.randomUUID().toString();
    }

}
