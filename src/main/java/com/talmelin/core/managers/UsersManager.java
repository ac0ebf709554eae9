/*
 * Keeps the signed-in user's session in one shared instance: a UserCredentials record loaded from
 * and saved to the user database, judged valid either by JWT expiry or by an hours window. init
 * must run first: it reads the last-users preference, restores the last logged user, then logs out
 * or starts desk-filter loading depending on validity. login replaces the credentials and stores
 * the login response as JSON together with its class name. It then has updateCredentials copy the
 * tokens and updateUserInfos copy the profile fields before saving. Getters for avatar,
 * distribution channels and conditions re-parse that JSON on each call through parseUserInfos.
 */
package com.talmelin.core.managers;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talmelin.core.apis.ApiHelpers;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.core.login.APILoginResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.dbn.DbnJWToken;
import com.talmelin.core.apis.dbn.login.DbnLoginResponse;
import com.talmelin.core.apis.graphql.ConnectWithOidcMutation;
import com.talmelin.core.apis.graphql.LoginMutation;
import com.talmelin.core.apis.graphql.MeQuery;
import com.talmelin.core.apis.graphql.UpdateIdentityMutation;
import com.talmelin.core.apis.graphql.VerifyCredentialsMutation;
import com.talmelin.core.apis.graphql.type.ConditionType;
import com.talmelin.core.apis.v1.login.APILoginResponseV1;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.apis.v2.user.APIUserInfos;
import com.talmelin.core.database.core.IDatabaseUser;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.models.LoginHistory;
import com.talmelin.core.models.UserCredentials;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.sso.ISSOManager;
import com.talmelin.core.sso.SSOManagers;
import com.talmelin.core.sso.openid.ISSOManagerOpenID;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.utils.ConditionTypeDeserializer;
import com.talmelin.core.utils.DbnLoginResponseDeserializer;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public class UsersManager {

    /**
     * Created eagerly when the class loads; its fields stay unset until init runs.
     */
    private static final UsersManager instance = new UsersManager();
    private final APIUserInfos userInfos = null;
    /**
     * Filled by init from the preferences database, so addLastUser and getLastUsers depend on init
     * having run first.
     */
    private HashSet lastUsers;
    /**
     * Only stored here and read back by needDisplayUserTokenExpiredMessage; nothing else in this
     * class reads it.
     */
    private boolean displayTokenExpiredMessage;
    private int validityHours; // 0: always valid, > 0: checked against the credentials date, < 0: no credentials
    /**
     * Null means no session. It is set by login, restoreSession, resetCurrentToken and
     * updateJwtTokens, and cleared by internalLogout.
     */
    private UserCredentials currentCredentials;
    /**
     * Only one listener is kept; setListener replaces any earlier one.
     */
    private IUsersManagerListener listener;


    /**
     * Result of getCredentialsValidity; NOCREDENTIALS is also returned when a JWT cannot be
     * decoded or an OpenID SSO manager is not authorized.
     */
    public enum CredentialsValidity {
        NOCREDENTIALS,
        VALID,
        EXPIRED;
    }

    /**
     * Called first in internalLogout, before the credentials are cleared, so the listener can
     * still read the current user.
     */
    public interface IUsersManagerListener {
        void onLogout(Context context);
    }

    /**
     * onSuccess receives the raw V2 response object in non-JWT mode and a MeQuery.Me in JWT mode.
     */
    public interface UserInfosCallback {
        void onSuccess(Object data);

        void onError();
    }

    public static UsersManager getInstance() {
        return UsersManager.instance;
    }

    /**
     * Static and independent of the session, so it can be called before init.
     */
    public static ArrayList<String> getUsersHistory(Context context) {
        IDatabaseUser database = getUserDatabase();
        return database.getUserIds(context);
    }


    /**
     * HashSet.add returns false for a login already present, so the preferences database is only
     * written when the set grows, and then the whole set is written.
     */
    public void addLastUser(String login) {
        if (lastUsers.add(login)) {
            IDatabaseUserPreferences database = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
            database.setLastUsers(lastUsers);
        }
    }

    public void displayUserTokenExpiredMessage(boolean display) {
        displayTokenExpiredMessage = display;
    }

    public void displayUsers(Context context) {
        IDatabaseUser database = getUserDatabase();
        database.displayAllLoggedUsers(context);
    }

    /**
     * Null when the stored infos are not DBN data, no distribution channel matches the app, or
     * that channel has no ACCOUNT_DELETION condition.
     */
    public String getAccountDeletion() {
        MeQuery.Condition condition = getCondition("ACCOUNT_DELETION");
        return (condition != null) ? condition.link : null;
    }

    /**
     * Changes whenever the user infos are refreshed, so an image cached under the same avatar URL
     * is loaded again.
     */
    public String getAvatarCacheId() {
        // Empty when there is no session or no date; otherwise the epoch milliseconds of the last
        // updateCredentials or updateUserInfos call.
        return (currentCredentials != null && currentCredentials.getDate() != null) ? String.valueOf(currentCredentials.getDate().getTime()) : "";
    }

    /**
     * The avatar of a V2 login; null for other login types.
     */
    public String getAvatarFullPath() {
        // Only stored infos whose class is APILoginResponseV2 carry an avatar here.
        Object info = getUserInfos();
        return (info instanceof APILoginResponseV2) ? ((APILoginResponseV2) info).avatar : null;
    }

    public UserCredentials getCurrentCredentials() {
        return currentCredentials;
    }

    public String getCustomerSupport() {
        MeQuery.Condition condition = getCondition("CUSTOMER_SUPPORT");
        return (condition != null) ? condition.link : null;
    }

    public String getDisplayName() {
        return currentCredentials != null ? currentCredentials.getDisplayName() : "";
    }

    public String getEmail() {
        return currentCredentials != null ? currentCredentials.getEmail() : "";
    }

    public String getExternalUserId() {
        String externalId = null;
        Object info = getUserInfos();
        // Only DBN login data holds an external id; every other stored class gives null.
        if (info instanceof DbnLoginResponse) {
            DbnLoginResponse dbnResponse = (DbnLoginResponse) info;
            if (dbnResponse != null && dbnResponse.getMe() != null) {
                externalId = ((DbnLoginResponse) info).mMe.externalUserId;
            }
        }

        return externalId;
    }

    public String getFirstname() {
        return currentCredentials != null ? currentCredentials.getFirstName() : null;
    }

    /**
     * Returns the field itself, so changes made by a caller are written to preferences only when a
     * later addLastUser adds a new login.
     */
    public HashSet<String> getLastUsers() {
        return lastUsers;
    }

    public String getLastname() {
        return currentCredentials != null ? currentCredentials.getLastName() : null;
    }

    public String getPrivacyPolicy() {
        MeQuery.Condition condition = getCondition("PRIVACY_POLICY");
        return (condition != null) ? condition.link : null;
    }

    public String getRefreshToken() {
        return (currentCredentials == null) ? null : currentCredentials.getRefreshToken();
    }

    /**
     * Unlike the other condition getters, this returns the whole condition rather than its link.
     */
    public MeQuery.Condition getTermsAndCondition() {
        return getCondition("TERMS");
    }

    public String getUserId() {
        return currentCredentials != null ? currentCredentials.getUserId() : "";
    }

    /**
     * Each call deserializes the stored JSON afresh. Changes to the returned object therefore do
     * not reach the credentials unless they are serialized back, as updateCredentials and
     * updateUserInfos do.
     */
    public Object getUserInfos() {
        return parseUserInfos(null);
    }

    public String getUserToken() {
        return (currentCredentials == null) ? null : currentCredentials.getToken();
    }

    public String getWatermark() {
        return (currentCredentials != null) ? ((currentCredentials.getWatermark() != null) ? currentCredentials.getWatermark() : null) : null;
    }

    public boolean hasAvatar() {
        return !StringUtils.isBlank(getAvatarFullPath());
    }

    /**
     * EXPIRED counts as no logged user, so a JWT session waiting for a refresh returns false.
     */
    public boolean hasLoggedUser() {
        return getCredentialsValidity() == CredentialsValidity.VALID;
    }

    public boolean hasMultipleDC() {
        boolean multipleDC = false;
        Object info = getUserInfos();
        if (info instanceof DbnLoginResponse) {
            MeQuery.Me me = ((DbnLoginResponse) info).getMe();
            if (me != null) {
                // Reads the parsed me data; non-DBN infos or missing me data give false.
                multipleDC = me.distributionChannels.size() > 1;
            }
        }
        return multipleDC;
    }

    /**
     * False when no distribution channel matches the app; true only when the matching channel
     * reports its required condition as unsigned.
     */
    public boolean hasNewTermsAndConditionsToSign() {
        boolean hasNewTermsAndCondition = false;
        MeQuery.DistributionChannel distributionChannel = getCurrentDistributionChannel();
        if (distributionChannel != null) {
            hasNewTermsAndCondition = !distributionChannel.hasUserSignedRequiredCondition;
        }

        return hasNewTermsAndCondition;
    }

    /**
     * Sets validityHours before the switch below reads it through getCredentialsValidity.
     * restoreSession may already have logged out a JWT session without DBN infos, which then lands
     * in NOCREDENTIALS.
     */
    public void init(Context context, int validityHours) {
        IDatabaseUserPreferences database = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        lastUsers = database.getLastUsers();
        this.validityHours = validityHours;
        restoreSession(context);

        switch (getCredentialsValidity()) {
            case EXPIRED:
                // An expired JWT session is kept so needToRefreshToken reports true and the
                // refresh token stays available; in non-JWT mode an expired session is dropped.
                if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
                    // expired JWT sessions are not logged out here
                } else {
                    internalLogout(context);
                }
                break;

            case VALID:
                // A valid restored session starts filter loading on a background thread.
                loadDeskFilters();
                break;

            case NOCREDENTIALS:
                break;
        }
    }

    /**
     * The order matters: the listener runs first, then the logout event gets the user id while it
     * still exists ("" if already null), then stored users are deleted and memory is cleared.
     */
    public void internalLogout(Context context) {
        if (listener != null) {
            listener.onLogout(context);
        }

        EventsManager.getInstance().publishLogoutEvent(getUserId());

        IDatabaseUser database = getUserDatabase();
        if (database != null) {
            database.deleteAllLoggedUsers(context);
        }
        currentCredentials = null;
    }

    /**
     * Only works in JWT mode. It reads the isRecentlyAuthenticated claim of the current token, and
     * a missing claim counts as false.
     */
    public boolean isRecentlyAuthenticated() {
        if (!ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            // disable if project is not using JWT
            return false;
        }

        String token = getUserToken();
        if (token == null) {
            return false;
        }

        boolean isRecentlyAuthenticated = false;
        DbnJWToken decodedToken = DbnJWToken.decode(token);
        if (decodedToken.payload.isRecentlyAuthenticated != null) {
            isRecentlyAuthenticated = decodedToken.payload.isRecentlyAuthenticated;
        }

        return isRecentlyAuthenticated;
    }

    public boolean isSSOSession() {
        return (currentCredentials != null) && !StringUtils.isBlank(currentCredentials.getSso());
    }

    public boolean isUserTokenValid() {
        if (!ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            // disable if project is not using JWT
            return false;
        }

        String token = getUserToken();
        if (token == null) {
            return false;
        }

        // Check the date
        DbnJWToken decodedToken = DbnJWToken.decode(token);
        // exp is in seconds since the epoch, so the clock is divided by 1000; for example exp 1000
        // and a clock of 999500 ms gives 999, so the token is still valid.
        return decodedToken.payload.exp > (System.currentTimeMillis() / 1000);
    }


    /**
     * Checks run in order: a valid session, connectivity, then the API chosen by the JWT flag. Any
     * failed check or missing API ends in onError, and the result is handed to the callback
     * without being stored.
     */
    public void loadUserInfos(final UserInfosCallback callback) {
        if (!hasLoggedUser()) {
            callback.onError();
            return;
        }

        if (!ConnectivityService.isConnected()) {
            callback.onError();
            return;
        }

        if (!ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            APIServiceV2 api = (APIServiceV2) APIManager.getAPI("v2");

            if (api != null) {
                api.getUserInfos(getUserToken(), getUserId(), new APICallback() {
                    @Override
                    public void onError(APIError error) {
                        callback.onError();
                    }

                    @Override
                    public void onSuccess(APIResponse response) {
                        callback.onSuccess(response.getResponse());
                    }
                });
            } else {
                callback.onError();
            }
        } else {
            APIServiceDbn api = (APIServiceDbn) APIManager.getAPI("dbn");
            if (api != null) {
                api.me(new APIServiceDbn.DbnMeCallback() {
                    @Override
                    public void onError(APIError error) {
                        callback.onError();
                    }

                    @Override
                    public void onSuccess(MeQuery.Me me) {
                        callback.onSuccess(me);
                    }
                });
            } else {
                callback.onError();
            }

        }
    }

    /**
     * Always replaces the current credentials with a fresh record tagged with the SSO name
     * (possibly null).
     */
    public void login(Context context, String sso, Object credentials) {
        currentCredentials = new UserCredentials();
        currentCredentials.setSso(sso);

        // For these DBN mutations an empty DbnLoginResponse is stored under that class name, so
        // updateCredentials can parse it back as DbnLoginResponse and merge the login data into
        // it. Other responses are stored as their own JSON with their own class name so
        // parseUserInfos can rebuild them.
        if (credentials instanceof LoginMutation.Login || credentials instanceof ConnectWithOidcMutation.ConnectWithOidc) {
            DbnLoginResponse data = new DbnLoginResponse();
            currentCredentials.setClazz(DbnLoginResponse.class.getName());
            currentCredentials.setUserInfos(new Gson().toJson(data));
        } else {
            currentCredentials.setClazz(credentials.getClass().getName());
            currentCredentials.setUserInfos(new Gson().toJson(credentials));
        }

        // Tokens are copied first. In JWT mode the profile fields are not filled from the login
        // response here, and the record is persisted either way.
        updateCredentials(credentials);
        if (!ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            updateUserInfos(credentials);
        }
        saveCredentials();

        LoginHistory history = new LoginHistory();
        history.setLogin(currentCredentials.getUserId());
        history.setDate(new Date());
        // Login history needs a context, but credentials are saved and filters loaded even when it
        // is null.
        if (context != null) {
            getUserDatabase().saveLoginHistory(context, history);
        }

        loadDeskFilters();
    }

    /**
     * Does nothing without a session; otherwise logging out is left to ApiHelpers.logout.
     */
    public void logout(Context context) {
        if (currentCredentials == null) {
            return;
        }

        ApiHelpers.logout(context);
    }

    public boolean needDisplayUserTokenExpiredMessage() {
        return displayTokenExpiredMessage;
    }

    public boolean needToRefreshToken() {
        return getCredentialsValidity() == CredentialsValidity.EXPIRED;
    }

    /**
     * Reloads the last stored user when memory is empty, then clears only the in-memory token. In
     * JWT mode a null token makes getCredentialsValidity report EXPIRED; the cleared token is not
     * saved here.
     */
    public void resetCurrentToken() {
        if (currentCredentials == null) {
            Log.d("JWTToken", "No user logged in. Need to reload last logged user.");
            currentCredentials = getUserDatabase().loadLastLoggedUser();
        }
        if (currentCredentials != null) {
            currentCredentials.setToken(null);
        }
    }

    public void saveCredentials() {
        getUserDatabase().saveLastLoggedUser(currentCredentials);
    }

    public void setListener(IUsersManagerListener listener) {
        this.listener = listener;
    }


    /**
     * Null token or refresh token values leave the stored ones unchanged. For an unknown
     * credentials type the method returns before touching the terms version, tokens or date.
     */
    public void updateCredentials(Object credentials) {
        if (currentCredentials == null) {
            return;
        }

        String token = null; // this update won't update the token if it's null
        String refreshToken = null;

        if (credentials instanceof APILoginResponseDistrib) {
            token = ((APILoginResponseDistrib) credentials).getSession();
        } else if (credentials instanceof APILoginResponseV2) {
            // Update token
            APILoginResponseV2 loginResponse = (APILoginResponseV2) credentials;
            token = loginResponse.session != null ? loginResponse.session : loginResponse.token;
        } else if (credentials instanceof APILoginResponseV1) {
            // Update token
            APILoginResponseV1 loginResponse = (APILoginResponseV1) credentials;
            token = loginResponse.token;
        } else if (credentials instanceof LoginMutation.Login) {
            // DBN Login
            LoginMutation.Login loginResponse = (LoginMutation.Login) credentials;
            // Relies on the stored infos being a DbnLoginResponse, as login sets up for this type.
            // The merged data is serialized back because getUserInfos returns a fresh copy.
            DbnLoginResponse data = (DbnLoginResponse) getUserInfos();
            data.setLoginData(loginResponse);
            currentCredentials.setUserInfos(new Gson().toJson(data));

            // Update tokens
            token = loginResponse.accessToken;
            refreshToken = loginResponse.refreshToken;
        } else if (credentials instanceof VerifyCredentialsMutation.VerifyCredentials) {
            // DBN Login
            VerifyCredentialsMutation.VerifyCredentials loginResponse = (VerifyCredentialsMutation.VerifyCredentials) credentials;
            DbnLoginResponse data = (DbnLoginResponse) getUserInfos();
            data.setLoginData(loginResponse);
            currentCredentials.setUserInfos(new Gson().toJson(data));

            // Update tokens
            token = loginResponse.accessToken;
            refreshToken = loginResponse.refreshToken;
        } else if (credentials instanceof ConnectWithOidcMutation.ConnectWithOidc) {
            // DBN Login
            ConnectWithOidcMutation.ConnectWithOidc loginResponse = (ConnectWithOidcMutation.ConnectWithOidc) credentials;
            DbnLoginResponse data = (DbnLoginResponse) getUserInfos();
            data.setLoginData(loginResponse);
            currentCredentials.setUserInfos(new Gson().toJson(data));

            // Update tokens
            token = loginResponse.accessToken;
            refreshToken = loginResponse.refreshToken;
        } else {
            return;
        }

        // update last accepted version
        if (credentials instanceof APILoginResponse) {
            TermsAndConditionsManager.getInstance().setLastVersionAccepted(((APILoginResponse) credentials).getLastConditionAccepted());
        }

        if (token != null) {
            currentCredentials.setToken(token);
        }

        if (refreshToken != null) {
            currentCredentials.setRefreshToken(refreshToken);
        }

        // The new date drives the hours window in getCredentialsValidity and changes
        // getAvatarCacheId.
        currentCredentials.setDate(new Date());
    }

    /**
     * Unlike updateCredentials, this sets both tokens even when null and saves at once. It returns
     * false only when there is neither an in-memory nor a stored user.
     */
    public boolean updateJwtTokens(String token, String refreshToken) {
        if (currentCredentials == null) {
            Log.d("JWTToken", "No user logged in. Need to reload last logged user.");
            currentCredentials = getUserDatabase().loadLastLoggedUser();
        }

        if (currentCredentials == null) {
            return false;
        }

        currentCredentials.setToken(token);
        currentCredentials.setRefreshToken(refreshToken);
        getUserDatabase().saveLastLoggedUser(currentCredentials);
        return true;
    }

    /**
     * Each branch only gathers values. Nulls leave the stored fields unchanged, and the date is
     * refreshed even for an unrecognized type.
     */
    public void updateUserInfos(Object userInfos) {
        if (currentCredentials == null) {
            return;
        }

        String userId = null;
        String firstname = null;
        String lastname = null;
        String displayName = null;
        String email = null;
        String watermark = null;

        if (userInfos instanceof APILoginResponseDistrib) {
            APILoginResponseDistrib data = (APILoginResponseDistrib) userInfos;
            userId = data.getId();
            firstname = null;
            email = data.email;
            displayName = data.identity;
            // A distribution login with a blank identity shows the email as its display name.
            if (StringUtils.isBlank(displayName)) {
                displayName = email;
            }

        } else if (userInfos instanceof APILoginResponseV2) {
            APILoginResponseV2 data = (APILoginResponseV2) userInfos;
            // The string new_id is preferred; otherwise the numeric id is converted, e.g. 42
            // becomes "42".
            userId = data.new_id != null ? data.new_id : Integer.toString(data.id);
            firstname = data.firstname;
            lastname = data.lastname;
            displayName = buildDisplayName(firstname, lastname, data.username, data.identity, data.email);
            email = data.email;
            watermark = data.watermark;
        } else if (userInfos instanceof APILoginResponseV1) {
            APILoginResponseV1 data = (APILoginResponseV1) userInfos;
            userId = Integer.toString(data.id);
            firstname = data.firstname;
            lastname = data.lastname;
            displayName = buildDisplayName(firstname, lastname, data.username, data.identity, data.email);
        } else if (userInfos instanceof APIUserInfos) {
            APIUserInfos data = (APIUserInfos) userInfos;
            userId = data.id;
            displayName = data.identity;
            email = data.email;
            watermark = data.watermark;
        } else if (userInfos instanceof MeQuery.Me) {
            MeQuery.Me data = (MeQuery.Me) userInfos;
            // The me data is merged into the stored DBN infos and re-serialized, which is what the
            // distribution-channel and condition lookups read later.
            DbnLoginResponse dbnUserInfos = (DbnLoginResponse) getUserInfos();
            dbnUserInfos.setMeData(data);
            currentCredentials.setUserInfos(new Gson().toJson(dbnUserInfos));

            userId = data.id;
            firstname = data.firstName;
            lastname = data.lastName;
            displayName = buildDisplayName(firstname, lastname, null, null, data.email);
            email = data.email;
            watermark = data.watermark;
        } else if (userInfos instanceof UpdateIdentityMutation.User) {
            // An identity update changes only names; the user id, email and watermark stay as they
            // were.
            UpdateIdentityMutation.User data = (UpdateIdentityMutation.User) userInfos;
            firstname = data.firstName;
            lastname = data.lastName;
            displayName = buildDisplayName(firstname, lastname, null, null, null);
        }


        if (userId != null) {
            currentCredentials.setUserId(userId);
        }
        if (firstname != null) {
            currentCredentials.setFirstName(firstname);
        }
        if (lastname != null) {
            currentCredentials.setLastName(lastname);
        }
        if (displayName != null) {
            currentCredentials.setDisplayName(displayName);
        }
        if (email != null) {
            currentCredentials.setEmail(email);
        }
        if (watermark != null) {
            currentCredentials.setWatermark(watermark);
        }
        currentCredentials.setDate(new Date());
    }


    /**
     * In JWT mode a null token is EXPIRED, an undecodable token is NOCREDENTIALS, and otherwise
     * exp is compared with now. Outside JWT mode, 0 hours is VALID unless an OpenID SSO manager is
     * unauthorized, a positive value uses the hours window, and a negative value keeps
     * NOCREDENTIALS.
     */
    private CredentialsValidity getCredentialsValidity() {
        CredentialsValidity ret = CredentialsValidity.NOCREDENTIALS;
        if (currentCredentials != null) {
            if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
                if (getUserToken() == null) {
                    // we are in JWT mode but no token, need new token from refresh token
                    return CredentialsValidity.EXPIRED;
                }

                // check the token expiration
                DbnJWToken decodedToken = DbnJWToken.decode(getUserToken());
                if (decodedToken != null) {
                    return decodedToken.payload.exp > (System.currentTimeMillis() / 1000) ? CredentialsValidity.VALID : CredentialsValidity.EXPIRED;
                } else {
                    Log.e("JWTToken", "Need JWT token !");
                    return CredentialsValidity.NOCREDENTIALS;
                }
            } else {
                if (validityHours == 0) {
                    if (currentCredentials.getSso() != null) {
                        ISSOManager manager = SSOManagers.getSSOByName(currentCredentials.getSso());
                        if (manager != null && manager.isOpenID() && !((ISSOManagerOpenID) manager).isAuthorized()) {
                            return CredentialsValidity.NOCREDENTIALS;
                        }
                    }

                    ret = CredentialsValidity.VALID;
                } else if (validityHours > 0) {
                    // With validityHours 24 the limit is now plus 24 hours, and the session is
                    // VALID when the stored date falls before that limit.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date());
                    cal.add(Calendar.HOUR_OF_DAY, validityHours);
                    Date expirationDate = cal.getTime();
                    ret = currentCredentials.getDate().before(expirationDate) ? CredentialsValidity.VALID : CredentialsValidity.EXPIRED;
                }
            }
        }
        return ret;
    }

    /**
     * Picks the first channel whose id equals the configured app studio id. It returns null for
     * non-DBN infos, missing me data or no match.
     */
    private MeQuery.DistributionChannel getCurrentDistributionChannel() {
        MeQuery.DistributionChannel currentDC = null;
        Object info = getUserInfos();
        if (info instanceof DbnLoginResponse) {
            MeQuery.Me me = ((DbnLoginResponse) info).getMe();
            if (me != null) {
                if (me.distributionChannels.size() > 0) {
                    for (MeQuery.DistributionChannel dc : me.distributionChannels) {
                        if (dc.id.equals(ConfigManager.getInstance().getConfigApp().getAppStudioId())) {
                            currentDC = dc;
                            break;
                        }
                    }
                }
            }
        }
        return currentDC;
    }

    private static IDatabaseUser getUserDatabase() {
        return (IDatabaseUser) DatabaseManager.getManagerByCategory("User");
    }

    /**
     * Runs on its own thread so init and login do not wait; nothing joins it or reports its
     * outcome.
     */
    private void loadDeskFilters() {
        new Thread(() -> {
            DeskFilterManager.getInstance().loadFilters();
        }).start();
    }

    private void restoreSession(Context context) {
        currentCredentials = getUserDatabase().loadLastLoggedUser();
        Object userInfos = getUserInfos();
        // In JWT mode a session must hold DBN infos. A non-DBN class, a failed parse or no stored
        // user at all triggers internalLogout, which also notifies the listener and publishes the
        // event.
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled() && !(userInfos instanceof DbnLoginResponse)) {
            internalLogout(context);
        }
    }

    private MeQuery.Condition getCondition(String type) {
        MeQuery.Condition condition = null;
        MeQuery.DistributionChannel distributionChannel = getCurrentDistributionChannel();
        if (distributionChannel != null) {
            // Compares each condition's raw type value to the requested name and keeps the first
            // match; with no match the result is null.
            for (MeQuery.Condition c : distributionChannel.conditions) {
                if (c.type.rawValue.equals(type)) {
                    condition = c;
                    break;
                }
            }
        }

        return condition;
    }

    /**
     * The order of preference is username, then identity, then "first last", then email. For
     * example, with username and identity blank, "Ann" and "Lee" give "Ann Lee"; a blank first
     * name with "Lee" gives "Lee"; if both names are blank the email is used. If everything is
     * blank the result is "".
     */
    private String buildDisplayName(String firstname, String lastname, String username, String identity, String email) {
        String value = null;
        if (StringUtils.isBlank(username)) {
            if (!StringUtils.isBlank(identity)) {
                value = identity;
            } else {
                if (StringUtils.isBlank(firstname)) {
                    firstname = "";
                }

                if (StringUtils.isBlank(lastname)) {
                    value = firstname;
                } else {
                    value = firstname + ((firstname.isEmpty()) ? "" : " ") + lastname;
                }

                if (value.isEmpty() && !StringUtils.isBlank(email)) {
                    value = email;
                }
            }
        } else {
            value = username;
        }
        return value;
    }

    /**
     * Without an explicit user it reads the current credentials. Missing JSON or class name
     * returns null.
     */
    private Object parseUserInfos(UserCredentials user) {
        if (user == null) {
            user = getCurrentCredentials();
        }
        if (user != null && user.getUserInfos() != null && user.getClazz() != null) {
            try {
                // The custom adapters let ConditionType values and DbnLoginResponse data be
                // rebuilt from the stored JSON.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(ConditionType.class, new ConditionTypeDeserializer())
                        .registerTypeAdapter(DbnLoginResponse.class, new DbnLoginResponseDeserializer())
                        .create();
                // The target class comes from the stored name by reflection; any failure, such as
                // an unknown class or bad JSON, is printed and null is returned.
                return gson.fromJson(user.getUserInfos(), Class.forName(user.getClazz()));
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        return null;
    }
}
