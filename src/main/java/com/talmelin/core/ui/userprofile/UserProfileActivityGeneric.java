/*
 * Hosts the user profile fragment, reloads the user's info each time the activity starts, and
 * sends edited profile fields to the server. Edits collect in UserProfileViewModel. save turns
 * them into the pendingChanges map, and sendChanges passes that map to ApiHelpers.updateIdentity
 * while pendingRequests drives the progress bar. On success, onIdentityUpdated stores the returned
 * user info through UsersManager, saves credentials, refreshes the view model and fragment, and
 * posts UserProfileUpdateEvent; a failure shows a toast instead. Pressing back with unsaved
 * changes asks whether to save, and EventBus subscribers update the title on a language change and
 * rerun setUI on a config change.
 */
package com.talmelin.core.ui.userprofile;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.talmelin.core.R;
import com.talmelin.core.apis.ApiHelpers;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.graphql.UpdateIdentityMutation;
import com.talmelin.core.apis.v2.user.APIUserInfos;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.UserFormActivity;
import com.talmelin.core.ui.userprofile.events.UserProfileUpdateEvent;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivityGeneric extends UserFormActivity implements UserProfileFragment.OnUserProfileFragmentInteractionListener {

    /**
     * Assigned in onCreate only after the restart check passes.
     */
    private ProgressBar progressBar;
    /**
     * Counts requests in flight. It goes up once for each sendChanges that has something to send
     * and is reset to 0 at the start of save.
     */
    private int pendingRequests;
    /**
     * A raw map whose keys are email, firstname, lastname or identity. save fills it,
     * updateIdentity receives this same map object, and onIdentityUpdated reads its keys to decide
     * whether to show a toast.
     */
    private final HashMap pendingChanges = new HashMap();

    private UserProfileViewModel viewModel;
    private UserProfileFragment userProfileFragment;

    /**
     * The bar stays visible only while the counter is above zero; for example, two requests
     * followed by one reply leave it showing.
     */
    private void decrementProgress() {
        --pendingRequests;
        progressBar.setVisibility(pendingRequests > 0 ? View.VISIBLE : View.GONE);
    }

    private void incrementProgress() {
        ++pendingRequests;
        progressBar.setVisibility(pendingRequests > 0 ? View.VISIBLE : View.GONE);
    }

    public UserProfileFragment getUserProfileFragment() {
        return userProfileFragment;
    }

    @Override
    public void onBackPressed() {
        // When there are changes, Save calls save and finishes straight away, without waiting for
        // the request to complete, while Don't save just finishes. With no changes, the default
        // back behaviour runs.
        if (viewModel.hasChanges()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(LocalizationManager.getInstance().translateString("GT_USER_CONFIRM_LOSE_TITLE"));
            builder.setMessage(LocalizationManager.getInstance().translateString("GT_USER_CONFIRM_LOSE_MSG"));
            builder.setPositiveButton(LocalizationManager.getInstance().translateString("GT_USER_SAVE"), (dialog, which) -> {
                save();
                UserProfileActivityGeneric.this.finish();
            });

            builder.setNegativeButton(LocalizationManager.getInstance().translateString("GT_USER_DONT_SAVE"), (dialog, which) -> finish());

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When a restart is needed, the method returns before the layout, view model and progress
        // bar are set up.
        if (needRestartApp()) {
            return;
        }

        setContentView(R.layout.user_profile_activity);

        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);
        setupActionBar(true);
        getSupportActionBar().setHomeActionContentDescription(LocalizationManager.getInstance().translateString("GT_PROFILE_BACK_BUTTON_ACCESS_LABEL"));

        progressBar = findViewById(R.id.indeterminateBar);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        setActionBarTitle(StringUtils.getString("GT_USER_PROFILE_TITLE"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is looked up and given the view model on every start, and user info is then
        // reloaded, so each return to the foreground fetches fresh data.
        userProfileFragment = (UserProfileFragment) getSupportFragmentManager().findFragmentById(R.id.user_profile_fragment);
        getUserProfileFragment().setData(viewModel);
        loadUserInfos2();
    }

    @Override
    public void onUserProfileChangeData() {
        save();
    }

    protected void refresh() {
        if (getUserProfileFragment() != null) {
            getUserProfileFragment().refresh();
        }
    }

    /**
     * The username change is sent under the key email. If only one name part changed, the other is
     * filled from the view model's current value. With JWT, the two parts go as separate keys;
     * otherwise they are joined into identity. Copied changes are removed from the view model, so
     * calling save again does not send them twice.
     */
    protected void save() {
        pendingRequests = 0;
        pendingChanges.clear();

        if (viewModel.containsChange("username")) {
            pendingChanges.put("email", (String) viewModel.getChange("username"));
            viewModel.removeChange("username");
        }
        if (viewModel.containsChange("firstname") || viewModel.containsChange("lastname")) {
            String firstname = (String) viewModel.getChange("firstname");
            String lastname = (String) viewModel.getChange("lastname");
            if (firstname == null) {
                firstname = viewModel.getFirstName();
            }

            if (lastname == null) {
                lastname = viewModel.getLastName();
            }

            if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
                pendingChanges.put("firstname", firstname);
                pendingChanges.put("lastname", lastname);
            } else {
                // A null part becomes an empty string; for example, firstname "Ana" with a null
                // last name gives "Ana " with a trailing space.
                pendingChanges.put("identity", String.format("%s %s", firstname != null ? firstname : "", lastname != null ? lastname : ""));
            }

            viewModel.removeChange("firstname");
            viewModel.removeChange("lastname");
        }

        sendChanges();
    }

    /**
     * With an empty map, no request is made and the progress counter is left unchanged.
     */
    private void sendChanges() {
        if (!pendingChanges.isEmpty()) {
            incrementProgress();

            APICallback callback = new APICallback() {
                @Override
                public void onSuccess(APIResponse response) {
                    onIdentityUpdated(response.getResponse());
                }

                @Override
                public void onError(APIError e) {
                    onSaveError(e);
                }
            };

            ApiHelpers.updateIdentity(pendingChanges, callback);
        }

        // The event is posted whether or not a request was sent, and before any reply arrives.
        EventsManager.getEventBus().post(new UserProfileUpdateEvent());
    }

    @Override
    public void setUI() {
        // isEnabled is set from the user profile screen's enabled flag in the app config.
        isEnabled = ConfigManager.getInstance().getConfigApp().screens.userProfile.enabled;
    }

    @Override
    protected void setupActionBar(boolean standalone) {
        // The toolbar is installed as the support action bar before getSupportActionBar is read
        // and before the superclass setup runs; the back icon is then tinted with the top bar's
        // foreground color.
        Toolbar myToolbar = findViewById(R.id.user_profile_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();

        super.setupActionBar(standalone);

        ab.setDisplayHomeAsUpEnabled(true);
        int foregroundColor = topBarForegroundColor();
        Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_generic_back, getBaseContext().getTheme());
        ColorUtils.applyFilterColor(d, foregroundColor);
        myToolbar.setNavigationIcon(d);
    }

    /**
     * When offline, this returns silently. On success, the info is stored, credentials are saved,
     * the event is posted and the view model is updated; the fragment refresh is posted to the UI
     * thread with runOnUiThread. Errors are only logged.
     */
    private void loadUserInfos2() {
        if (!ConnectivityService.isConnected()) {
            return;
        }

        UsersManager.getInstance().loadUserInfos(new UsersManager.UserInfosCallback() {
            @Override
            public void onSuccess(Object userInfos) {
                UsersManager.getInstance().updateUserInfos(userInfos);
                UsersManager.getInstance().saveCredentials();
                EventsManager.getEventBus().post(new UserProfileUpdateEvent());
                viewModel.updateInfos();
                runOnUiThread(() -> refresh());
            }

            @Override
            public void onError() {
                Log.e("UserProfile", "loadUserInfos API error");
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event) {
        setUI();
    }

    /**
     * The response type depends on the JWT setting: the GraphQL UpdateIdentity, whose user field
     * is stored, or APIUserInfos. The saved toast appears only when name keys were sent, so an
     * email-only change shows none.
     */
    private void onIdentityUpdated(Object response) {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()){
            UpdateIdentityMutation.UpdateIdentity userInfos = (UpdateIdentityMutation.UpdateIdentity) response;
            UsersManager.getInstance().updateUserInfos(userInfos.user);
        } else {
            APIUserInfos userInfos = (APIUserInfos) response;
            UsersManager.getInstance().updateUserInfos(userInfos);
        }
        UsersManager.getInstance().saveCredentials();
        decrementProgress();

        if (pendingChanges.containsKey("identity") || pendingChanges.containsKey("firstname") || pendingChanges.containsKey("lastname")) {
            Toast.makeText(this, LocalizationManager.getInstance().translateString("GT_USER_PROFILE_MODIFICATIONS_SAVED"), Toast.LENGTH_LONG).show();
        }
        viewModel.updateInfos();
        EventsManager.getEventBus().post(new UserProfileUpdateEvent());
        refresh();
    }

    /**
     * Logs the code and message, lowers the progress counter, and shows the server message, or a
     * generic translated one when the message is blank.
     */
    private void onSaveError(APIError e) {
        Log.e("UserProfile", e.getCode() + ": " + e.getMessage());
        decrementProgress();
        Toast.makeText(this, StringUtils.isBlank(e.getMessage()) ? LocalizationManager.getInstance().translateString("GT_ALERT_UNKNOWN_ERROR_MSG") : e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
