/*
 * Runs the self-registration screen: it sets up the action bar and layout according to screen
 * width, jumps straight to the next login step when a user is already signed in, and otherwise
 * validates the RegisterFragment form before calling ApiHelpers.register. The type of the success
 * response decides the outcome. A V1 response, or a Distrib response with a session, is turned
 * into a login response and the user is logged in. A Distrib response without a session, or a
 * GraphQL RegisterMutation.Register result, opens an email validation dialog that leads to the
 * login screen. Errors appear as a dialog or a toast depending on the code, and language and
 * config events re-apply titles, colors and the background image.
 */
package com.talmelin.core.ui.register;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talmelin.core.R;
import com.talmelin.core.apis.ApiHelpers;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.graphql.RegisterMutation;
import com.talmelin.core.apis.v1.login.APILoginResponseV1;
import com.talmelin.core.apis.v1.register.APIRegisterResponseV1;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.apis.v2.register.APIRegisterResponseDistrib;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.ui.AskDialog;
import com.talmelin.core.ui.UserFormActivity;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.Metrics;
import com.talmelin.core.utils.PasswordUtils;
import com.talmelin.core.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.net.HttpURLConnection;

public class RegisterActivityGeneric extends UserFormActivity implements RegisterFragment.OnRegisterFragmentInteractionListener
{
    /**
     * Optional background view, set through setBackgroundImage in bindViews; loadBackgroundImage
     * does nothing while it is null.
     */
    private ImageView backgroundImage;
    private View registerContainer;
    private RegisterFragment registerFragment;
    private ValidationInvitationUserDialog validationDialog;

    /**
     * Must run after setContentView because it looks up views in the register layout;
     * applyPrimaryColor relies on the registerContainer found here.
     */
    private void bindViews()
    {
        //Views retrieving
        registerContainer = findViewById(R.id.registerContainer);
        setBackgroundImage((ImageView) findViewById(R.id.background_image));
    }

    /**
     * Stops the spinner and opens a dialog holding the email just entered; when the dialog's
     * listener fires, the login screen opens and this activity finishes.
     */
    private void showValidationDialog()
    {
        getRegisterFragment().showProgress(false);
        validationDialog = new ValidationInvitationUserDialog();
        validationDialog.setEmail(getRegisterFragment().getEmail());
        validationDialog.setListener(() -> navigateToLogin());
        validationDialog.show(getFragmentManager(), "VALIDATION_INVITATION_USER_DIALOG");
    }

    private void setupActionBarForScreen()
    {
        // When Metrics.getScreenDp is below 600, the screen is locked to portrait and shows the
        // configured header title; otherwise the action bar is hidden entirely.
        if (Metrics.getScreenDp(this)<600)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            String title = StringUtils.getString(ConfigManager.getInstance().getConfigApp().screens.register.headerTitle.getValue());
            getSupportActionBar().setTitle(title);
            setupActionBar(true);
        }

        else
            getSupportActionBar().hide();
    }

    private void applyPrimaryColor()
    {
        // Applies the configured darker primary color, then reloads the background image, so both
        // follow config changes.
        registerContainer.setBackgroundColor(ConfigManager.getInstance().getConfigApp().getPrimaryColorDarker());
        loadBackgroundImage();
    }

    private void navigateToLogin()
    {
        // Opens the login view through the workflow manager; finishing removes this screen from
        // the back stack.
        WorkflowManager.getInstance().displayView(this,
                                                  "login",
                                                  true);
        finish();
    }

    private void navigateToNextLogin()
    {
        // Moves to whatever follows login in the workflow; it is used once a user is signed in.
        WorkflowManager.getInstance().displayNextView(this, "login", true);
        finish();
    }

    private void loadBackgroundImage()
    {
        ImageView backgroundImage = getBackgroundImage();
        if (backgroundImage != null)
        {
            // The view is made visible only when the helper returns true for the configured image
            // name; otherwise it keeps the visibility set in the layout.
            if (ImageUtils.asyncLoadImageIntoImageViewByResName(this,
                                                                 ConfigManager.getInstance().getConfigApp().screens.register.templates.generic.backgroundImage.getValue(),
                                                                 backgroundImage))
                backgroundImage.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getBackgroundImage()
    {
        return backgroundImage;
    }

    public RegisterFragment getRegisterFragment()
    {
        return registerFragment;
    }

    @Override
    public void onCancelClick()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When needRestartApp reports true, the rest of setup is skipped.
        if (this.needRestartApp())
            return;

        // Set Activity title
        setTitle(LocalizationManager.getInstance().translateString("GT_AUTH_REGISTER_GROUP_FORM_ACCESS_LABEL"));

        // Configure the action bar depending on the screen size
        removeTitleBar();
        setupActionBarForScreen();

        ActionBar actionBar =getSupportActionBar();

        // Gives the home button the spoken cancel label.
        actionBar.setHomeActionContentDescription(LocalizationManager.getInstance().translateString("GT_AUTH_REGISTER_CANCEL_GROUP_ACCESS_LABEL"));

        fullscreenActivity();

        //If user is logged in launch next login screen
        if (UsersManager.getInstance().hasLoggedUser())
        {
            // An already signed-in user skips the form; the early return matters because the
            // layout is never inflated on this path, so bindViews would find no views.
            navigateToNextLogin();
            return;
        }
        else
        {
            setContentView(R.layout.register_activity);

            // Retrieve the RegisterFragment
            this.registerFragment = (RegisterFragment) getSupportFragmentManager().findFragmentById(R.id.register_fragment);

            // The fragment title is hidden only on a fresh start below 600 dp, where
            // setupActionBarForScreen already shows a title in the action bar.
            if (savedInstanceState==null)
            {
                if (Metrics.getScreenDp(this)<600)
                {
                    registerFragment.hideTitle();
                }
            }
        }

        // Reached only on the signed-out path, after the layout exists.
        bindViews();
        applyPrimaryColor();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event)
    {
        // Set Activity title
        setTitle(LocalizationManager.getInstance().translateString("GT_AUTH_REGISTER_GROUP_FORM_ACCESS_LABEL"));

        // After a language change, the header title is also re-read from config, alongside the
        // retranslated activity title.
        String title = StringUtils.getString(ConfigManager.getInstance().getConfigApp().screens.register.headerTitle.getValue());
        setActionBarTitle(title);
    }

    @Override
    public void onRegisterClick()
    {
        // Each failing check sets cancel and overwrites focusView, so focus lands on the last
        // failing field in the order password, email, terms, privacy.
        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        getRegisterFragment().getEmailView().setError(null);
        getRegisterFragment().getPasswordView().setError(null);

        String email = getRegisterFragment().getEmail();
        String password = getRegisterFragment().getPassword();
        String firstname = getRegisterFragment().getFirstName();
        String lastname = getRegisterFragment().getLastName();
        ApplicationUtils.getUUID(this);

        // The password is always required, and PasswordUtils.isInvalidPassword must return false;
        // the email is checked only when the configured login type contains "email".
        if (TextUtils.isEmpty(password) || PasswordUtils.isInvalidPassword(password))
        {
            getRegisterFragment().getPasswordView().setError(LocalizationManager.getInstance().translateString("GT_PASSWORD_PATTERN"));
            focusView = getRegisterFragment().getPasswordView();
            cancel = true;
        }

        // Check if login type must be by email or username
        if (ConfigManager.getInstance().getConfigApp().screens.login.login_type.contains("email"))
        {
            // Check for a valid email address.
            if (TextUtils.isEmpty(email))
            {
                getRegisterFragment().getEmailView().setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
                focusView = getRegisterFragment().getEmailView();
                cancel = true;
            }

            else if (isInvalidEmail(email))
            {
                getRegisterFragment().getEmailView().setError(LocalizationManager.getInstance().translateString("GT_ALERT_EMAIL_INVALID_MSG"));
                focusView = getRegisterFragment().getEmailView();
                cancel = true;
            }
        }

        // Consent to the terms is demanded only when a terms URL is configured; an empty URL skips
        // the checkbox.
        if(!getRegisterFragment().getTermsAndConditionsUrl().isEmpty() && !getRegisterFragment().getCbAcceptTC().isChecked())
        {
            getRegisterFragment().displayTermsAndConditionsWarning(true);
            focusView = getRegisterFragment().getCbAcceptTC();
            cancel = true;
        }

        // The same rule holds for privacy: the checkbox matters only when a privacy policy URL is
        // set.
        if(!getRegisterFragment().getPrivacyPolicyUrl().isEmpty() && !getRegisterFragment().getCbAcceptPrivacy().isChecked())
        {
            getRegisterFragment().displayPrivacyRulesWarning(true);
            focusView = getRegisterFragment().getCbAcceptPrivacy();
            cancel = true;
        }

        // On any error no request is sent, and all field errors set above stay shown together.
        if (cancel)
        {
            // There was an error; don't attempt register and focus the last form field with an error.
            if(focusView!=null)
                focusView.requestFocus();
        }

        else
        {
            // Show a progress spinner, and kick off the user registration attempt.
            getRegisterFragment().showProgress(true);

            // The spinner stays on until a handler stops it; the callback routes success and
            // failure into handleRegisterResponse and handleRegisterError.
            ApiHelpers.register(firstname, lastname, email, password, new APICallback()
            {
                @Override
                public void onSuccess(APIResponse response)
                {
                    handleRegisterResponse(response.getResponse());
                }

                @Override
                public void onError(APIError error)
                {
                    handleRegisterError(error);
                }
            });
        }
    }

    protected void setBackgroundImage(ImageView backgroundImage)
    {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Only records whether registration is enabled in config, in the inherited isEnabled flag.
     */
    @Override
    public void setUI()
    {
        // Check if screen is enabled in config
        this.isEnabled = ConfigManager.getInstance().getConfigApp().screens.register.enabled;
    }

    private void handleRegisterResponse(Object response)
    {
        // Success is reported to analytics before the response type is inspected.
        EventsManager.getInstance().publishAnalyticsEventRegister(true);

        // A V1 response already holds an id and a token, so a login response is built from them
        // plus the names typed in the form, and the user is logged in straight away.
        if (response instanceof APIRegisterResponseV1)
        {
            APIRegisterResponseV1 registerResponse = (APIRegisterResponseV1)response;

            APILoginResponseV1 loginResponse = new APILoginResponseV1();
            loginResponse.id = registerResponse.id;
            loginResponse.token = registerResponse.token;
            loginResponse.firstname = getRegisterFragment().getFirstName();
            loginResponse.lastname = getRegisterFragment().getLastName();

            UsersManager.getInstance().login(this, null, loginResponse);

            getRegisterFragment().showProgress(false);
            navigateToNextLogin();
        }

        else if(response instanceof APIRegisterResponseDistrib)
        {
            APIRegisterResponseDistrib registerResponse = (APIRegisterResponseDistrib) response;

            APILoginResponseDistrib loginResponse = new APILoginResponseDistrib();
            loginResponse.setId(registerResponse.id);
            loginResponse.email = registerResponse.email;
            loginResponse.identity =registerResponse.identity;
            // Only the first app entry is copied; get(0) requires the list to hold at least one.
            loginResponse.apps.add(registerResponse.apps.get(0));

            // With a null or empty session no login happens and the validation dialog opens;
            // otherwise the user is logged in as in the V1 branch.
            String session = loginResponse.getSession();

            if (session == null || session.isEmpty())
            {
                showValidationDialog();
            }

            else
            {
                UsersManager.getInstance().login(this, null, loginResponse);

                getRegisterFragment().showProgress(false);
                navigateToNextLogin();
            }
        }

        else if(response instanceof RegisterMutation.Register)
        {
            // The GraphQL result is not turned into a login here, so this branch always ends at
            // the validation dialog.
            showValidationDialog();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event)
    {
        // A config change re-runs everything derived from config: the enabled flag, the action bar
        // setup, the colors and the background image.
        setUI();
        setupActionBarForScreen();
        applyPrimaryColor();
    }

    private void handleRegisterError(APIError error)
    {
        // The spinner stops and the failed registration is reported to analytics before a message
        // is chosen.
        getRegisterFragment().showProgress(false);
        EventsManager.getInstance().publishAnalyticsEventRegister(false);
        // Code 1000 shows the server message in a dialog, 404 shows a translated problem text, and
        // any other code shows the raw message as a long toast.
        switch(error.getCode())
        {
            case 1000:
            {
                AskDialog.informationBox(this, "", error.getMessage());
                break;
            }

            case HttpURLConnection.HTTP_NOT_FOUND:
            {
                AskDialog.informationBox(this, "", LocalizationManager.getInstance().translateString("GT_AUTH_REGISTER_PROBLEM"));
                break;
            }

            default:
            {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
