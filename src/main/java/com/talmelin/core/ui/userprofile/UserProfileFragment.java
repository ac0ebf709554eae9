/*
 * Shows the signed-in user's profile as a form (first name, last name, username, email) with
 * buttons for saving, password reset, email change and account deletion, plus the app name and
 * version. onAttach requires the host to implement the interaction listener and registers the
 * fragment on the event bus. onCreateView works out the read-only flag, inflates, binds and styles
 * the views. setData must come after that, because refresh writes into the bound views from the
 * view model. Saving asks for authentication first, records each changed field in the view model
 * and then notifies the host. Network callbacks are posted to the main looper before they touch
 * the UI.
 */
package com.talmelin.core.ui.userprofile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.apis.ApiHelpers;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.graphql.RequestResetPasswordMutation;
import com.talmelin.core.apis.v2.forgotpassword.APIForgotPasswordDistribResponse;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.GtAlertDialog;
import com.talmelin.core.ui.GtAlertDialogs;
import com.talmelin.core.ui.GtAlertMessage;
import com.talmelin.core.ui.WebViewActivity;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileFragment extends Fragment {

    /**
     * Called once the user has authenticated and the edited fields have been stored in the view
     * model with addChange, so the host can apply them.
     */
    public interface OnUserProfileFragmentInteractionListener {
        void onUserProfileChangeData();
    }

    private View rootView;
    private LinearLayout emailLayout;
    private LinearLayout passwordLayout;
    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout usernameLayout;
    private MaterialButton cancelButton;
    private MaterialButton saveButton;
    private MaterialButton passwordResetButton;
    private MaterialButton emailEditButton;
    private TextView emailValue;
    private LinearLayout accountDeletionLayout;
    private MaterialButton accountDeletionButton;
    private TextView versionText;
    private TextView appNameText;
    private View workingView;
    private View warningView;
    private ImageView warningIcon;
    private TextView warningMessage;

    /**
     * True for an SSO session or when the app config marks users read-only. It is computed in
     * onCreateView and again on every ConfigChangedEvent, and both setupUI and updateFormState
     * branch on it.
     */
    private boolean readOnly;
    /**
     * Holds the original key listener of each field while updateFormState locks that field in
     * read-only mode, so the else branch there can restore it. A null value means the field was
     * never locked.
     */
    private KeyListener firstNameKeyListener;
    private KeyListener lastNameKeyListener;
    private KeyListener usernameKeyListener;

    private OnUserProfileFragmentInteractionListener listener;
    private UserProfileViewModel viewModel;

    /**
     * One watcher is shared by the three name fields. It also fires on the programmatic setText
     * calls in updateFormState, so the buttons are re-evaluated whenever the form is refilled.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSaveButton();
        }
    };

    /**
     * The environment label from detectEnvironment is appended after a space only when it is
     * non-empty; otherwise the plain version string is shown.
     */
    private void updateAppInfo() {
        appNameText.setText(ApplicationUtils.getAppName(getContext()));

        String sVersionText = ApplicationUtils.getVersion(getContext());
        String sEnv = ApplicationUtils.detectEnvironment();
        if (!sEnv.isEmpty()) {
            sVersionText += " " + sEnv;
        }
        versionText.setText(sVersionText);
    }

    /**
     * Save is enabled only when no visible field is empty and at least one visible field differs
     * from the view model. Hidden fields never count as empty or changed. For example, with
     * username hidden, first name unchanged and last name edited from "Lee" to "Li", the save
     * button is enabled and cancel is shown. In read-only mode the method returns early and leaves
     * the buttons as updateFormState set them.
     */
    private void updateSaveButton() {

        if (isReadOnly()) {
            return;
        }

        if ( !isFieldEmpty(this.firstNameLayout) && !isFieldEmpty(this.lastNameLayout) && !isFieldEmpty(this.usernameLayout) &&
                ( this.isFieldChanged(this.firstNameLayout, this.viewModel.getFirstName()) ||
                  this.isFieldChanged(this.lastNameLayout, this.viewModel.getLastName()) ||
                  this.isFieldChanged(this.usernameLayout, this.viewModel.getUsername())
                )
        ) {
            cancelButton.setVisibility(View.VISIBLE);
            saveButton.setEnabled(true);
        } else {
            cancelButton.setVisibility(View.GONE);
            saveButton.setEnabled(false);
        }

    }

    /**
     * The arguments bundle is empty; the profile data arrives later through setData.
     */
    public static UserProfileFragment newInstance() {
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Needs rootView to be inflated already. It is called from onCreateView, before setupUI styles
     * the views found here.
     */
    protected void bindUI() {

        firstNameLayout = rootView.findViewById(R.id.firstname);
        lastNameLayout = rootView.findViewById(R.id.lastname);
        usernameLayout = rootView.findViewById(R.id.username);

        cancelButton = rootView.findViewById(R.id.cancel);
        saveButton = rootView.findViewById(R.id.save);

        passwordLayout = rootView.findViewById(R.id.profile_password_layout);
        passwordResetButton = rootView.findViewById(R.id.profile_password_reset);

        emailLayout = rootView.findViewById(R.id.profile_email_layout);
        emailEditButton = rootView.findViewById(R.id.profile_email_edit);
        emailValue = rootView.findViewById(R.id.profile_email_value);

        accountDeletionLayout = rootView.findViewById(R.id.profile_account_deletion_layout);
        accountDeletionButton = rootView.findViewById(R.id.account_deletion_request);

        versionText = rootView.findViewById(R.id.version);
        appNameText = rootView.findViewById(R.id.appName);

        workingView = rootView.findViewById(R.id.workingView);
        warningView = rootView.findViewById(R.id.profile_user_warning);
        warningIcon = rootView.findViewById(R.id.warning_icon);
        warningMessage = rootView.findViewById(R.id.warning_message);

        // Reloads the view model values into the fields, which throws away unsaved edits.
        // Recomputing the buttons afterwards hides cancel and disables save, because nothing
        // differs any more.
        cancelButton.setOnClickListener(view -> {
            UserProfileFragment.this.updateFormState();
            UserProfileFragment.this.updateSaveButton();
        });

        // When offline, only a toast is shown. When online, authentication must succeed before
        // anything is recorded; the token passed to the callback is not used here.
        saveButton.setOnClickListener(view -> {
            if ( ConnectivityService.isConnected()) {
                AuthenticationDialog dialog = new AuthenticationDialog();
                dialog.setListener(token -> {
                            // Fields are compared inside the callback, so the values recorded are
                            // the ones present when authentication completes. Nothing is recorded
                            // if the host has detached in the meantime.
                            if ( listener != null ) {
                                if ( UserProfileFragment.this.isFieldChanged(UserProfileFragment.this.firstNameLayout, UserProfileFragment.this.viewModel.getFirstName()) ) {
                                    UserProfileFragment.this.viewModel.addChange("firstname", UserProfileFragment.this.firstNameLayout.getEditText().getText().toString());
                                }
                                if ( UserProfileFragment.this.isFieldChanged(UserProfileFragment.this.lastNameLayout, UserProfileFragment.this.viewModel.getLastName()) ) {
                                    UserProfileFragment.this.viewModel.addChange("lastname", UserProfileFragment.this.lastNameLayout.getEditText().getText().toString());
                                }
                                if ( UserProfileFragment.this.isFieldChanged(UserProfileFragment.this.usernameLayout, UserProfileFragment.this.viewModel.getUsername()) ) {
                                    UserProfileFragment.this.viewModel.addChange("username", UserProfileFragment.this.usernameLayout.getEditText().getText().toString());
                                }
                                listener.onUserProfileChangeData();
                            }
                        }
                );
                dialog.show(getParentFragmentManager(), "AUTHENTICATION");
            } else {
                Toast.makeText(getActivity(),
                        StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG"), Toast.LENGTH_LONG).show();
            }
        });

        // The connectivity check happens before resetPassword, so the working view only appears
        // once a request is really sent.
        passwordResetButton.setOnClickListener(view -> {
            if ( ConnectivityService.isConnected() ) {
                this.resetPassword();
            } else {
                Toast.makeText(getActivity(),
                        StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG"), Toast.LENGTH_LONG).show();
            }
        });

        emailEditButton.setOnClickListener(view -> UserProfileFragment.this.editEmail());

        accountDeletionButton.setOnClickListener(view -> UserProfileFragment.this.confirmAccountDeletion());

        // The watchers are attached last, after every view has been found. They call
        // updateSaveButton, which reads the view model, so text must not change before setData has
        // run.
        firstNameLayout.getEditText().addTextChangedListener(this.textWatcher);
        lastNameLayout.getEditText().addTextChangedListener(this.textWatcher);
        usernameLayout.getEditText().addTextChangedListener(this.textWatcher);
    }

    protected boolean isReadOnly() {
        return this.readOnly;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context makes attach fail with
        // a RuntimeException.
        if ( context instanceof OnUserProfileFragmentInteractionListener) {
            this.listener = (OnUserProfileFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnValuesFragmentListener");
        }
        // The check avoids registering twice on the event bus; onDetach unregisters the fragment.
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_profile_fragment, container, false);
        // Must be set before setupUI runs, because setupUI chooses between the read-only and
        // editable layouts from this flag.
        this.readOnly = UsersManager.getInstance().isSSOSession() || ConfigManager.getInstance().getConfigApp().usersReadOnly;
        LocalizationManager.getInstance().localizeView(rootView);
        bindUI();
        setupUI();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        EventsManager.getEventBus().unregister(this);
    }

    /**
     * Runs on the main thread, as ThreadMode.MAIN specifies, and re-applies translations to the
     * whole view tree.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        LocalizationManager.getInstance().localizeView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // request focus to main form
        rootView.findViewById(R.id.profile_user_info_form).requestFocus();
    }

    /**
     * Chooses which of username and email to show. With no identity, both are shown. With an
     * identity and an email that has no "@", that value is a login name, so username is shown and
     * email is hidden. Otherwise email is shown and username is hidden. The method then fills the
     * fields and updates the buttons.
     */
    public void refresh() {
        if ( this.viewModel.getIdentity() == null ) {
            usernameLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
        } else {
            if ( this.viewModel.getEmail() != null && !this.viewModel.getEmail().contains("@")) {
                usernameLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
            } else {
                emailLayout.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.GONE);
            }
        }
        firstNameLayout.setVisibility(View.VISIBLE);
        lastNameLayout.setVisibility(View.VISIBLE);

        updateFormState();
        updateSaveButton();
    }

    /**
     * The view model is kept for later comparisons and refreshes; this call must come after
     * onCreateView.
     */
    public void setData( final UserProfileViewModel viewModel ) {
        this.viewModel = viewModel;
        refresh();
    }

    /**
     * In read-only mode it shows the warning banner tinted with the primary color and hides
     * password reset. Otherwise it shows the whole form and hides the banner. The account deletion
     * section appears only when the config has deletion info. Text field strokes, hints and button
     * tints all follow the configured primary color.
     */
    protected void setupUI() {

        int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        int textColor = ContextCompat.getColor(getActivity(), R.color.MediumEmphasis);
        boolean readOnly = this.isReadOnly();

        if (readOnly) {
            this.warningMessage.setText(LocalizationManager.getInstance().translateString("GT_PROFILE_USER_SINGLE_SIGN_IN"));
            this.warningMessage.setTextColor(primaryColor);
            ViewUtils.setImageColorFilter(primaryColor, this.warningIcon);
            // Keeps the RGB bits of the primary color and replaces its alpha byte with 0x33. For
            // example, 0xFF2196F3 becomes 0x332196F3, a translucent tint of the same color.
            this.warningView.setBackgroundColor((0x00FFFFFF & primaryColor) | 0x33000000);
            this.warningView.setVisibility(View.VISIBLE);

            passwordLayout.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.profile_user_info_form).setVisibility(View.VISIBLE);
            usernameLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
            firstNameLayout.setVisibility(View.VISIBLE);
            lastNameLayout.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
            emailEditButton.setVisibility(View.VISIBLE);

            passwordLayout.setVisibility(View.VISIBLE);

            this.warningView.setVisibility(View.GONE);
        }

        // An empty deletion setting hides the section; any non-empty value shows it, and
        // showAccountDeletionInfo later interprets that value.
        this.accountDeletionLayout.setVisibility(ConfigManager.getInstance().getConfigApp().getAccountDeletion().isEmpty() ? View.GONE : View.VISIBLE);

        ColorStateList colorStateList = ColorUtils.getColorStateList(getContext(), primaryColor);
        ColorStateList boxStrokeColorStateList = ColorUtils.getMyColorStateList(getActivity(),
                primaryColor, textColor);

        firstNameLayout.setBoxStrokeColorStateList(boxStrokeColorStateList);
        firstNameLayout.setDefaultHintTextColor(ColorStateList.valueOf(textColor));
        firstNameLayout.setHintTextColor(ColorStateList.valueOf(primaryColor));

        lastNameLayout.setBoxStrokeColorStateList(boxStrokeColorStateList);
        lastNameLayout.setDefaultHintTextColor(ColorStateList.valueOf(textColor));
        lastNameLayout.setHintTextColor(ColorStateList.valueOf(primaryColor));

        usernameLayout.setBoxStrokeColorStateList(boxStrokeColorStateList);
        usernameLayout.setDefaultHintTextColor(ColorStateList.valueOf(textColor));
        usernameLayout.setHintTextColor(ColorStateList.valueOf(primaryColor));

        cancelButton.setTextColor(primaryColor);

        saveButton.setBackgroundTintList(colorStateList);
        passwordResetButton.setBackgroundTintList(colorStateList);
        this.emailEditButton.setBackgroundTintList(colorStateList);
        this.accountDeletionButton.setBackgroundTintList(colorStateList);

        updateAppInfo();
    }

    /**
     * Copies the view model into the fields and works out which values are empty. In read-only
     * mode it then locks the non-empty fields and hides the empty ones; in editable mode it
     * unlocks any fields that were locked before. With an identity present, identityEmpty and
     * firstNameEmpty both come from the first name. usernameEmpty stays true unless the username
     * branch runs.
     */
    private void updateFormState() {

        boolean identityEmpty;
        boolean firstNameEmpty;
        boolean usernameEmpty = true;
        boolean emailEmpty;

        String identity = viewModel.getIdentity();

        if ( identity == null ) {
            identityEmpty = true;
            firstNameEmpty = true;
            // Without an identity, the email from the view model must be non-null here, since
            // isEmpty is called on it directly.
            emailEmpty = viewModel.getEmail().isEmpty();
            emailValue.setText(viewModel.getEmail());
            usernameLayout.getEditText().setText(viewModel.getUsername());
        } else {
            if ( this.viewModel.getEmail() != null && !this.viewModel.getEmail().contains("@")) {
                usernameLayout.getEditText().setText(viewModel.getUsername());
                usernameEmpty = viewModel.getUsername().isEmpty();
                emailEmpty = true;
            } else {
                emailValue.setText(viewModel.getEmail());
                emailEmpty = viewModel.getEmail().isEmpty();
            }
            identityEmpty = viewModel.getFirstName().isEmpty();
            firstNameEmpty = viewModel.getFirstName().isEmpty();
        }

        // These setText calls trigger the text watcher. They run on every call, which is how
        // cancel discards edits.
        firstNameLayout.getEditText().setText(viewModel.getFirstName());
        lastNameLayout.getEditText().setText(viewModel.getLastName());

        // Moves the caret to the end of the refilled text.
        firstNameLayout.getEditText().setSelection(firstNameLayout.getEditText().getText().length());
        lastNameLayout.getEditText().setSelection(lastNameLayout.getEditText().getText().length());

        if ( this.isReadOnly() ) {
            // When there is neither a name nor a username to show, the whole form is hidden.
            if ( identityEmpty && firstNameEmpty && usernameEmpty ) {
                this.rootView.findViewById(R.id.profile_user_info_form).setVisibility(View.GONE);
            } else {
                if ( !identityEmpty || !firstNameEmpty) {

                    // make the name fields non-editable
                    this.firstNameKeyListener = firstNameLayout.getEditText().getKeyListener();
                    // A null key listener makes the field ignore typing while its text stays
                    // visible. Clearing focus as soon as it is gained stops a caret or keyboard
                    // from appearing.
                    firstNameLayout.getEditText().setKeyListener(null);
                    firstNameLayout.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
                        if (hasFocus) {
                            view.clearFocus();
                        }
                    });

                    if ( firstNameEmpty ) {
                        lastNameLayout.getEditText().setText(" ");
                    }

                    this.lastNameKeyListener = lastNameLayout.getEditText().getKeyListener();
                    lastNameLayout.getEditText().setKeyListener(null);
                    lastNameLayout.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
                        if (hasFocus) {
                            view.clearFocus();
                        }
                    });

                } else {
                    // Reached only when there is no name to show, so both name fields are hidden.
                    firstNameLayout.setVisibility(View.GONE);
                    lastNameLayout.setVisibility(View.GONE);
                }
                if ( usernameEmpty ) {
                    usernameLayout.setVisibility(View.GONE);
                } else {
                    this.usernameKeyListener = usernameLayout.getEditText().getKeyListener();
                    usernameLayout.getEditText().setKeyListener(null);
                    usernameLayout.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
                        if (hasFocus) {
                            view.clearFocus();
                        }
                    });
                }
                // Nothing can be edited in read-only mode, so save and cancel are hidden.
                saveButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }

            // The email is still shown read-only when present, but its edit button is hidden.
            if ( emailEmpty ) {
                emailLayout.setVisibility(View.GONE);
            } else {
                if (identityEmpty && firstNameEmpty && usernameEmpty) {
                    // When the email is the only item left, the separator above it is hidden as
                    // well.
                    this.rootView.findViewById(R.id.sep_email).setVisibility(View.GONE);
                }
                emailEditButton.setVisibility(View.GONE);
            }

        } else {
            // restore the saved key listeners to make the fields editable again
            if ( this.firstNameKeyListener != null ) {
                // The saved listeners are not cleared after use, so later calls in editable mode
                // restore the same listener again with no effect. Removing the focus listener
                // undoes the focus blocking.
                firstNameLayout.getEditText().setKeyListener(this.firstNameKeyListener);
                firstNameLayout.getEditText().setOnFocusChangeListener(null);
            }
            if ( this.lastNameKeyListener != null ) {
                lastNameLayout.getEditText().setKeyListener(this.lastNameKeyListener);
                lastNameLayout.getEditText().setOnFocusChangeListener(null);
            }
            if ( this.usernameKeyListener != null ) {
                usernameLayout.getEditText().setKeyListener(this.usernameKeyListener);
                usernameLayout.getEditText().setOnFocusChangeListener(null);
            }
        }
    }
    /**
     * Runs two dialogs in sequence. The token from authentication is handed to the email dialog,
     * and only a successful change shows the confirmation alert with the new address.
     */
    private void editEmail() {
        if ( ConnectivityService.isConnected()) {
            AuthenticationDialog dialog = new AuthenticationDialog();
            dialog.setListener(token -> {
                        EditEmailDialog dialog2 = new EditEmailDialog();
                        dialog2.setToken( token );
                        dialog2.setListener(newEmail -> {
                                GtAlertDialogs.alertChangeEmailSuccess(getChildFragmentManager(), newEmail);
                                }
                        );
                        dialog2.show(getParentFragmentManager(), "EDIT MAIL");
                    }
            );
            dialog.show(getParentFragmentManager(), "AUTHENTICATION");
        } else {
            Toast.makeText(getActivity(),
                    StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The reset is requested for the user manager's email. The callbacks may arrive off the main
     * thread, so the UI work is posted to the main looper, and dropped when the fragment has left
     * its activity by then. The working view stays visible until one of the callbacks hides it.
     */
    private void resetPassword() {
        // Both callbacks post to the main looper and check isAdded, so a response that arrives
        // after the fragment has left its activity does nothing.
        APICallback callback = new APICallback() {
            @Override
            public void onError(APIError error) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if ( UserProfileFragment.this.isAdded() ) {
                        UserProfileFragment.this.showError(error);
                    }
                });
            }

            @Override
            public void onSuccess(APIResponse response) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if ( UserProfileFragment.this.isAdded() ) {
                        UserProfileFragment.this.showResetPasswordDialog(response.getResponse());
                    }
                });
            }
        };

        // The login sent is the email from UsersManager, while the confirmation dialog shows the
        // view model's email, which may be a watermark instead.
        String login = UsersManager.getInstance().getEmail();
        ConfigManager.getInstance().getConfigApp();

        // The working view is shown before the request. It is hidden only by showError or
        // showResetPasswordDialog.
        this.workingView.setVisibility(View.VISIBLE);

        ApiHelpers.resetPassword( login, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event ) {
        this.readOnly = UsersManager.getInstance().isSSOSession() || ConfigManager.getInstance().getConfigApp().usersReadOnly;
        setupUI();
        setData(this.viewModel);
    }

    private void confirmAccountDeletion() {
        // deleteAccount runs only from the confirm action of this alert.
        GtAlertDialogs.alertAccountDeletion(getActivity(), (dialog, which) -> deleteAccount());
    }

    private void showError(APIError error) {
        workingView.setVisibility(View.GONE);
        // Also hides the working view shown by resetPassword before showing the error text.
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * A failed deletion request falls back to the configured deletion info, either a web page or
     * an email alert. Both outcomes are posted to the main thread; the fallback is dropped when the
     * fragment has left its activity by then.
     */
    private void deleteAccount() {
        ApiHelpers.accountDeletion(new APICallback() {
            @Override
            public void onError(APIError error) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if ( UserProfileFragment.this.isAdded() ) {
                        UserProfileFragment.this.showAccountDeletionInfo();
                    }
                });
            }

            @Override
            public void onSuccess(APIResponse response) {
                // Unlike the error path, this posted action does not check isAdded.
                new Handler(Looper.getMainLooper()).post(() -> UserProfileFragment.this.onAccountDeletionDone(response.getResponse()));
            }
        });
    }

    /**
     * The kind of response decides whether the extra info line is shown. For a distribution
     * response, more than one service counts as multiple; for example, services = 2 adds the line
     * and services = 1 or null does not. For the GraphQL reset response, UsersManager decides. Any
     * other response leaves the flag false.
     */
    private void showResetPasswordDialog( Object response ) {

        boolean multipleDC = false;

        this.workingView.setVisibility(View.GONE);

        if ( response instanceof APIForgotPasswordDistribResponse) {
            APIForgotPasswordDistribResponse responseDistrib = (APIForgotPasswordDistribResponse)response;
            multipleDC = ( responseDistrib.services != null && responseDistrib.services > 1 );
        } else if ( response instanceof RequestResetPasswordMutation.RequestResetPassword ) {
            multipleDC = UsersManager.getInstance().hasMultipleDC();
        }

        GtAlertDialog dialog = new GtAlertDialog();
        // Strings starting with "@" are passed to the dialog as translation keys. The message is
        // translated here and formatted with the email.
        dialog.setTitle("@GT_RESET_PASSWORD_EMAIL_SENT_TITLE")
                .setMessage(String.format(LocalizationManager.getInstance().translateString("GT_RESET_PASSWORD_EMAIL_SENT_MSG_MOBILE"), this.viewModel.getEmail()))
                .setPositiveButton("@GT_OK", (dialog1, which) -> dialog1.dismiss())
                .setPositiveButtonStyle(2);

        if ( multipleDC ) {
            dialog.setInfo("@GT_ALERT_EMAIL_ALREADY_USED");
        }

        dialog.show(getParentFragmentManager(), "RESET PASSWORD");
    }

    private void onAccountDeletionDone( Object object ) {
        GtAlertMessage.showAccountDeletionDone(rootView);
    }

    /**
     * A hidden field never counts as empty, so it cannot block the save button.
     */
    private boolean isFieldEmpty( TextInputLayout field ) {
        return field.getVisibility() == View.VISIBLE  && field.getEditText().getText().toString().isEmpty();
    }

    /**
     * A hidden field never counts as changed. For a visible field, a null old value always counts
     * as a change, because no string equals null.
     */
    private boolean isFieldChanged( TextInputLayout field, String oldValue ) {
        return field.getVisibility() == View.VISIBLE && !field.getEditText().getText().toString().equals(oldValue);
    }

    /**
     * A valid web URL opens in a web view, and a valid email address is shown in an error alert.
     * Any other value shows nothing.
     */
    private void showAccountDeletionInfo() {

        String accountDeletionInfo = ConfigManager.getInstance().getConfigApp().getAccountDeletion();

        if ( ApplicationUtils.isWebURLValid(accountDeletionInfo) ) {
            WebViewActivity.startActivity( getActivity(), accountDeletionInfo, "GT_ACCOUNT_DELETION_TITLE" );
        } else if ( ApplicationUtils.isEmailValid( accountDeletionInfo ) ){
            GtAlertDialogs.alertAccountDeletionError( getChildFragmentManager(), accountDeletionInfo );
        }

    }

}
