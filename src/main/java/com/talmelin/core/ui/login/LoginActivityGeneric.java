/*
 * Runs the login screen: it builds the background and version label, reacts to the login
 * fragment's buttons and runs one of three sign-in paths. A plain or SAML login checks the email
 * and password fields first, then calls ApiHelpers.login or hands the credentials to the SAML
 * manager, whose result comes back as a SamlSSOLoggedEvent. An OpenID login fetches the provider
 * configuration, starts authorization with request code 100 and finishes in onActivityResult with
 * a token request. Successful paths end in completeLogin, and failures go through handleApiError.
 */
package com.talmelin.core.ui.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talmelin.core.BaseApplication;
import com.talmelin.core.R;
import com.talmelin.core.apis.ApiHelpers;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.graphql.ConnectWithOidcMutation;
import com.talmelin.core.apis.graphql.LoginMutation;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.databinding.LoginActivityBinding;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.login.SamlSSOLoggedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.sso.ISSOManager;
import com.talmelin.core.sso.openid.ISSOManagerOpenID;
import com.talmelin.core.sso.openid.ITokenRequestListener;
import com.talmelin.core.sso.openid.OpenId;
import com.talmelin.core.sso.saml.ISaml;
import com.talmelin.core.ui.AskDialog;
import com.talmelin.core.ui.UserFormActivity;
import com.talmelin.core.ui.reader.ExternalLinkActivity;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.Metrics;
import com.talmelin.core.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.net.HttpURLConnection;

public class LoginActivityGeneric extends UserFormActivity implements LoginFragment.OnLoginFragmentInteractionListener {

    private NotValidatedUserDialog notValidatedDialog;
    private LoginFragment loginFragment;
    /**
     * Set by each onLogInClick call, with null meaning a plain login; onActivityResult reads it to
     * finish an OpenID sign-in.
     */
    private ISSOManager ssoManager;
    private LoginActivityBinding binding;

    /**
     * Reads binding, so it must run after the binding is inflated in onCreate.
     */
    private void setupLayout() {
        // Background
        binding.loginContainer.setBackgroundColor(ConfigManager.getInstance().getConfigApp().getPrimaryColorDarker());
        loadBackgroundImage();

        // App version
        setAppVersion(ApplicationUtils.getVersion(this));
    }

    /**
     * Hides the spinner, asks the workflow for the view after "login", and finishes this activity
     * so Back does not return to the form.
     */
    private void openNextScreen() {
        getLoginFragment().showProgress(false);
        WorkflowManager.getInstance().displayNextView(this, "login", true);
        finish();
    }

    /**
     * The image is made visible only when the loader returns true; otherwise its visibility is
     * left as it was.
     */
    private void loadBackgroundImage() {
        ImageView backgroundImage = getBackgroundImage();
        if (backgroundImage != null) {
            String bgName = ConfigManager.getInstance().getConfigApp().screens.login.templates.generic.backgroundImage.getValue();
            if (ImageUtils.asyncLoadImageIntoImageViewByResName(this, bgName, backgroundImage))
                backgroundImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getIdentifier returns 0 when the package has no drawable with this name.
     */
    public int getBackgroundDrawableId() {
        return getResources().getIdentifier("login_background", "drawable", getBaseContext().getPackageName());
    }
    public ImageView getBackgroundImage() {
        return binding.backgroundImage;
    }
    public LoginFragment getLoginFragment() {
        return loginFragment;
    }
    @Override
    public int getLogoDrawableId() {
        return getResources().getIdentifier("app_logo_generic", "drawable", getBaseContext().getPackageName());
    }
    public TextView getVersionView() {
        return binding.version;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code passed by startOpenIdAuthorization; results with other codes are
        // left to the superclass.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (ssoManager != null) {
                    // The cast assumes the manager saved by onLogInClick's OpenID branch.
                    OpenId openId = (OpenId) ssoManager.getProtocolManager();
                    openId.updateAfterAuthorization(data);
                    if (openId.isAuthorizationRequestSuccessfull()) {
                        // Let's retrieve a token for the application
                        ((ISSOManagerOpenID) ssoManager).tokenRequest(new ITokenRequestListener() {
                            @Override
                            public void onFailure(int errorId, String msg) {
                                showErrorMessage("A problem has occurred. Try to relaunch the application.");
                            }

                            @Override
                            public void onResponse(Object response) {
                                // Two token response shapes are accepted, and both lead to
                                // completeLogin with the manager's id; any other object only shows
                                // a toast.
                                if (response instanceof APILoginResponseDistrib) {
                                    // It is a login response (v2 = distrib)
                                    APILoginResponseDistrib loginResponse = (APILoginResponseDistrib) response;
                                    completeLogin(ssoManager.getId(), loginResponse);
                                } else if (response instanceof ConnectWithOidcMutation.ConnectWithOidc) {
                                    // It is a login response (graphql = DBN)
                                    completeLogin(ssoManager.getId(), response);
                                } else
                                    showErrorMessage("Unhandled token response!");
                                // The spinner is hidden after whichever branch ran, while
                                // completeLogin carries on asynchronously.
                                if (getLoginFragment() != null)
                                    getLoginFragment().showProgress(false);
                            }
                        });
                    }
                    else
                        showErrorMessage("Authorization failed!");
                } else
                    showErrorMessage("A problem has occurred. Try to relaunch the application.");

            } else
                showErrorMessage("Authorization failed!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When a restart is needed, setup stops here, leaving binding and loginFragment null.
        if (needRestartApp())
            return;

        setTitle(LocalizationManager.getInstance().translateString("GT_AUTH_LOGIN_FORM_GROUP_ACCESS_LABEL"));
        removeTitleBar();
        configureTitleBar();
        fullscreenActivity();

        binding = LoginActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The fragment is declared in the layout, so it can only be found after setContentView.
        loginFragment = (LoginFragment)getSupportFragmentManager().findFragmentById(R.id.login_fragment);

        // Under 600 dp is treated as a phone layout; configureTitleBar and setAppVersion use the
        // same threshold.
        if (Metrics.getScreenDp(this) < 600)
            loginFragment.hideTitle();

        // Enable onEvent(...) be callable
        if (!EventsManager.getEventBus().isRegistered(this))
            EventsManager.getEventBus().register(this);

        setupLayout();
    }

    @Override
    @Subscribe
    public void onEvent(LanguageChangedEvent event) {
        // Uses the default thread mode, so the titles are refreshed on whatever thread posts the
        // event.
        setTitle(LocalizationManager.getInstance().translateString("GT_AUTH_LOGIN_FORM_GROUP_ACCESS_LABEL"));
        setActionBarTitle(LocalizationManager.getInstance().getString(ConfigManager.getInstance().getConfigApp().screens.login.headerTitle.getValue()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSSOLogged(SamlSSOLoggedEvent event) {
        // A SAML result with a response completes the login under the event's id; otherwise its
        // error goes through the usual error handling.
        if (event.getResponse() != null)
            completeLogin(event.getId(), event.getResponse());
        else
            handleApiError(event.getError());
    }

    @Override
    public void onForgotPasswordClick() {
        // A configured external link takes priority and opens in ExternalLinkActivity; with none,
        // the in-app passwordRecovery view is used.
        String external = ConfigManager.getInstance().getConfigApp().screens.passwordRecovery.external;
        if (external != null) {
            Intent intent = new Intent(this, ExternalLinkActivity.class);
            intent.putExtra("link", external);
            startActivity(intent);
        } else
            WorkflowManager.getInstance().displayView(this, "passwordRecovery", false);
    }

    @Override
    public void onLogInClick(ISSOManager ssoManager) {
        this.ssoManager = ssoManager;

        // Null, GT and SAML managers share the form path; OpenID ignores the fields, and any other
        // manager type does nothing.
        if (ssoManager == null || ssoManager.isGt() || ssoManager.isSaml()) {
            // Clear previous errors
            getLoginFragment().getTilEmail().setError(null);
            getLoginFragment().getTilPassword().setError(null);

            // Store values at the time of the login attempt.
            String email = getLoginFragment().getEmail().trim();
            String password = getLoginFragment().getPassword().trim();

            boolean cancel = false;
            View focusView = null;

            // Check that a password was entered.
            if (TextUtils.isEmpty(password)) {
                getLoginFragment().getTilPassword().setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
                focusView = getLoginFragment().getPasswordView();
                cancel = true;
            }

            // Check that an email address was entered.
            if (TextUtils.isEmpty(email)) {
                getLoginFragment().getTilEmail().setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
                focusView = getLoginFragment().getEmailView();
                cancel = true;
            }

            if (cancel) {
                // There was an error; don't attempt login and focus the first
                // form field with an error.
                focusView.requestFocus();
            } else {
                // Save the current used email address
                UsersManager.getInstance().addLastUser(email);

                // Show a progress spinner, and kick off a background task to
                // perform the user login attempt.
                getLoginFragment().showProgress(true);

                APICallback callback = new APICallback() {
                    @Override
                    public void onError(APIError error) {
                        handleApiError(error);
                    }

                    @Override
                    public void onSuccess(APIResponse resp) {
                        handleApiResponse(resp);
                    }
                };

                // Only the GT path uses the callback; the SAML login reports back through
                // onEventSSOLogged, and the spinner shown above is hidden there.
                if (ssoManager == null || ssoManager.isGt())
                    ApiHelpers.login(email, password, callback);
                else if (ssoManager.isSaml()) {
                    ISaml samlManager = (ISaml) ssoManager.getProtocolManager();
                    samlManager.login(email, password);
                }
            }
        } else if (ssoManager.isOpenID()) {
            OpenId openId = (OpenId) ssoManager.getProtocolManager();
            openId.fetchConfiguration(new OpenId.IConfigListener() {
                @Override
                public void onSuccess() {
                    // Show a progress spinner and start the authorization request.
                    getLoginFragment().showProgress(true);
                    // A false return means authorization could not be started, so no activity
                    // result will arrive.
                    if (!startOpenIdAuthorization(openId))
                        showErrorMessage("A problem has occurred. Try to relaunch the application.");
                }

                @Override
                public void onError() {
                    // Code 0 matches no case in handleApiError, so this message is shown in an
                    // information box.
                    handleApiError(new APIError(0, "Unable to login with " + ssoManager.getLabel()));
                }
            });
        }
    }

    @Override
    public void onRegisterClick() {
        WorkflowManager.getInstance().displayView(this, "register", false);
    }

    public void setAppVersion(String version) {
        // Wide screens get white text here; on phones the layout's color is kept.
        if (Metrics.getScreenDp(this) >= 600) getVersionView().setTextColor(Color.WHITE);
        if (version == null)
            getVersionView().setVisibility(View.GONE);
        else {
            if (getVersionView() != null) {
                String env = ApplicationUtils.detectEnvironment();
                // With version "1.0" and environment "dev" the label reads "1.0 dev"; in test mode
                // the API URL is added on a second line.
                if (!env.isEmpty())
                    version += " " + env;
                getVersionView().setVisibility(View.VISIBLE);
                if (BaseApplication.getInstance().isTestMode())
                    getVersionView().setText(version + "\n" + ConfigManager.getInstance().getConfigApp().getHapiUrl());
                else
                    getVersionView().setText(version);
            }
        }
    }

    @Override
    public void setUI() {
        // Runs again on every ConfigChangedEvent, so the inherited isEnabled flag follows the
        // current config.
        isEnabled = ConfigManager.getInstance().getConfigApp().screens.login.enabled;
    }

    private void showEmailSentDialog() {
        new AlertDialog.Builder(this)
                .setMessage(LocalizationManager.getInstance().translateString("GT_ALERT_EMAIL_SENT_MSG"))
                .setPositiveButton(StringUtils.getString("GT_OK"), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The next screen opens whether the preferences load or fail.
     */
    private void loadPreferencesAndContinue() {
        UserPreferencesManager.getUserPreferences(new UserPreferencesManager.UserPrefsCallback() {
            @Override
            public void onError() {
                openNextScreen();
            }

            @Override
            public void onSuccess() {
                openNextScreen();
            }
        });
    }

    private void configureTitleBar() {
        // Phones are locked to portrait and show the configured header title; wider screens hide
        // the action bar.
        if (Metrics.getScreenDp(this) < 600) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            String title = LocalizationManager.getInstance().getString(ConfigManager.getInstance().getConfigApp().screens.login.headerTitle.getValue());
            getSupportActionBar().setTitle(title);
            setupActionBar(false);
        }
        else
            getSupportActionBar().hide();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event) {
        setUI();
        configureTitleBar();
    }

    private void handleApiResponse(APIResponse response) {
        // A null id marks this as a GT login in completeLogin.
        completeLogin(null, response.getResponse());
    }

    private void showErrorMessage(String message) {
        getLoginFragment().showProgress(false);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void handleApiError(APIError error) {
        getLoginFragment().showProgress(false);

        // A failed-login event with an empty id and name is published before the error code is
        // handled.
        EventsManager.getInstance().publishLoginEvent("", "", false);

        switch (error.getCode()) {
            // 404 is reported as a wrong username or password on the email field, announced for
            // accessibility and focused.
            case HttpURLConnection.HTTP_NOT_FOUND: {
                String message = StringUtils.getString("GT_ALERT_INVALID_USERNAME_PWD_MSG");
                getLoginFragment().getTilEmail().setError(message);
                getLoginFragment().getEmailView().announceForAccessibility(message);
                getLoginFragment().getEmailView().requestFocus();
                break;
            }

            // 409 offers to link the account; cancelling does nothing.
            case HttpURLConnection.HTTP_CONFLICT: {
                UserAlreadyUsedDialog dialog = new UserAlreadyUsedDialog();
                dialog.setListener(new UserAlreadyUsedDialog.IUserAlreadyUsed() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLink() {
                        APIServiceV2 api = (APIServiceV2) APIManager.getAPI("v2");
                        if (api != null) {
                            // Linking uses the credentials currently in the form, and on success
                            // onLogInClick(null) runs a plain login again, checking the fields
                            // first.
                            api.linkToService(getLoginFragment().getEmail().trim(), getLoginFragment().getPassword().trim(), new APICallback() {
                                @Override
                                public void onError(APIError error) {
                                    if (!isFinishing())
                                        AskDialog.informationBox(LoginActivityGeneric.this, "", error.getMessage());
                                }

                                @Override
                                public void onSuccess(APIResponse resp) {
                                    onLogInClick(null);
                                }
                            });
                        }
                    }
                });
                dialog.show(getFragmentManager(), "USER_ALREADY_USED_DIALOG");
                break;
            }

            // 406 means the account is not validated; the dialog is kept in a field and can ask
            // for a new activation email.
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE: {
                notValidatedDialog = new NotValidatedUserDialog();
                notValidatedDialog.setEmail(getLoginFragment().getEmail());
                notValidatedDialog.setListener(new NotValidatedUserDialog.INotValidatedUser() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onResend() {
                        ConfigApp appConfig = ConfigManager.getInstance().getConfigApp();

                        APICallback callback = new APICallback() {
                            @Override
                            public void onSuccess(APIResponse response) {
                                // Inform the user that the new activation has been sent
                                showEmailSentDialog();
                            }

                            @Override
                            public void onError(APIError error) {
                            }
                        };

                        // With JWT enabled the "dbn" API gets the app id and email; otherwise "v2"
                        // also gets the workspace id and current language. If the API is missing,
                        // nothing is sent, and errors from either call are ignored.
                        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
                            APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
                            if (api != null)
                                api.resendActivationCode(appConfig.getAppStudioId(), getLoginFragment().getEmail(), callback);
                        }
                        else {
                            APIServiceV2 api = (APIServiceV2)APIManager.getAPI("v2");
                            if (api != null)
                                api.resendActivationCode(appConfig.getAppStudioId(), appConfig.getWorkspaceId(), getLoginFragment().getEmail(), LocalizationManager.getInstance().getCurrentLanguage(), callback);
                        }
                    }
                });
                notValidatedDialog.show(getFragmentManager(), "NOT_VALIDATED_USER_DIALOG");
                break;
            }
            default: {
                // The isFinishing check keeps a dialog from being shown over an activity that is
                // closing.
                if (!isFinishing())
                    AskDialog.informationBox(this, "", StringUtils.isBlank(error.getMessage()) ? LocalizationManager.getInstance().translateString("GT_ALERT_UNKNOWN_ERROR_MSG") : error.getMessage());
                break;
            }
        }
    }

    private boolean startOpenIdAuthorization(OpenId openId) {
        // Request code 100 is the one onActivityResult checks for.
        return openId.authorizationRequest(this, 100);
    }

    /**
     * The id is the SSO manager id, and it is null for a GT login. The login is first recorded,
     * then user info is loaded, and credentials are saved only once that succeeds; if it fails,
     * the spinner is hidden and an error is shown.
     */
    private void completeLogin(final String id, final Object response) {
        // The user info callbacks may arrive off the main thread, hence the runOnUiThread wrappers
        // below.
        UsersManager.getInstance().login(this, id, response);
        UsersManager.getInstance().loadUserInfos(new UsersManager.UserInfosCallback() {
            @Override
            public void onError() {
                // Code 0 with an empty message falls to handleApiError's default case, which shows
                // GT_ALERT_UNKNOWN_ERROR_MSG because the message is blank.
                runOnUiThread(() -> handleApiError(new APIError(0, "")));
            }

            @Override
            public void onSuccess(Object result) {
                UsersManager.getInstance().updateUserInfos(result);
                UsersManager.getInstance().saveCredentials();

                // The success event carries the user id and display name before any navigation.
                EventsManager.getInstance().publishLoginEvent(UsersManager.getInstance().getUserId(), UsersManager.getInstance().getCurrentCredentials().getDisplayName(), true);

                runOnUiThread(() -> {
                    // Continue directly for an SSO login with a non-GraphQL response,
                    // otherwise load user preferences first.
                    if (id != null &&
                            !(response instanceof LoginMutation.Login) &&
                            !(response instanceof ConnectWithOidcMutation.ConnectWithOidc))
                        openNextScreen();
                    else
                    {
                        // For example, a GT login (id null) or an OIDC ConnectWithOidc response
                        // reaches this branch, while a SAML or distrib token response opens the
                        // next screen directly.
                        loadPreferencesAndContinue();
                    }
                });
            }
        });
    }
}
