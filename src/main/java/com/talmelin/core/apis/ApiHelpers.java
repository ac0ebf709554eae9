/*
 * Routes the app's account operations (login, registration, logout, password reset, email change,
 * preferences, accepted conditions, identity updates, credential checks, deletion and statistics)
 * to backend services registered in APIManager. Most methods pick the "dbn" service when the app
 * config has JWT enabled and "v2" otherwise, while register and resetPassword try "v1" before
 * "v2". Request bodies are built from ConfigManager's app config and UsersManager's current user,
 * so both must be set up before any call. The boolean methods return false only when the chosen
 * service is not registered; true means the request was handed off, and the real outcome arrives
 * later through the APICallback.
 */
package com.talmelin.core.apis;

import android.app.Activity;
import android.content.Context;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordResponse;
import com.talmelin.core.apis.core.login.APILoginResponse;
import com.talmelin.core.apis.core.register.APIRegisterResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.dbn.forgotpassword.APIForgotPasswordParamsDbn;
import com.talmelin.core.apis.dbn.login.APILoginParamsDbn;
import com.talmelin.core.apis.dbn.register.APIRegisterParamsDbn;
import com.talmelin.core.apis.graphql.type.CreateUserPreferenceInput;
import com.talmelin.core.apis.graphql.type.UserPreferenceKey;
import com.talmelin.core.apis.v1.forgotpassword.APIForgotPasswordParamsV1;
import com.talmelin.core.apis.v1.register.APIRegisterParamsV1;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.statistics.APIStatisticsResponse;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordParamsDistrib;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordParamsV2;
import com.talmelin.core.apis.v2.login.APILoginParamsDistrib;
import com.talmelin.core.apis.v2.login.APILoginParamsV2;
import com.talmelin.core.apis.v2.register.APIRegisterParamsDistrib;
import com.talmelin.core.apis.v2.user.APIEmailCheckBody;
import com.talmelin.core.apis.v2.user.APIResetEmailBody;
import com.talmelin.core.apis.v2.user.APIUserPreference;
import com.talmelin.core.apis.v2.user.APIVerifyUserBody;
import com.talmelin.core.apis.v2.user.AcceptedCondition;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.services.ConnectivityService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ApiHelpers {

    /**
     * With JWT enabled, the dbn call takes only the callback; the v2 call also needs the stored
     * user token and user id from UsersManager.
     */
    public static boolean accountDeletion(APICallback callback) {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            // getAPI returns a general handle that is cast here, so the name "dbn" must map to an
            // APIServiceDbn or the cast throws ClassCastException.
            APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
            if (api == null)
                return false;
            api.accountDeletion(callback);
        }
        else {
            APIServiceV2 api = (APIServiceV2)APIManager.getAPI("v2");
            if (api == null)
                return false;
            api.accountDeletion(UsersManager.getInstance().getUserToken(), UsersManager.getInstance().getUserId(), callback);
        }
        // True only means the request was sent; deletion success or failure is reported through
        // the callback.
        return true;
    }

    /**
     * Clears the local session before navigating, so the login view opens with no user. The
     * context must be an Activity, or the cast on the next step throws ClassCastException.
     */
    private static void logoutToLogin(Context context) {
        UsersManager.getInstance().internalLogout(context);
        WorkflowManager.getInstance().displayView((Activity)context, "login", true);
    }

    /**
     * Same JWT switch as the other helpers; the v2 branch scopes the query by the app studio id,
     * while the dbn branch passes no scope here.
     */
    public static boolean getUserPreferences(APICallback callback) {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
            if (api == null)
                return false;
            api.getUserPreferences(callback);
        }
        else {
            APIServiceV2 api = (APIServiceV2)APIManager.getAPI("v2");
            if (api == null)
                return false;
            api.getUserPreferences(UsersManager.getInstance().getUserToken(), ConfigManager.getInstance().getConfigApp().getAppStudioId(), callback);
        }
        return true;
    }

    /**
     * Unlike the boolean helpers, a missing service is reported through callback.onError with code
     * 0 rather than through a return value.
     */
    public static void login(String email, String password, APICallback<APILoginResponse> callback) {
        ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
        if (configApp.hasJwtEnabled()) {
            if (APIManager.getAPI("dbn") == null) {
                callback.onError(new APIError(0, "API dbn not found!"));
                return;
            }
            APILoginParamsDbn params = new APILoginParamsDbn(email, password);
            APIManager.getAPI("dbn").login(params, callback);
        }
        else {
            if (APIManager.getAPI("v2") == null) {
                if (callback != null)
                    callback.onError(new APIError(0, "API v2 not found!"));
                return;
            }
            // In v2 mode the request body depends on the app type: Specific apps log in against
            // the editor, Library apps against the workspace id plus app studio id. Other types
            // fall to default and send nothing, so the callback is never called.
            switch (configApp.getAppType()) {
                case Specific: {
                    // The same fixed device label is also sent in the Library branch and in v1
                    // registration.
                    String device = "androidTablet";
                    APILoginParamsV2 params = new APILoginParamsV2(configApp.editor, email, password, device);
                    APIManager.getAPI("v2").login(params, callback);
                    break;
                }
                case Library: {
                    String device = "androidTablet";
                    APILoginParamsDistrib params = new APILoginParamsDistrib(
                            configApp.workspace_id,
                            configApp.getAppStudioId(),
                            email, password, device);
                    APIManager.getAPI("v2").login(params, callback);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * When offline, the session is cleared locally at once without contacting the server.
     */
    public static void logout(final Context context) {
        ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
        if (!ConnectivityService.isConnected()) {
            logoutToLogin(context);
            return;
        }

        // Only a successful server logout clears the session and returns to login; onError is
        // empty, so after a failed request the user stays logged in locally.
        APICallback logoutCallback = new APICallback<Void>() {
            @Override
            public void onSuccess(APIResponse response) {
                logoutToLogin(context);
            }
            @Override
            public void onError(APIError error) {}
        };

        // If the needed service is not registered, no request is made and nothing happens,
        // including no local logout.
        if (configApp.hasJwtEnabled()) {
            APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
            if (api != null)
                api.logout(logoutCallback);
        }
        else {
            APIServiceV2 api = (APIServiceV2)APIManager.getAPI("v2");
            if (api != null)
                api.logout(UsersManager.getInstance().getUserToken(), logoutCallback);
        }
    }

    /**
     * Unlike login, every early exit here returns without calling the callback, so the caller gets
     * no response when a service is missing.
     */
    public static void register(final String firstName, final String lastName, final String email, String password, APICallback<APIRegisterResponse> callback) {
        ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
        if (configApp.hasJwtEnabled()) {
            if (APIManager.getAPI("dbn") == null)
                return;
            APIRegisterParamsDbn params = new APIRegisterParamsDbn(firstName, lastName, email, password);
            APIManager.getAPI("dbn").register(params, callback);
        }
        else {
            // Outside JWT mode a registered v1 service takes priority over v2.
            if (APIManager.getAPI("v1") != null) {
                String clientUid = "";
                // Each v1 registration sends a freshly generated random UUID, so two calls for the
                // same email carry different identifiers.
                APIRegisterParamsV1 params = new APIRegisterParamsV1(
                        ConfigManager.getInstance().getConfigApp().editor,
                        clientUid, email, password, firstName, lastName, UUID.randomUUID().toString(), "androidTablet");

                APIManager.getAPI("v1").register(params, callback);
            }
            else {
                if (APIManager.getAPI("v2") == null)
                    return;
                // Only Library apps can register through v2; every other app type falls to default
                // and sends no request.
                switch (configApp.getAppType()) {
                    case Library: {
                        // v2 Library registration takes a single name built from both parts, e.g.
                        // "Ana" and "Ruiz" become "Ana Ruiz".
                        APIRegisterParamsDistrib params = new APIRegisterParamsDistrib(
                                configApp.getAppStudioId(),
                                email,
                                password,
                                firstName + " " + lastName,
                                configApp.workspace_id);

                        APIManager.getAPI("v2").register(params, callback);
                        break;
                    }
                    default:
                        break;
                }

            }
        }
    }

    /**
     * In v2 mode this is a two-step chain: check whether the new email is taken, and only if not,
     * send the reset request with the caller's critical-update token. The dbn branch instead sends
     * the current and new emails in one call and does not use the token.
     */
    public static boolean requestChangeEmail(final String newEmail, final String token, final APICallback callback) {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
            if (api == null)
                return false;
            api.requestChangeEmail(UsersManager.getInstance().getEmail(), newEmail, callback);
        }
        else {
            final APIServiceV2 api = (APIServiceV2)APIManager.getAPI("v2");
            if (api == null)
                return false;

            APIEmailCheckBody body = new APIEmailCheckBody();
            ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
            body.email = newEmail;
            body.workspaceId = configApp.getWorkspaceId();
            // The check is scoped to the app's workspace, so an email is treated as taken only
            // within that workspace.
            api.checkEmail(UsersManager.getInstance().getUserToken(), body, new APICallback<Boolean>() {
                @Override
                public void onSuccess(APIResponse<?> response) {
                    // A true result means the address is already in use; the chain stops and the
                    // caller gets the EMAIL_ALREADY_USED error message.
                    if ((Boolean) response.getResponse()) {
                        callback.onError(new APIError(0, "EMAIL_ALREADY_USED"));
                    }
                    else {
                        APIResetEmailBody body1 = new APIResetEmailBody();
                        body1.criticalUpdateToken = token;
                        body1.newEmail = newEmail;
                        // The current UI language is sent along with the reset request.
                        body1.lang = LocalizationManager.getInstance().getCurrentLanguage();
                        api.resetEmail(UsersManager.getInstance().getUserToken(), body1, new APICallback<Void>() {
                            @Override
                            public void onSuccess(APIResponse<?> response) {
                                // On success the caller receives the new email address as the
                                // response payload, not the server's reply.
                                callback.onSuccess(new APIResponse<>(newEmail));
                            }

                            @Override
                            public void onError(APIError error) {
                                // The server's error is discarded and replaced with a code-0
                                // error, so callers cannot tell failure causes apart.
                                callback.onError(new APIError(0, ""));
                            }
                        });
                    }
                }

                @Override
                public void onError(APIError error) {
                    // A failed availability check is reported the same way as a failed reset, with
                    // the original error dropped.
                    callback.onError(new APIError(0, ""));
                }
            });
        }
        // True is returned as soon as the first request is sent, before either step of the chain
        // has finished.
        return true;
    }

    /**
     * Statistics come only from v2 and use the stored user token; no JWT branch exists here.
     */
    public static void getStatistics(APICallback<APIStatisticsResponse> callback) {
        APIServiceV2 api = (APIServiceV2) APIManager.getAPI("v2");
        if (api == null) {
            if (callback != null)
                callback.onError(new APIError(0, "API v2 not found!"));
            return;
        }
        api.getStatistics(UsersManager.getInstance().getUserToken(), callback);
    }

    /**
     * The dbn service is fetched and used directly in JWT mode, with no registration check.
     */
    public static void resetPassword(String email, APICallback<APIForgotPasswordResponse> callback) {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            APIForgotPasswordParamsDbn params = new APIForgotPasswordParamsDbn(email);
            APIManager.getAPI("dbn").forgotPassword(params, callback);
        }
        else {
            // As in register, v1 wins when registered; otherwise the v2 body depends on the app
            // type.
            if (APIManager.getAPI("v1") != null) {
                APIForgotPasswordParamsV1 params = new APIForgotPasswordParamsV1(
                        ConfigManager.getInstance().getConfigApp().editor,
                        email
                );
                APIManager.getAPI("v1").forgotPassword(params, callback);
            }
            else {
                ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
                switch (configApp.getAppType()) {
                    // Library apps identify themselves by app studio id, Specific apps by editor;
                    // any other type sends nothing.
                    case Library: {
                        APIForgotPasswordParamsDistrib params = new APIForgotPasswordParamsDistrib(
                                ConfigManager.getInstance().getConfigApp().getAppStudioId(),
                                email
                        );
                        APIManager.getAPI("v2").forgotPassword(params, callback);
                        break;
                    }
                    case Specific: {
                        APIForgotPasswordParamsV2 params = new APIForgotPasswordParamsV2(
                                ConfigManager.getInstance().getConfigApp().editor,
                                email, ""
                        );
                        APIManager.getAPI("v2").forgotPassword(params, callback);
                        break;
                    }
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Both branches derive the preference id with UserPreferencesManager.computeId from the app
     * studio id, user id and key, so dbn and v2 receive ids built from the same inputs.
     */
    public static boolean sendUserPreference(String key, Object value, APICallback callback) {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
            if (api == null)
                return false;

            // The dbn endpoint accepts a list, so the single preference is wrapped in a
            // one-element list.
            ArrayList<CreateUserPreferenceInput> userPreferences = new ArrayList<>();
            CreateUserPreferenceInput pref = CreateUserPreferenceInput.builder()
                .distributionChannelId(ConfigManager.getInstance().getConfigApp().getAppStudioId())
                .id(UserPreferencesManager.computeId(ConfigManager.getInstance().getConfigApp().getAppStudioId(), UsersManager.getInstance().getUserId(), key))
                .key(UserPreferenceKey.safeValueOf(UserPreferencesManager.legacyToDbn(key)))
                .value(value)
                .build();
            userPreferences.add(pref);
            api.sendUserPreferences(userPreferences, callback);
        }
        else {
            APIServiceV2 api = (APIServiceV2)APIManager.getAPI("v2");
            if (api == null)
                return false;

            APIUserPreference userPreference = new APIUserPreference();
            userPreference.appId = ConfigManager.getInstance().getConfigApp().getAppStudioId();
            userPreference.userId = UsersManager.getInstance().getUserId();
            userPreference.key = key;
            userPreference.id = UserPreferencesManager.computeId(userPreference.appId, userPreference.userId, key);
            // Every v2 preference is sent with version 1.
            userPreference.version = 1;
            userPreference.value = value;
            api.sendUserPreference(UsersManager.getInstance().getUserToken(), userPreference, callback);
        }
        return true;
    }

    /**
     * Records that the user accepted a condition; the v2 service calls this accepting terms and
     * conditions and needs the user token.
     */
    public static boolean signCondition(AcceptedCondition condition, APICallback callback) {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
            if (api == null)
                return false;
            api.signCondition(condition, callback);
        }
        else {
            APIServiceV2 api = (APIServiceV2)APIManager.getAPI("v2");
            if (api == null)
                return false;
            api.acceptTermsAndConditions(UsersManager.getInstance().getUserToken(), condition, callback);
        }
        return true;
    }

    /**
     * The map is used differently per backend: dbn reads only the "firstname" and "lastname"
     * entries, with HashMap.get giving null for a missing key, while v2 sends the whole map with
     * the user token.
     */
    public static boolean updateIdentity(HashMap<String, String> params, APICallback callback) {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
            if (api == null)
                return false;
            String firstname = params.get("firstname");
            String lastname = params.get("lastname");
            api.updateIdentity(firstname, lastname, callback);
        }
        else {
            APIServiceV2 api = (APIServiceV2)APIManager.getAPI("v2");
            if (api == null)
                return false;
            api.updateUserWithParams(UsersManager.getInstance().getUserToken(), params, callback);
        }
        return true;
    }

    /**
     * Checks an email and password pair without logging in; in v2 mode the body also carries the
     * current user id, app studio id and workspace id.
     */
    public static boolean verifyCredentials(String email, String password, APICallback callback) {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
            if (api == null)
                return false;
            api.verifyCredentials(email, password, callback);
        }
        else {
            APIServiceV2 api = (APIServiceV2)APIManager.getAPI("v2");
            if (api == null)
                return false;
            APIVerifyUserBody body = new APIVerifyUserBody();
            ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
            body.email = email;
            body.password = password;
            // The editor field is filled with the current user's id, not the app config's editor
            // value.
            body.editor = UsersManager.getInstance().getUserId();
            body.app = configApp.getAppStudioId();
            body.workspace = configApp.getWorkspaceId();
            // The service's expiration-token check is turned off before verifying, and this method
            // does not turn it back on.
            api.enableExpirationTokenCheck(false);
            api.verifyUser(UsersManager.getInstance().getUserToken(), body, callback);
        }
        // As with the other boolean helpers, true only means the verification request was
        // dispatched.
        return true;
    }
}
