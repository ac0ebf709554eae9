/*
 * Runs the password recovery screen. The activity inflates a layout that holds a
 * PasswordRecoveryFragment, styles itself from the app config, and handles the fragment's send and
 * register buttons. On send it validates the email read from the fragment, shows the fragment's
 * progress view and calls ApiHelpers.resetPassword. The callback goes to onResetSuccess, which
 * puts the fragment into its sent state, or to onResetError, which turns the error code into a
 * field error or a toast. Once the fragment reports the email as sent, the same send action opens
 * login and finishes the activity. Config and language events re-apply titles, toolbar and colors.
 */
package com.talmelin.core.ui.passwordrecovery;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.talmelin.core.R;
import com.talmelin.core.apis.ApiHelpers;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordDistribResponse;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.ui.UserFormActivity;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.Metrics;
import com.talmelin.core.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.net.HttpURLConnection;

public class PasswordRecoveryActivityGeneric extends UserFormActivity implements PasswordRecoveryFragment.OnPasswordRecoveryFragmentInteractionListener {

    /**
     * Root view of the layout; applyPrimaryColor gives it the darker primary color as background,
     * so bindViews must run before that call.
     */
    private View containerView;

    /**
     * Set in onCreate from the inflated layout; every send, success and error path reads the form
     * through getRecoveryFragment().
     */
    private PasswordRecoveryFragment recoveryFragment;

    /**
     * Target for the configured background image; loadBackground skips loading while this is null.
     */
    private ImageView backgroundImage;


    /**
     * Must run after setContentView, since both lookups search the activity's inflated layout.
     */
    private void bindViews() {

        containerView = findViewById(R.id.passwordRecoveryContainer);
        setBackgroundImage((ImageView) findViewById(R.id.background_image));
    }

    private void configureToolbar() {
        // Screens narrower than 600 dp are locked to portrait and show the action bar with the
        // configured header title, passed through translateString; wider screens hide the action
        // bar entirely.
        if (Metrics.getScreenDp(this) < 600.0F) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            String title = LocalizationManager.getInstance().translateString(ConfigManager.getInstance().getConfigApp().screens.passwordRecovery.headerTitle.getValue());
            getSupportActionBar().setTitle(title);
            setupActionBar(true);

        } else {
            getSupportActionBar().hide();
        }
    }

    /**
     * Called from onCreate and on every ConfigChangedEvent, so a new primary color or background
     * image takes effect without recreating the activity.
     */
    private void applyPrimaryColor() {
        containerView.setBackgroundColor(ConfigManager.getInstance().getConfigApp().getPrimaryColorDarker());
        loadBackground();
    }

    /**
     * Shows the login view through the workflow manager, then finishes this activity so the user
     * does not come back to the recovery form.
     */
    private void openLogin() {
        WorkflowManager.getInstance().displayView(this, "login", true);
        this.finish();
    }

    private void loadBackground() {
        ImageView backgroundImageView = getBackgroundImage();
        if (null != backgroundImageView) {
            // The view is made visible only when the loader returns true for the configured
            // resource name; otherwise it keeps the visibility the layout gave it.
            if (ImageUtils.asyncLoadImageIntoImageViewByResName(this, ConfigManager.getInstance().getConfigApp().screens.passwordRecovery.templates.generic.backgroundImage.getValue(), backgroundImageView)) {
                backgroundImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    // GETTERS AND SETTERS -----------------------------------------------------------------------------------------------------------------------

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public PasswordRecoveryFragment getRecoveryFragment() {
        return recoveryFragment;
    }

    // METHODS -----------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a restart is needed the rest of setup is skipped, so no layout, fragment or views
        // are bound in that case.
        if (this.needRestartApp()) {
            return;
        }

        setTitle(LocalizationManager.getInstance().translateString("GT_AUTH_FORGOT_FORM_GROUP_ACCESS_LABEL"));
        removeTitleBar();
        configureToolbar();
        getSupportActionBar().setHomeActionContentDescription(LocalizationManager.getInstance().translateString("GT_AUTH_FORGOT_CANCEL_GROUP_ACCESS_LABEL"));
        fullscreenActivity();

        // Content must be set before the fragment lookup and bindViews, because both read from
        // this layout.
        setContentView(R.layout.password_recovery_activity);
        // The fragment is looked up on every creation, as the send and reset paths read it through
        // getRecoveryFragment(); its title is hidden only on first creation.
        recoveryFragment = (PasswordRecoveryFragment) getSupportFragmentManager().findFragmentById(R.id.password_recovery_fragment);
        // On narrow screens configureToolbar already shows the header title in the action bar, so
        // the fragment's own title is hidden there.
        if (savedInstanceState == null) {
            if (Metrics.getScreenDp(this) < 600.0F) {
                recoveryFragment.hideTitle();
            }
        }
        bindViews();
        applyPrimaryColor();
    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread. It translates the
     * window title and the action bar title again after a language switch.
     */
    @Override
    @Subscribe
    public void onEvent(LanguageChangedEvent evt) {
        setTitle(LocalizationManager.getInstance().translateString("GT_AUTH_FORGOT_FORM_GROUP_ACCESS_LABEL"));
        setActionBarTitle(LocalizationManager.getInstance().translateString(ConfigManager.getInstance().getConfigApp().screens.passwordRecovery.headerTitle.getValue()));
    }

    @Override
    public void onRegisterClick() {
        WorkflowManager.getInstance().displayView(this, "register", false);
    }


    @Override
    public void onSendClick() {

        // After a successful request the fragment reports the email as sent, so a second press of
        // the same button opens login instead of sending again.
        if (getRecoveryFragment().emailHasBeenSent()) {
            // The email has been sent, go to Login
            openLogin();

        } else {
            boolean cancel = false;
            View focusView = null;
            getRecoveryFragment().getEmailView().setError(null);

            // Store values at the time of the forgot password attempt.
            String email = getRecoveryFragment().getEmail();


            // Empty input gets the required-field message, and non-empty input is then checked
            // with isInvalidEmail. Either failure sets cancel and moves focus to the email field,
            // so no request is sent.
            if (TextUtils.isEmpty(email)) {
                String requiredMsg = LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG");
                getRecoveryFragment().getEmailView().setError(requiredMsg);
                focusView = getRecoveryFragment().getEmailView();
                cancel = true;

            } else {
                if (isInvalidEmail(email)) {
                    String invalidFieldMsg = LocalizationManager.getInstance().translateString("GT_ALERT_EMAIL_INVALID_MSG");
                    getRecoveryFragment().getEmailView().setError(invalidFieldMsg);
                    focusView = getRecoveryFragment().getEmailView();
                    cancel = true;
                }
            }

            if (cancel) {
                // There was an error; don't attempt forgot password and focus the first
                // form field with an error.
                focusView.requestFocus();

            } else {
                // Show a progress spinner, and kick off a background task to
                // perform the user forgot password attempt.
                getRecoveryFragment().showProgress(true);
                // Both callback paths hide the progress view first, so the spinner shown above is
                // cleared whether the request succeeds or fails.
                ApiHelpers.resetPassword(email, new APICallback() {
                    @Override
                    public void onError(APIError error) {
                        onResetError(error);
                    }

                    @Override
                    public void onSuccess(APIResponse response) {
                        onResetSuccess(response);
                    }
                });
            }
        }
    }


    protected void setBackgroundImage(ImageView backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    @Override
    public void setUI() {
        // Also run on each ConfigChangedEvent, so the enabled flag follows the current config.
        this.isEnabled = ConfigManager.getInstance().getConfigApp().screens.passwordRecovery.enabled;
    }

    private void onResetSuccess(APIResponse response) {
        getRecoveryFragment().showProgress(false);

        // Proceed with the reset
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            getRecoveryFragment().emailSent(false);

        } else {
            APIForgotPasswordDistribResponse forgotPasswordResponse = (APIForgotPasswordDistribResponse) response.getResponse();
            getRecoveryFragment().emailSent((forgotPasswordResponse.services != null && forgotPasswordResponse.services > 1));

        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent evt) {
        setUI();
        configureToolbar();
        applyPrimaryColor();
    }

    private void onResetError(APIError apiError) {
        getRecoveryFragment().showProgress(false);
        // HTTP 404 and 405 become errors on the email field, each with its own message. Any other
        // code shows a long toast with the API message, or a translated generic message when that
        // message is blank.
        switch (apiError.getCode()) {
            case HttpURLConnection.HTTP_NOT_FOUND:
                getRecoveryFragment().getEmailView().setError(LocalizationManager.getInstance().translateString("GT_WRONG_EMAIL"));
                break;
            case 405:
                getRecoveryFragment().getEmailView().setError(LocalizationManager.getInstance().translateString("GT_ERROR_EMAIL_NOT_EXIST"));
                break;
            default:
                String unknownErrorMsg;
                if (StringUtils.isBlank(apiError.getMessage())) {
                    unknownErrorMsg = LocalizationManager.getInstance().translateString("GT_ALERT_UNKNOWN_ERROR_MSG");
                } else {
                    unknownErrorMsg = apiError.getMessage();
                }
                Toast.makeText(PasswordRecoveryActivityGeneric.this, unknownErrorMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
