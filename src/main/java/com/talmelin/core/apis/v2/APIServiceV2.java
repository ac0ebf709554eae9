/*
 * Wraps a Retrofit client for the v2 backend. The constructor builds one Gson with custom
 * adapters, one OkHttp client with three interceptors and one Retrofit proxy. Each public method
 * fills a request body or argument list, calls the proxy and hands the Call to RetrofitUtils.call
 * with APIRetrofitErrorV2 as the error type. The interceptors run in the order added, so the
 * token-expiry handler sees the response of a request that has already passed through the header
 * interceptor. Several methods pick a request by the concrete type of their params object and
 * return null when no branch matches, and many replace token arguments by null under JWT so that
 * the Bearer header carries the token.
 */
package com.talmelin.core.apis.v2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talmelin.core.apis.core.APICallback;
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
import com.talmelin.core.apis.dbn.RefreshTokenManager;
import com.talmelin.core.apis.utils.RetrofitUtils;
import com.talmelin.core.apis.v1.book.APIBookResponseV1;
import com.talmelin.core.apis.v2.book.APIBookLinkParams;
import com.talmelin.core.apis.v2.book.APIBookParamsV2;
import com.talmelin.core.apis.v2.evaluation.APIUpdateAssignmentEvaluationParams;
import com.talmelin.core.apis.v2.evaluation.APIUpdateAssignmentEvaluationResponse;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordBodyDistrib;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordBodyV2;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordDistribResponse;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordParamsDistrib;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordParamsV2;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordResponseV2;
import com.talmelin.core.apis.v2.generic.APIGenericParams;
import com.talmelin.core.apis.v2.licenses.APILicensesResponse;
import com.talmelin.core.apis.v2.login.APILinkToServiceBody;
import com.talmelin.core.apis.v2.login.APILoginBodyDistrib;
import com.talmelin.core.apis.v2.login.APILoginBodyV2;
import com.talmelin.core.apis.v2.login.APILoginParamsDistrib;
import com.talmelin.core.apis.v2.login.APILoginParamsV2;
import com.talmelin.core.apis.v2.login.APILoginResponseDeserializer;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.apis.v2.notifications.APIPushBody;
import com.talmelin.core.apis.v2.notifications.APIPushParams;
import com.talmelin.core.apis.v2.notifications.APIPushResponse;
import com.talmelin.core.apis.v2.register.APIRegisterBodyDistrib;
import com.talmelin.core.apis.v2.register.APIRegisterParamsDistrib;
import com.talmelin.core.apis.v2.register.APIRegisterResponseDistrib;
import com.talmelin.core.apis.v2.sso.APIConnectWithOidcBody;
import com.talmelin.core.apis.v2.statistics.APIStatisticsResponse;
import com.talmelin.core.apis.v2.store.APIPurchasePayload;
import com.talmelin.core.apis.v2.store.APIStoreParamsDistrib;
import com.talmelin.core.apis.v2.store.APIStoreParamsLMS;
import com.talmelin.core.apis.v2.store.APIStoreParamsV2;
import com.talmelin.core.apis.v2.store.APIStoreResponseV2;
import com.talmelin.core.apis.v2.synchro.APISyncUserInputSerializer;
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
import com.talmelin.core.apis.v2.user.AcceptedCondition;
import com.talmelin.core.apis.v2.user.ResendActivationCodeBody;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.remoteconfig.NeedUpdateRemoteConfigEvent;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.inapp.PurchaseInfos;
import com.talmelin.core.models.store.AssignmentStore;
import com.talmelin.core.models.store.MetasStore;
import com.talmelin.core.models.store.MetasStoreDeserializer;
import com.talmelin.core.models.userinputs.V2.BookmarkV2;
import com.talmelin.core.models.userinputs.V2.ExerciseV2;
import com.talmelin.core.models.userinputs.V2.HighlightV2;
import com.talmelin.core.models.userinputs.V2.NoteV2;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds one Retrofit instance and one service proxy for its lifetime; the base URL given to the
 * constructor is fixed, so a different endpoint needs a new instance.
 */
public class APIServiceV2 implements IAPIService {

    /**
     * Kept beside mService so getGeneric can build proxies for other interfaces that share the
     * same client, converters and base URL.
     */
    private final Retrofit retrofit;
    /**
     * Read by tokenExpiredInterceptor on each 400 response; it gates only the expired-token
     * notice, not the 401 refresh or the 503 handling. It starts as true and is changed through
     * enableExpirationTokenCheck.
     */
    private boolean mEnableExpirationTokenCheck = true;

    /**
     * Implemented by whoever calls setListener to run a request on a proxy of an interface chosen
     * at runtime; getGeneric passes the proxy as content together with its params and callback,
     * and returns whatever this method returns.
     */
    public interface IListener {
        APIResponse getGenericContent(Object content, APIGenericParams params, APICallback<?> onResult);
    }

    /**
     * Callback for getDownloadLink, whose result is the link as a plain String; the book id is
     * fixed at construction so the subclass knows which book a link belongs to.
     */
    public abstract static class APIDownloadLinkCallback extends APICallback<String> {
        protected final String mBookId;
        public APIDownloadLinkCallback(String pBookId) {
            mBookId = pBookId;
        }
    }

    /**
     * Callback that receives a v1 book response and carries the id of the book it belongs to, set
     * once in the constructor.
     */
    public abstract static class APIBookCallback extends APICallback<APIBookResponseV1> {
        protected final String mBookId;
        public APIBookCallback(String pBookId) {
            mBookId = pBookId;
        }
    }

    /**
     * Used only by getGeneric; it stays null until setListener is called.
     */
    private IListener listener;

    // region API methods

    public static void onError(APIRetrofitErrorV2 pError) {
    }


    /**
     * Inspects the status of every response after the rest of the chain has run. On a 400 with the
     * check enabled, the UsersManager flag is read as false, set to true, and only then is the
     * event posted, so a burst of 400 responses yields a single event while the flag stays set. A
     * 401 goes to RefreshTokenManager only when JWT is enabled, and the response it returns
     * replaces the original. A 503 posts a remote-config update event. Other codes pass through
     * unchanged.
     */
    private final Interceptor tokenExpiredInterceptor = chain -> {
        Response res = chain.proceed(chain.request());
        if (res.code() == 400) {
            if (mEnableExpirationTokenCheck) {
                Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());
                if (!UsersManager.getInstance().needDisplayUserTokenExpiredMessage()) {
                    UsersManager.getInstance().displayUserTokenExpiredMessage(true);
                    EventsManager.getInstance().publishTokeExpiredEvent();
                }
            }
        } else if (res.code() == 401) {
            if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
                res = RefreshTokenManager.getInstance().refreshToken(chain, res);
            }
        } else if (res.code() == 503) {
            EventsManager.getEventBus().post(new NeedUpdateRemoteConfigEvent());
        }
        return res;
    };

    /**
     * pEndpoint becomes the Retrofit base URL, and Retrofit refuses, when building, a base URL
     * whose path does not end with a slash.
     */
    public APIServiceV2(String pEndpoint) {

        // Login responses and MetasStore go through custom deserializers, and the four v2
        // user-input types share one serializer; every other model is mapped field by field with
        // Gson's defaults.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(APILoginResponseV2.class, new APILoginResponseDeserializer())
                .registerTypeAdapter(MetasStore.class, new MetasStoreDeserializer())
                .registerTypeAdapter(BookmarkV2.class, new APISyncUserInputSerializer())
                .registerTypeAdapter(HighlightV2.class, new APISyncUserInputSerializer())
                .registerTypeAdapter(NoteV2.class, new APISyncUserInputSerializer())
                .registerTypeAdapter(ExerciseV2.class, new APISyncUserInputSerializer())
                .create();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // request and response bodies carry passwords and tokens, so only basic lines are logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Both timeouts are 60 seconds. Interceptors run in the order added: logging first, then
        // the token-expiry check, then the header stage.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(tokenExpiredInterceptor)
                .addInterceptor(chain -> {
                    // Headers are read from ConfigManager and UsersManager on each request, so a
                    // new token or config takes effect without rebuilding the client. The client
                    // name is android under JWT and android-legacy otherwise.
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder()
                            .addHeader("x-gt-client-name", ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? "android" : "android-legacy")
                            .addHeader("x-gt-client-version", Integer.toString(ApplicationUtils.getVersionCode()))
                            .addHeader("x-gt-workspace-id", ConfigManager.getInstance().getConfigApp().getWorkspaceId())
                            .addHeader("x-gt-distribution-channel-id", ConfigManager.getInstance().getConfigApp().getAppStudioId());
                    // The Bearer header is added only when JWT is on and a user token exists;
                    // calls made without a token go out without it.
                    if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled() && UsersManager.getInstance().getUserToken() != null) {
                        builder.addHeader("Authorization", "Bearer " + UsersManager.getInstance().getUserToken());
                    }
                    request = builder.build();
                    return chain.proceed(request);
                })
                .build();

        // Scalars is registered before Gson, so String and primitive responses such as the cache
        // token or a download link are read as raw text. Every other type falls through to Gson
        // with the adapters above.
        retrofit = new Retrofit.Builder()
                .baseUrl(pEndpoint)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        // The proxy is created once here and returned by getService for every call.
        mService = retrofit.create(IAPIRetrofitServiceV2.class);
    }
    /**
     * The accepted condition is sent as a terms entry with its version and URL, and the token is
     * passed as given whatever the JWT setting.
     */
    public APIResponse<APILoginResponseV2> acceptTermsAndConditions(String pUserToken, AcceptedCondition pCondition, APICallback<APILoginResponseV2> pCallback) {
        Call<APILoginResponseV2> aCall = getService().acceptTermsAndConditions(pUserToken, new AcceptedTCBody("terms", pCondition.version, pCondition.url));
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * Only the e-mail goes into the body; the token is passed separately as given.
     */
    public APIResponse<Void> accountDeletion(String pUserToken, String pEmail, APICallback<Void> pCallback) {
        APIAccountDeletionBody lPost = new APIAccountDeletionBody(pEmail);
        Call<Void> aCall = getService().accountDeletion(pUserToken, lPost);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * The params must be an APIBookParamsV2, or the cast throws ClassCastException; only its API
     * id and session are sent. The response type is whatever T the caller asks for.
     */
    @Override
    public <T extends APIBookResponse> APIResponse<T> book(APIBookParams pParams, APICallback<T> pCallback) {
        APIBookParamsV2 lParams = (APIBookParamsV2) pParams;
        return RetrofitUtils.call(getService().book(lParams.mApiId, lParams.mSession), pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * Exchanges the authorization code of an OpenID sign-in for a session; the server checks the
     * state and the PKCE code verifier.
     */
    public APIResponse<APILoginResponseDistrib> connectWithOidc(String pRedirectUri, String pCodeVerifier, String pCode, String pState, APICallback<APILoginResponseDistrib> pCallback) {
        // The state goes both into the callback parameters and into the checks beside the code
        // verifier, and the distribution channel id comes from the app config rather than from the
        // caller.
        APIConnectWithOidcBody lBody = new APIConnectWithOidcBody(ConfigManager.getInstance().getConfigApp().getAppStudioId(), pRedirectUri,
                new APIConnectWithOidcBody.CallbackParams(pCode, pState), new APIConnectWithOidcBody.CallbackChecks(pCodeVerifier, pState));
        return RetrofitUtils.call(getService().connectWithOidc(lBody), pCallback, APIRetrofitErrorV2.class);
    }

    public APIResponse<Boolean> checkEmail(String pWorkspaceId, APIEmailCheckBody pParams, APICallback<Boolean> pCallback) {
        return RetrofitUtils.call(getService().checkEmail(pWorkspaceId, pParams), pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * Turning this off stops the 400 branch of the interceptor from raising the expired-token
     * notice for requests intercepted after the change.
     */
    public void enableExpirationTokenCheck(boolean enable) {
        mEnableExpirationTokenCheck = enable;
    }

    /**
     * Chooses the request by the concrete type of pParams. V2 params send editor, e-mail and link,
     * and distribution params send app id, e-mail and the current UI language. Any other type
     * returns null and sends nothing, and so does a null pParams, because instanceof is false for
     * null.
     */
    @Override
    public <P extends APIForgotPasswordParams, R extends APIForgotPasswordResponse> APIResponse<R> forgotPassword(P pParams, APICallback<R> pCallback) {
        if (pParams instanceof APIForgotPasswordParamsV2) {
            APIForgotPasswordParamsV2 lParams = (APIForgotPasswordParamsV2) pParams;
            Call<APIForgotPasswordResponseV2> aCall = getService().forgotPassword(new APIForgotPasswordBodyV2(lParams.getEditor(), lParams.getEmail(), lParams.getLink()));
            return aCall != null ? RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class) : null;
        }
        else if (pParams instanceof APIForgotPasswordParamsDistrib) {
            APIForgotPasswordParamsDistrib lParams = (APIForgotPasswordParamsDistrib) pParams;
            Call<APIForgotPasswordDistribResponse> aCall = getService().forgotPasswordDistrib(new APIForgotPasswordBodyDistrib(lParams.getAppId(), lParams.getEmail(),
                    LocalizationManager.getInstance().getCurrentLanguage()));
            return aCall != null ? RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class) : null;
        }
        return null;
    }

    /**
     * The uploaded file is named from the MD5 of pFileKey followed by .png, so repeated calls with
     * the same key target the same file name.
     */
    public APIResponse<APIGenerateSignedUrlResponse> generateSignedUrl(String pUserToken, String pFileKey, APICallback<APIGenerateSignedUrlResponse> pCallback) {
        Call<APIGenerateSignedUrlResponse> aCall = getService().generateSignedUrl(pUserToken, new APIGenerateSignedUrlBody(StringUtils.md5(pFileKey) + "." + "png"));
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * The token comes back as plain text through the scalars converter.
     */
    public APIResponse<String> getCacheToken(String pBookId, String pSession, APICallback<?> pCallback) {
        return RetrofitUtils.call(getService().getCacheToken(pBookId, pSession), pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * Id, version, type and token of the link params all go into the request, while pCallback
     * keeps the book id.
     */
    public APIResponse<String> getDownloadLink(APIBookLinkParams pParams, APIDownloadLinkCallback pCallback) {
        return RetrofitUtils.call(getService().getLink(pParams.getId(), pParams.getVersion(), pParams.getType(), pParams.getToken()), pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * The config id is passed straight through, and the body comes back as a raw String.
     */
    public APIResponse<String> getDynamicConfig(APICallback<?> pCallback, String id) {
        return RetrofitUtils.call(getService().getDynamicConfig(id), pCallback, APIRetrofitErrorV2.class);
    }
    /**
     * Unlike its siblings, this reads the token itself from UsersManager; under JWT it sends null
     * and relies on the Authorization header.
     */
    public APIResponse<APIFiltersResponse> getFilters(String pEditorId, APICallback<APIFiltersResponse> pCallback) {
        String lToken = ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? null : UsersManager.getInstance().getUserToken();
        Call<APIFiltersResponse> aCall = getService().getFilters(pEditorId, lToken);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }
    /**
     * Looks up an interface by its fully qualified name, builds a Retrofit proxy for it on the
     * shared client and lets the listener make the call, so setListener must have run first. An
     * unknown class name prints the stack trace and returns null with no request sent.
     */
    @Override
    public APIResponse getGeneric(String pClassName, APIGenericParams pParams, APICallback<?> pCallback) {
        try {
            Class<?> lClass = Class.forName(pClassName);
            Object job = retrofit.create(lClass);
            return listener.getGenericContent(job, pParams, pCallback);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Under JWT the token argument becomes null and the Bearer header carries the user token
     * instead; otherwise pUserToken is sent as given. The same rule holds in the statistics,
     * licences, preferences, purchase and evaluation calls.
     */
    public APIResponse<AssignmentStore> getAssignment(String pUserToken, String pAssignmentId, APICallback<AssignmentStore> pCallback) {
        String lToken = ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? null : pUserToken;
        return RetrofitUtils.call(getService().getAssignment(pAssignmentId, lToken), pCallback, APIRetrofitErrorV2.class);
    }

    public APIResponse<APIStatisticsResponse> getStatistics(String pUserToken, APICallback<APIStatisticsResponse> pCallback) {
        String lToken = ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? null : pUserToken;
        return RetrofitUtils.call(getService().getStatistics(lToken), pCallback, APIRetrofitErrorV2.class);
    }

    public APIResponse<APILicensesResponse> getLicenses(String pUserToken, APICallback<?> pCallback) {
        String lToken = ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? null : pUserToken;
        Call<APILicensesResponse> aCall = getService().getLicenses(lToken);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * Passes the token as given under both JWT settings, unlike getAssignment and its siblings.
     */
    public APIResponse<APIUserInfos> getUserByToken(String pUserToken, APICallback<APIUserInfos> pCallback) {
        Call<APIUserInfos> aCall = getService().getUserByToken(pUserToken);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }
    /**
     * The service takes the token first and the user id second, the reverse of this method's
     * parameters.
     */
    public APIResponse<APILoginResponseV2> getUserInfos(String pUserId, String pUserToken, APICallback<APILoginResponseV2> pCallback) {
        Call<APILoginResponseV2> aCall = getService().getUserInfos(pUserToken, pUserId);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }
    public APIResponse<APIUserPreferences> getUserPreferences(String pUserToken, String pUserId, APICallback<APIUserPreferences> pCallback) {
        String lToken =	ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? null : pUserToken;
        Call<APIUserPreferences> aCall = getService().getUserPereferences(lToken, pUserId);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }
    /**
     * pFilters is handed over as one string without being parsed.
     */
    public APIResponse<APIGetUsersResponse> getUsers(String pFilters, APICallback<APIGetUsersResponse> pCallback) {
        Call<APIGetUsersResponse> aCall = getService().getUsers(pFilters);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }
    /**
     * Only the user and service ids go into the body; no token is passed here.
     */
    public APIResponse<Void> linkToService(String pUserId, String pServiceId, APICallback<Void> pCallback) {
        APILinkToServiceBody lBody = new APILinkToServiceBody(pUserId, pServiceId);
        Call<Void> aCall = getService().linkToService(lBody);
        return aCall != null ? RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class) : null;
    }

    /**
     * Uses the same dispatch as forgotPassword. V2 params log in with editor, e-mail, password and
     * device, distribution params with workspace id, app id, e-mail and password, and any other
     * type returns null.
     */
    @Override
    public <T extends APILoginParams, R extends APILoginResponse> APIResponse<R> login(T pParams, APICallback<R> pCallback) {
        if (pParams instanceof APILoginParamsV2) {
            APILoginParamsV2 lParams = (APILoginParamsV2) pParams;
            Call<APILoginResponseV2> aCall = getService().login(new APILoginBodyV2(lParams.getEditor(), lParams.getEmail(), lParams.getPassword(), lParams.getDevice()));
            return aCall != null ? RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class) : null;
        }
        else if (pParams instanceof APILoginParamsDistrib) {
            APILoginParamsDistrib lParams = (APILoginParamsDistrib) pParams;
            Call<APILoginResponseDistrib> aCall = getService().loginDistrib(new APILoginBodyDistrib(lParams.getWorkspaceId(), lParams.getAppId(), lParams.getEmail(), lParams.getPassword()));
            return aCall != null ? RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class) : null;
        }
        return null;
    }
    public APIResponse<Void> logout(String pUserToken, APICallback<Void> pCallback) {
        Call<Void> aCall = getService().logout(pUserToken);
        return aCall != null ? RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class) : null;
    }


    /**
     * Sends a store purchase to the server, which verifies the transaction before granting the
     * licence. The project is the one whose book carries the purchased product id.
     */
    public APIResponse<String> purchase(String pUserToken, PurchaseInfos pPurchase, APICallback pCallback) {
        APIPurchasePayload lBody = new APIPurchasePayload();
        lBody.app_studio_id = ConfigManager.getInstance().getConfigApp().getAppStudioId();
        // Every book is checked and a later match overwrites an earlier one, so if two books share
        // the SKU the last in getAllBooks wins; if none matches, project_id keeps whatever
        // APIPurchasePayload sets.
        for (Book book : ContentManager.getInstance().getAllBooks()) {
            if (pPurchase.getSku().equals(book.getPurchaseId())) {
                lBody.project_id = book.getProjectId();
            }
        }
        // The store purchase token is sent as the receipt and the order id as the transaction id,
        // and the market is fixed to android.
        lBody.payment.market = "android";
        lBody.payment.transaction_id = pPurchase.getOrderId();
        lBody.payment.product_id = pPurchase.getSku();
        lBody.payment.package_name = pPurchase.getPackageName();
        lBody.payment.receipt = pPurchase.getPurchaseToken();
        String lToken = ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? null : pUserToken;
        return RetrofitUtils.call(getService().purchase(lToken, lBody), pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * The auth token comes from the params as a separate argument, while the body carries the FCM
     * token, the app and the type.
     */
    public <T extends APIPushResponse> APIResponse<T> pushSubscribe(APIPushParams pParams, APICallback<APIPushResponse> pCallback) {
        Call<APIPushResponse> aCall = getService().subscribePush(pParams.getToken(), new APIPushBody(
                pParams.getFcmToken(), pParams.getApp(), pParams.getType()
        ));
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * Handles only distribution params, which send app, e-mail, password, username, workspace id
     * and the current UI language. Any other params type leaves aCall null, so the method returns
     * null.
     */
    @Override
    public <P extends APIRegisterParams, R extends APIRegisterResponse> APIResponse<R> register(P pParams, APICallback<R> pCallback) {
        Call<APIRegisterResponseDistrib> aCall = null;
        if (pParams instanceof APIRegisterParamsDistrib) {
            APIRegisterParamsDistrib lParams = (APIRegisterParamsDistrib) pParams;
            aCall = getService().registerDistrib(new APIRegisterBodyDistrib(lParams.getApp(), lParams.getEmail(), lParams.getPassword(), lParams.getUsername(), lParams.getWorkspaceId(),
                    LocalizationManager.getInstance().getCurrentLanguage()));
        }
        return aCall != null ? RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class) : null;

    }

    /**
     * All four values go into the body as given, and no token is sent.
     */
    public APIResponse<Void> resendActivationCode(String pEditorId, String pEmail, String pLanguage, String pPlateform, APICallback<Void> pCallback) {
        ResendActivationCodeBody lBody = new ResendActivationCodeBody(pEditorId, pEmail, pLanguage, pPlateform);
        Call<Void> aCall = getService().resendActivationCode(lBody);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);

    }
    public APIResponse<Void> resetEmail(String pUserToken, APIResetEmailBody pParams, APICallback<Void> pCallback) {
        Call<Void> aCall = getService().resetEmail(pUserToken, pParams);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }


    /**
     * Follows the same JWT token rule as getAssignment.
     */
    public APIResponse<Void> sendUserPreference(String pUserToken, APIUserPreference pPreference, APICallback<Void> pCallback) {
        String lToken =	ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? null : pUserToken;
        Call<Void> aCall = getService().sendUserPreference(lToken, pPreference);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }
    /**
     * Must be called before getGeneric; it replaces any previous listener.
     */
    public void setListener(IListener pListener) {
        listener = pListener;
    }
    /**
     * Picks the shelf request from the params type and from which fields are set. For V2 params
     * with a token, session and token send store with mobile, and a token alone falls back to
     * storeV1. A session without a token sends store with a null token, and neither returns null.
     * Distribution params send session, API id and cache token. LMS params use the cache-token
     * overload only when a cache token exists. Any other type returns null.
     */
    @Override
    public <T extends APIStoreParams> APIResponse<?> shelf(T pParams, APICallback<?> pCallback) {
        Call<APIStoreResponseV2> aCall = null;
        if (pParams instanceof APIStoreParamsV2) {
            APIStoreParamsV2 lParams = (APIStoreParamsV2) pParams;
            if (lParams.mToken != null) {
                aCall = (lParams.mSession != null ?
                            getService().store(lParams.mSession, lParams.mToken, "mobile") :
                        getService().storeV1(lParams.mToken, "mobile"));
            } else if (lParams.mSession != null) {
                aCall = getService().store(lParams.mSession, null);
            }
        } else if (pParams instanceof APIStoreParamsDistrib) {
            APIStoreParamsDistrib lParams = (APIStoreParamsDistrib) pParams;
            aCall = getService().getShelfDistrib(lParams.mSession, lParams.mApiId, lParams.mCacheToken);
        } else if (pParams instanceof APIStoreParamsLMS) {
            APIStoreParamsLMS lParams = (APIStoreParamsLMS) pParams;
            aCall = lParams.mCacheToken != null ? getService().store(lParams.mSession, lParams.mCacheToken) : getService().store(lParams.mSession);
        }
        return aCall != null ? RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class) : null;
    }
    /**
     * Only distribution params produce a request, through getStoreDistrib; every other type
     * returns null.
     */
    public <T extends APIStoreParams> APIResponse<?> store(T pParams, APICallback<?> pCallback) {
        Call<APIStoreResponseV2> aCall = null;
        if (pParams instanceof APIStoreParamsDistrib) {
            APIStoreParamsDistrib lParams = (APIStoreParamsDistrib) pParams;
            aCall = getService().getStoreDistrib(lParams.mSession, lParams.mApiId, lParams.mCacheToken);
        }
        return aCall != null ? RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class) : null;
    }

    public APIResponse<APIUpdateAssignmentEvaluationResponse> updateAssignmentEvaluation(String pUserToken, APIUpdateAssignmentEvaluationParams pParams, APICallback<APIUpdateAssignmentEvaluationResponse> pCallback) {
        // The body is a plain map, so the JSON keys are exactly status and time_spent; a time
        // spent of 90 goes out as 90000.
        HashMap<String, Object> lBody = new HashMap<>();
        lBody.put("status", pParams.getStatus());
        // Seconds here, milliseconds on the server, as in its responses.
        lBody.put("time_spent", pParams.getTimeSpent() * 1000);
        String lToken = ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? null : pUserToken;
        return RetrofitUtils.call(getService().updateAssignmentEvaluation(pParams.getAssignmentId(), lToken, lBody), pCallback, APIRetrofitErrorV2.class);
    }

    /**
     * pParams is forwarded unchanged, and no token is passed here.
     */
    public APIResponse<APIUserInfos> updateUserWithParams(String pUserId, HashMap<String, String> pParams, APICallback<APIUserInfos> pCallback) {
        Call<APIUserInfos> aCall = getService().updateUserWithParams(pUserId, pParams);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }
    /**
     * The file is not read here; OkHttp reads it when the request body is written, so a missing
     * path fails when the request is sent, not in this method.
     */
    public APIResponse<Void> uploadImage(String pUserId, String pImagePath, APICallback<Void> pCallback) {
        File file = new File(pImagePath);
        RequestBody lReqFile = RequestBody.create(MediaType.parse("image/*"), file);
        Call<Void> aCall = getService().uploadImage(pUserId, lReqFile);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);
    }
    public APIResponse<APIVerifyUserResponse> verifyUser(String pUserId, APIVerifyUserBody pParams, APICallback<APIVerifyUserResponse> pCallback) {
        Call<APIVerifyUserResponse> aCall = getService().verifyUser(pUserId, pParams);
        return RetrofitUtils.call(aCall, pCallback, APIRetrofitErrorV2.class);

    }
    // endregion

    // region accessors
    private IAPIRetrofitServiceV2 mService;
    /**
     * Returns the proxy built in the constructor, which is set once construction completes.
     */
    private IAPIRetrofitServiceV2 getService() {
        return mService;
    }
    // endregion
}
