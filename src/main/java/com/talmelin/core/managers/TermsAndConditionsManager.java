/*
 * Decides whether the logged-in user must accept a newer terms-and-conditions version, shows a
 * non-cancelable dialog for it and records the answer. The last accepted condition is cached in
 * acceptedCondition. It is reloaded from the per-user UserPreferences database on each LoginEvent
 * and written back after a login-style sign response. termsDialog is non-null while a dialog is
 * pending, which blocks duplicate dialogs. Accepting signs the condition through the API; refusing
 * logs the user out.
 */
package com.talmelin.core.managers;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;

import com.talmelin.core.apis.ApiHelpers;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.graphql.MeQuery;
import com.talmelin.core.apis.graphql.SignConditionMutation;
import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.apis.v2.user.AcceptedCondition;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.config.v4.app.ConfigAppTermsAndConditions;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.events.login.LoginEvent;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.WebViewActivity;
import com.talmelin.core.ui.termsandconditions.NewTermsAndConditionsAvailableDialog;
import com.talmelin.core.utils.ApplicationUtils;

public class TermsAndConditionsManager {

    private static final TermsAndConditionsManager instance = new TermsAndConditionsManager();

    private FragmentManager fragmentManager;
    private NewTermsAndConditionsAvailableDialog termsDialog;
    private Activity activity;
    /**
     * Null until a condition is loaded or accepted; hasNewTermsAndConditionsToValidate treats null
     * as never accepted.
     */
    private AcceptedCondition acceptedCondition = null;


    public static TermsAndConditionsManager getInstance() {
        return instance;
    }

    public void init() {
    }

    public void acceptConditions(final AcceptedCondition condition)
    {
        // The cache is set before the server replies, so the new version counts as accepted
        // locally even if the request fails.
        acceptedCondition = condition;
        ApiHelpers.signCondition(condition, new APICallback() {

            @Override
            public void onSuccess(APIResponse response) {
                Object result = response.getResponse();
                // The reply type depends on the backend: a GraphQL SignCondition result only
                // triggers a reload of the user profile, and nothing is saved locally in that
                // branch.
                if (result instanceof SignConditionMutation.SignCondition) {
                    APIServiceDbn dbnApi = (APIServiceDbn) APIManager.getAPI("dbn");
                    if (dbnApi != null) {
                        dbnApi.me(new APIServiceDbn.DbnMeCallback() {
                            @Override
                            public void onSuccess(MeQuery.Me user) {
                                UsersManager.getInstance().updateUserInfos(user);
                            }

                            @Override
                            public void onError(APIError error) {

                            }
                        });
                    }
                } else if (result instanceof APILoginResponseV2) {
                    // update accepted condition from response (date may be changed)
                    AcceptedCondition acceptedCondition = ((APILoginResponseV2) response.getResponse()).getLastConditionAccepted();

                    // check before override version and url (should be 'equal')
                    if (acceptedCondition != null &&
                            acceptedCondition.version.equals(condition.version) &&
                            acceptedCondition.url.equals(condition.url)) {
                        // The local acceptedCondition shadows the field, which still points at the
                        // passed condition, so the server date copied here also reaches the cache;
                        // the date is taken only when the version and url match what was sent.
                        condition.date = acceptedCondition.date;
                    }
                    // Saved whether or not the server date was copied.
                    saveAcceptedCondition(condition);
                }
            }

            @Override
            public void onError(APIError error) {

            }
        });
    }

    public void displayValidationDialog(Activity activity) {
        if (termsDialog != null) {
            return;
        }

        this.activity = activity;
        fragmentManager = activity.getFragmentManager();
        // A dialog already attached under this tag is reused, for example after the activity is
        // recreated, so a second copy is not added.
        termsDialog = (NewTermsAndConditionsAvailableDialog) fragmentManager.findFragmentByTag("NewTCsDialog");
        if (termsDialog == null) {
            termsDialog = new NewTermsAndConditionsAvailableDialog();
        }

        // Not cancelable, so the user has to choose accept or refuse.
        termsDialog.setCancelable(false);

        termsDialog.setListener(accepted -> {
            // Cleared first so a later call can show the dialog again, whatever the answer was.
            termsDialog = null;

            if (accepted) {

                final ConfigAppTermsAndConditions termsAndConditions = ConfigManager.getInstance().getConfigApp().getTermsAndConditions();
                // The condition is built from the current app config, so it records the version
                // being shown now.
                AcceptedCondition condition = new AcceptedCondition(termsAndConditions.id, termsAndConditions.version, termsAndConditions.url);
                acceptConditions( condition );
                EventsManager.getInstance().publishAnalyticsEventTermsAccepted(termsAndConditions.version);
            } else {
                // Refusing logs out through the activity stored when the dialog was shown.
                Utils.logout(this.activity);
            }
        });

        termsDialog.show(fragmentManager, "NewTCsDialog");
    }

    public void displayValidationDialogIfNecessary(Activity activity) {
        if (termsDialog != null) {
            return; // Don't launch display validation dialog if already running
        }
        if (TermsAndConditionsManager.getInstance().hasNewTermsAndConditionsToValidate()) {
            displayValidationDialog(activity);
        }
    }

    public boolean hasNewTermsAndConditionsToValidate() {
        if(!UsersManager.getInstance().hasLoggedUser()) {
            return false;
        }

        boolean result = false;
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            // With JWT enabled the decision is left to UsersManager, and the cached
            // acceptedCondition is not consulted.
            result = UsersManager.getInstance().hasNewTermsAndConditionsToSign();
        } else {
            final ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
            final boolean termsValidationMandatory = configApp.features.termsValidationMandatory.getValue();
            if(termsValidationMandatory) {
                final ConfigAppTermsAndConditions termsAndConditions = configApp.getTermsAndConditions();
                if(termsAndConditions != null) {
                    // Example: an accepted version 2 against a configured version 3 gives true,
                    // and 3 against 3 gives false. Without the mandatory feature or a configured
                    // condition the result stays false.
                    result = (acceptedCondition == null || acceptedCondition.version < termsAndConditions.version);
                }
            }
        }
        return result;
    }

    public static void displayTermsAndConditions(Context activity) {
        final String termsURL = ConfigManager.getInstance().getConfigApp().getTermsAndConditions().url;
        // The web view opens only for a URL that passes the validity check; otherwise nothing
        // happens.
        if(ApplicationUtils.isWebURLValid(termsURL)) {
            WebViewActivity.startActivity(activity, termsURL, "GT_TERMS_AND_CONDITIONS");
        }
    }

    public void onEvent(LoginEvent event) {
        // Reloads the cache for the user who just logged in, so a previous user's acceptance is
        // not carried over.
        loadAcceptedCondition();
    }

    public void setLastVersionAccepted(AcceptedCondition condition) {
        // Updates the cache and the database without contacting the server.
        acceptedCondition = condition;
        saveAcceptedCondition(condition);
    }

    private void saveAcceptedCondition(final AcceptedCondition condition) {
        final IDatabaseUserPreferences userPreferences = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (userPreferences != null) {
            // Stored per user id, so a condition accepted by one account is not read back for
            // another.
            userPreferences.saveAcceptedConditions(UsersManager.getInstance().getUserId(), condition);

        } else {
            Log.e("T&CManager", "Unable to save accepted conditions !");
        }
    }

    private void loadAcceptedCondition() {
        final IDatabaseUserPreferences userPreferences = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (userPreferences != null) {
            // If the database manager is missing, the previously cached value is kept.
            acceptedCondition = userPreferences.loadAcceptedConditions(UsersManager.getInstance().getUserId());

        } else {
            Log.e("T&CManager", "Unable to load accepted conditions !");
        }
    }
}
