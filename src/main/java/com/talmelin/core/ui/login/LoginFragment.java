/*
 * Builds the login screen and forwards every user action to the hosting activity through
 * OnLoginFragmentInteractionListener. onCreateView loads the app config, inflates the binding and
 * wires listeners. setupLoginForm then decides whether the credential form is shown and fills up
 * to two buttons for SSO providers that are neither GT nor SAML. The whole view is localized last.
 * The fragment is registered on the event bus from onAttach to onDetach, and its event handlers
 * touch views only while the binding exists, between onCreateView and onDestroyView.
 */
package com.talmelin.core.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.config.v4.app.ConfigAppLogin;
import com.talmelin.core.databinding.LoginFragmentBinding;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.FontManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.sso.ISSOManager;
import com.talmelin.core.sso.SSOManagers;
import com.talmelin.core.ui.LoginFooterFragment;
import com.talmelin.core.utils.AccessibilityUtils;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Create a fragment containing the Login Form
 */
public class LoginFragment extends Fragment {
    /**
     * Host activity, set in onAttach and cleared in onDetach, so every click handler checks it for
     * null before forwarding.
     */
    private OnLoginFragmentInteractionListener listener;
    /**
     * Read from the arguments in onCreate and used by setupLoginForm to prefill the login field;
     * null means no prefill.
     */
    private String username;

    /**
     * Provider passed with sign-in and with the keyboard Done action. It stays null unless
     * setupLoginForm finds a SAML provider while no "gt" provider is registered.
     */
    ISSOManager ssoManager;

    /**
     * Non-null exactly while a progress dialog is up. This lets showProgress avoid stacking
     * dialogs and lets setProgressMessage ignore calls when none is shown.
     */
    private ProgressDialog progressDialog;

    /**
     * Assigned in onCreateView, so hasForgotPassword, hasRegisterUser and updateRegisterLink may
     * only run after the view has been created.
     */
    private ConfigApp config;

    /**
     * Null before onCreateView and after onDestroyView; the event handlers and showProgress test
     * it before touching views.
     */
    private LoginFragmentBinding binding;

    /**
     * Must run after the binding is inflated. The keyboard Done action and the sign-in button both
     * forward the same ssoManager field, so both paths log in the same way.
     */
    private void bindListeners() {

        if (getPasswordView() != null) {
            getPasswordView().setOnEditorActionListener((v, actionId, event) -> {
                // Returning true consumes Done; any other action returns false and keeps the
                // default editor behavior.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        listener.onLogInClick(ssoManager);
                    }
                    return true;
                }
                return false;
            });
            getPasswordView().setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // Posting defers the keyboard request until the focus change has been applied
                    // to the view.
                    getPasswordView().post(() -> {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(getPasswordView(), InputMethodManager.SHOW_IMPLICIT);
                    });
                }
            });
        }

        // The watchers react only to text changes, so an untouched field shows no error. The
        // prefill in setupLoginForm, which runs after this, also triggers them.
        binding.tilEmail.getEditText().addTextChangedListener(new RequiredFieldWatcher(binding.tilEmail));
        binding.tilPassword.getEditText().addTextChangedListener(new RequiredFieldWatcher(binding.tilPassword));

        binding.btSignIn.setOnClickListener(view ->{
            if (listener != null) {
                listener.onLogInClick(ssoManager);
            }
        });

        if (binding.btForgotPassword != null) {
            binding.btForgotPassword.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onForgotPasswordClick();
                }
            });
        }

        if (binding.btRegister != null) {
            binding.btRegister.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onRegisterClick();
                }
            });
        }
    }

    /**
     * Joins the two localized parts with one space and colors only the second part, from the
     * question's length + 1 to the end. Example: "No account?" (11 chars) + " " + "Sign up" gives
     * 19 chars, colored from 12 to 19, leaving the question and the space in the default color.
     */
    private void updateRegisterLink() {
        LocalizationManager localization = LocalizationManager.getInstance();
        String registerQuestion = localization.getString("@GT_AUTH_REGISTER_LINK_PART1");
        String registerLinkText = registerQuestion + " " +  localization.getString("@GT_AUTH_REGISTER_LINK_PART2");
        SpannableString str = new SpannableString(registerLinkText);
        str.setSpan(new ForegroundColorSpan(config.getPrimaryColor()), registerQuestion.length() + 1, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        binding.btRegister.setText(str);
    }

    /**
     * Keeps the same order as setupLoginForm's SSO buttons, so each label lands on the button that
     * owns that provider. Like that loop, it skips GT and SAML providers.
     */
    private void updateSsoLabels() {
        // Counts only eligible providers, so a third or later one leaves tv null and gets no
        // label.
        int index = 0;
        for (ISSOManager ssoManager : SSOManagers.getSSOList().values()) {
            if (ssoManager.isGt() || ssoManager.isSaml()) {
                continue;
            }
            TextView tv = null;
            switch (index) {
                case 0:
                    tv = binding.sso1;
                    break;
                case 1:
                    tv = binding.sso2;
                    break;
            }
            if (tv != null) {
                // The translated pattern receives the provider label as its only format argument.
                tv.setText(String.format(LocalizationManager.getInstance().translateString("GT_LOGIN_WITH"), ssoManager.getLabel()));
            }
            index++;
        }
    }

    /**
     * Puts the username in the arguments bundle so it survives fragment recreation; onCreate reads
     * it back.
     */
    public static LoginFragment newInstance(String username) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reads through the TextInputLayout's EditText; only valid while the binding exists.
     */
    public String getEmail() {
        return binding.tilEmail.getEditText().getText().toString();
    }

    public TextView getEmailView() {
        return binding.email;
    }
    public String getPassword() {
        return binding.tilPassword.getEditText().getText().toString();
    }

    public EditText getPasswordView() {
        return binding.password;
    }

    public TextInputLayout getTilEmail() {
        return binding.tilEmail;
    }

    public TextInputLayout getTilPassword() {
        return binding.tilPassword;
    }

    /**
     * Needs config, so only callable after onCreateView.
     */
    public boolean hasForgotPassword() {
        return config.screens.passwordRecovery.enabled;
    }

    public boolean hasRegisterUser() {
        return config.screens.register.enabled;
    }

    public void hideTitle() {
        binding.headingTitle.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration is checked first so that attaching again does not register twice. It
        // happens before the listener check below, so a failing host is still registered.
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }
        // The host must implement the listener interface; any other context fails immediately.
        if (context instanceof OnLoginFragmentInteractionListener) {
            listener = (OnLoginFragmentInteractionListener)context;
        } else {
            throw new RuntimeException(context + " must implement OnValuesFragmentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, username stays null and no prefill happens.
        if (getArguments() != null) {
            username = getArguments().getString("username");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: config must be loaded before setupLoginForm and loadLogo read it.
        // localizeView runs last, after setupLoginForm has set the tags on the views.
        config = ConfigManager.getInstance().getConfigApp();

        binding = LoginFragmentBinding.inflate(inflater, container, false);
        FrameLayout layout = binding.getRoot();

        bindListeners();

        setupLoginForm();
        loadLogo();
        LocalizationManager.getInstance().localizeView(layout);

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the event handlers and showProgress detect a destroyed view.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach; the listener is dropped at the same time.
        EventsManager.getEventBus().unregister(this);
        listener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event) {
        if (binding == null) {
            return;
        }
        // Recomputes form visibility from the SSO list alone: it is true when no SSO is configured
        // or a "gt" provider exists.
        boolean showLoginForm = !SSOManagers.hasSSO() || SSOManagers.getSSOByName("gt") != null;
        updateRegisterVisibility(showLoginForm);
        updateForgotPasswordVisibility(showLoginForm);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update the language in case it has changed
        LoginFooterFragment loginFooterFragment = (LoginFooterFragment)getChildFragmentManager().findFragmentById(R.id.bottomBar);
        loginFooterFragment.updateLanguage();
    }

    public void setProgressMessage(String message) {
        // No-op unless showProgress(true) has created a dialog.
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    /**
     * Showing is idempotent, so a second show(true) keeps the existing dialog. The dialog cannot
     * be cancelled, so only show(false) closes it. Without a context no dialog is created, but the
     * form is still hidden.
     */
    public void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null && getContext() != null) {
                progressDialog = new ProgressDialog(
                        new ContextThemeWrapper(getContext(), R.style.ProgressDialogCustom));
                progressDialog.setTitle("");
                progressDialog.setMessage(StringUtils.getString("GT_AUTH_BUTTON_CONNECT_LABEL"));
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }
        }
        else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        if (binding != null) {
            // INVISIBLE rather than GONE keeps the form's space in the layout while it is hidden.
            binding.mainForm.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Shows the form when there is no SSO or a "gt" provider exists. Otherwise it is shown only if
     * a SAML provider exists, which becomes ssoManager. Example: {saml, google} without gt shows
     * the form and gives google sso1. With {google} alone, the form and sign-in button are hidden,
     * sso1 is visible and the separator is hidden.
     */
    private void setupLoginForm() {
        ConfigAppLogin cfgLogin = config.screens.login;
        int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        int mediumEmphasisColor = ContextCompat.getColor(getActivity(), R.color.MediumEmphasis);

        Typeface fontTitle = FontManager.getInstance().getTypeFace(getContext(), config.theme.getTheme().fontNormal.getValue());

        boolean showLoginForm = true;
        if (SSOManagers.hasSSO()) {
            if (SSOManagers.getSSOByName("gt") == null) {
                showLoginForm = false;
                // Without the GT login, the form is only shown for a SAML provider
                for (ISSOManager ssoManager : SSOManagers.getSSOList().values()) {
                    if (ssoManager.isSaml()) {
                        showLoginForm = true;
                        this.ssoManager = ssoManager;
                        break;
                    }
                }
            }
        }

        if (showLoginForm) {
            // If login_type names neither type, inputType stays 0, the label key stays empty and
            // no start icon is set.
            boolean hasUsernameLogin = cfgLogin.login_type.contains("username");
            boolean hasEmailLogin = cfgLogin.login_type.contains("email");

            int userIconResId = 0;
            String labelString = "";
            int inputType = 0;
            if (hasUsernameLogin && hasEmailLogin) {
                inputType = InputType.TYPE_CLASS_TEXT;
                labelString = "GT_AUTH_EMAIL_OR_USERNAME_HINT";
                userIconResId = R.drawable.login_user;
            } else if (hasUsernameLogin) {
                inputType = InputType.TYPE_CLASS_TEXT;
                labelString = "GT_AUTH_USERNAME_HINT";
                userIconResId = R.drawable.login_user;
            } else if (hasEmailLogin) {
                // Text class with the email address variation.
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                labelString = "GT_AUTH_EMAIL_HINT";
                userIconResId = R.drawable.login_email;
            }

            // The hint and content description are stored as keys in tags rather than as text;
            // localizeView runs after this method.
            binding.tilEmail.setTag("@{'hint':'" + labelString + "'}");
            getEmailView().setTag("@{'contentDesc':'" + labelString + "'}");
            getEmailView().setInputType(inputType);
            if (userIconResId != 0) {
                binding.tilEmail.setStartIconDrawable(userIconResId);
                binding.tilEmail.setStartIconTintList(ColorStateList.valueOf(primaryColor));
            }
            binding.tilEmail.setBoxStrokeColorStateList(ColorUtils.getMyColorStateList(getActivity(), primaryColor, mediumEmphasisColor));
            binding.tilEmail.setDefaultHintTextColor(ColorStateList.valueOf(mediumEmphasisColor));
            binding.tilEmail.setHintTextColor(ColorStateList.valueOf(primaryColor));
            if (username != null) {
                getEmailView().setText(username);
            }

            binding.tilPassword.setStartIconTintList(ColorStateList.valueOf(primaryColor));
            binding.tilPassword.setEndIconTintList(ColorStateList.valueOf(primaryColor));
            binding.tilPassword.setBoxStrokeColorStateList(ColorUtils.getMyColorStateList(getActivity(), primaryColor, mediumEmphasisColor));
            binding.tilPassword.setDefaultHintTextColor(ColorStateList.valueOf(mediumEmphasisColor));
            binding.tilPassword.setHintTextColor(ColorStateList.valueOf(primaryColor));
        }
        else {
            binding.loginFormLayout.setVisibility(View.GONE);
        }

        // Both buttons start hidden; only the first two eligible providers reveal one.
        binding.sso1.setVisibility(View.GONE);
        binding.sso2.setVisibility(View.GONE);
        binding.sso1.setBackgroundTintList(ColorUtils.getColorStateList(getActivity(), primaryColor));
        binding.sso2.setBackgroundTintList(ColorUtils.getColorStateList(getActivity(), primaryColor));

        int index = 0;
        for (ISSOManager ssoManager : SSOManagers.getSSOList().values()) {
            if (ssoManager.isGt() || ssoManager.isSaml()) {
                continue;
            }
            Button bt = null;
            switch (index) {
                case 0:
                    bt = binding.sso1;
                    break;
                case 1:
                    bt = binding.sso2;
                    break;
            }
            if (bt != null) {
                bt.setText(String.format(LocalizationManager.getInstance().translateString("GT_LOGIN_WITH"), ssoManager.getLabel()));
                bt.setVisibility(View.VISIBLE);
                // The click handler reads the provider back from the clicked view's tag.
                bt.setTag(ssoManager);
                bt.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onLogInClick((ISSOManager)v.getTag());
                    }
                });
            }
            index++;
        }
        // index counts every eligible provider, even beyond two. With none the whole SSO group is
        // hidden. Otherwise the separator shows only when the credential form is also visible.
        if (index == 0) {
            binding.ssoGroup.setVisibility(View.GONE);
        }
        else {
            binding.sepSso.setVisibility(showLoginForm ? View.VISIBLE: View.GONE);
        }

        updateRegisterVisibility(showLoginForm);
        updateForgotPasswordVisibility(showLoginForm);

        // A blank resolved text hides the heading; otherwise the tag stores the config key, not
        // the resolved text.
        String headingTitle = LocalizationManager.getInstance().getString(cfgLogin.headerTitle.getValue());
        String headingSubTitle = LocalizationManager.getInstance().getString(cfgLogin.headerSubtitle.getValue());

        if (StringUtils.isBlank(headingTitle)) {
            binding.headingTitle.setVisibility(View.GONE);
        }
        else {
            ViewUtils.setTextTypeFace(fontTitle, binding.headingTitle);
            binding.headingTitle.setTag(cfgLogin.headerTitle.getValue());
        }

        if (StringUtils.isBlank(headingSubTitle)) {
            binding.headingSubtitle.setVisibility(View.GONE);
        }
        else {
            ViewUtils.setTextTypeFace(fontTitle, binding.headingSubtitle);
            binding.headingSubtitle.setTag(cfgLogin.headerSubtitle.getValue());
        }

        if (showLoginForm) {
            binding.btSignIn.setBackgroundTintList(ColorUtils.getColorStateList(getActivity(), primaryColor));
        }
        else {
            binding.btSignIn.setVisibility(View.GONE);
        }

        binding.btForgotPassword.setTextColor(primaryColor);

        // look for a default login/password
        if (cfgLogin.default_login != null) {
            // Applied last, so a configured default login replaces the username from newInstance.
            // Both defaults are set even when the form is hidden.
            getEmailView().setText(cfgLogin.default_login);
        }
        if (cfgLogin.default_password != null) {
            getPasswordView().setText(cfgLogin.default_password);
        }
    }

    private void loadLogo() {
        ImageUtils.asyncLoadImageIntoImageView(getActivity(), config.screens.login.templates.generic.logo.getValue(), binding.logoImage, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        if (binding == null) {
            return;
        }
        LocalizationManager.getInstance().localizeView(binding.getRoot());
        updateRegisterLink();
        updateSsoLabels();
    }

    private void updateRegisterVisibility(boolean showLoginForm) {
        // The link text is built only when the button becomes visible.
        if (hasRegisterUser() && showLoginForm) {
            updateRegisterLink();
            binding.btRegister.setVisibility(View.VISIBLE);
        }
        else {
            binding.btRegister.setVisibility(View.GONE);
        }
    }

    private void updateForgotPasswordVisibility(boolean showLoginForm) {
        if (hasForgotPassword() && showLoginForm) {
            binding.btForgotPassword.setVisibility(View.VISIBLE);

            if (getActivity() != null) {
                // The password toggle icon is dropped when accessibility is enabled. The end icon
                // mode is set only on this branch, so otherwise the layout's own setting stays.
                binding.tilPassword.setEndIconMode(AccessibilityUtils.isAccessibilityEnabled(getActivity()) ? TextInputLayout.END_ICON_NONE : TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            }
        }
        else {
            binding.btForgotPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the whole current text on each change: empty sets the localized required message,
     * non-empty clears the error.
     */
    static class RequiredFieldWatcher implements TextWatcher {
        private final TextInputLayout inputLayout;
        public RequiredFieldWatcher(TextInputLayout inputLayout) {
            this.inputLayout = inputLayout;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String str = s.toString();

            if (str.isEmpty()) {
                inputLayout.setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
            }
            else {
                inputLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * onLogInClick receives the ssoManager field for the form (null or a SAML provider) or the
     * provider tagged on an SSO button.
     */
    public interface OnLoginFragmentInteractionListener {
        int getLogoDrawableId();
        void onLogInClick(ISSOManager ssoManager);
        void onForgotPasswordClick();
        void onRegisterClick();
    }
}
