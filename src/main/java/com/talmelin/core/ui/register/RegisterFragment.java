/*
 * Builds the account sign-up screen: a fragment inflates the registration layout, looks up its
 * fields and consent rows, colours them from the app configuration, and exposes the typed values,
 * field views and checkboxes so the hosting activity can validate and submit. The host must
 * implement the nested listener interface, because attaching throws otherwise, and the sign-up
 * button forwards its clicks to that listener. bindViews must run before applyColors, since
 * applyColors reads the views and URLs that bindViews stores. Both rerun when a
 * configuration-change event arrives on the main thread. Email and password report errors live
 * through a text watcher, and each consent row is shown only when its terms or privacy URL is
 * configured.
 */
package com.talmelin.core.ui.register;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.config.v4.app.ConfigAppRegister;
import com.talmelin.core.config.v4.app.ConfigAppTermsAndConditions;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.PrivacyPolicyManager;
import com.talmelin.core.managers.TermsAndConditionsManager;
import com.talmelin.core.utils.AccessibilityUtils;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.EmailUtils;
import com.talmelin.core.utils.PasswordUtils;
import com.talmelin.core.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterFragment extends Fragment {
    /**
     * Configuration snapshot taken in onCreateView. bindViews, applyColors and the terms link
     * colour read from it, while several other colour lookups ask ConfigManager afresh each time.
     */
    private ConfigApp configApp;
    private TextView headerTitle;
    private TextView headerSubtitle;
    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private TextView termsWarning;
    private CheckBox termsCheckBox;
    private TextView termsText;
    private TextView privacyWarning;
    private CheckBox privacyCheckBox;
    private TextView privacyText;
    private TextView cancelView;

    /**
     * Filled by bindViews. A blank value hides the matching consent row in applyColors, and the
     * terms URL falls back to an empty string when the configuration has no terms object.
     */
    private String termsUrl;
    private String privacyUrl;
    private View mainForm;
    private View progressView;
    /**
     * Host callback, set in onAttach and cleared in onDetach. It must already be set when
     * bindViews runs, or the sign-up button gets no click handler.
     */
    private OnRegisterFragmentInteractionListener listener;
    private Button signUpButton;

    /**
     * Inflated layout. Every findViewById and localizeView call in this fragment searches from it,
     * so it must be set before bindViews or either event handler runs.
     */
    private View rootView;

    public RegisterFragment() {}

    /**
     * Joins the acceptance sentence and the link label with a space and makes only the tail
     * clickable: the span runs from the end of the first part to the end of the whole string. With
     * parts of 8 and 14 characters, txt has 23 characters and the span covers indices 8 to 22,
     * which includes the joining space. Tapping it opens the privacy policy, and the checkbox gets
     * the full sentence as its accessibility description.
     */
    private void setupPrivacyText() {
        String privacyText1 = StringUtils.getString("GT_AUTH_REGISTER_PRIVACY_POLICY_ACCEPT");
        String privacyText2 = StringUtils.getString("GT_AUTH_REGISTER_PRIVACY_POLICY_TERMS");
        String txt = privacyText1 + " " + privacyText2;
        SpannableString str = new SpannableString(txt);
        str.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                PrivacyPolicyManager.displayPrivacyPolicy(getActivity());
            }

            // Replaces the default link look with the primary colour from the current
            // configuration and no underline.
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ConfigManager.getInstance().getConfigApp().getPrimaryColor());
                ds.setUnderlineText(false);
            }
        }, privacyText1.length(), txt.length(), 0x21); // 0x21 == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        privacyText.setText(str);
        // A TextView delivers taps to a ClickableSpan only with LinkMovementMethod set; without it
        // the link text does nothing.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        getCbAcceptPrivacy().setContentDescription(txt);
    }

    /**
     * Built like the privacy text but from the terms strings. Its link colour comes from the
     * stored configApp rather than a fresh ConfigManager lookup, and a tap opens the terms and
     * conditions.
     */
    private void setupTermsText() {
        String termsText1 = StringUtils.getString("GT_AUTH_REGISTER_CGU_ACCEPT");
        String termsText2 = StringUtils.getString("GT_TERMS_AND_CONDITIONS");
        String txt = termsText1 + " " + termsText2;
        SpannableString str = new SpannableString(txt);
        str.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                TermsAndConditionsManager.displayTermsAndConditions(getActivity());
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(configApp.getPrimaryColor());
                ds.setUnderlineText(false);
            }
        }, termsText1.length(), txt.length(), 0x21); // 0x21 == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        termsText.setText(str);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        getCbAcceptTC().setContentDescription(txt);
    }

    /**
     * Factory for new instances. The arguments bundle is empty, so the fragment takes no
     * parameters.
     */
    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * true tints the privacy checkbox with the gt_red resource and shows the warning text. false
     * restores the configured primary colour and sets the warning to GONE, so it takes no space in
     * the layout.
     */
    public void displayPrivacyRulesWarning(boolean display) {
        if (display) {
            privacyCheckBox.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.gt_red)));
            privacyWarning.setVisibility(View.VISIBLE);
        } else {
            privacyCheckBox.setButtonTintList(ColorStateList.valueOf(ConfigManager.getInstance().getConfigApp().getPrimaryColor()));
            privacyWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Terms counterpart of displayPrivacyRulesWarning, with the same colour and visibility rules.
     */
    public void displayTermsAndConditionsWarning(boolean display) {
        if (display) {
            termsCheckBox.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.gt_red)));
            termsWarning.setVisibility(View.VISIBLE);
        } else {
            termsCheckBox.setButtonTintList(ColorStateList.valueOf(ConfigManager.getInstance().getConfigApp().getPrimaryColor()));
            termsWarning.setVisibility(View.GONE);
        }
    }

    public CheckBox getCbAcceptPrivacy() {
        return privacyCheckBox;
    }

    public CheckBox getCbAcceptTC() {
        return termsCheckBox;
    }

    /**
     * The value getters return each field's current text, which is an empty string for an
     * untouched field. The view getters let the host set errors on the layouts directly.
     */
    public String getEmail() {
        return this.emailLayout.getEditText().getText().toString();
    }

    public TextInputLayout getEmailView() {
        return emailLayout;
    }

    public String getFirstName() {
        return this.firstNameLayout.getEditText().getText().toString();
    }

    public TextInputLayout getFirstNameView() {
        return firstNameLayout;
    }

    public String getLastName() {
        return this.lastNameLayout.getEditText().getText().toString();
    }

    public TextInputLayout getLastNameView() {
        return lastNameLayout;
    }

    public String getPassword() {
        return this.passwordLayout.getEditText().getText().toString();
    }

    public TextInputLayout getPasswordView() {
        return passwordLayout;
    }

    /**
     * Returns the configured privacy policy URL. A blank value hides the privacy consent row.
     */
    public String getPrivacyPolicyUrl() {
        return this.privacyUrl;
    }

    public String getTermsAndConditionsUrl() {
        return this.termsUrl;
    }

    /**
     * applyColors may also hide the title when the configured title token is empty. No code here
     * sets it visible again, so a later applyColors run after a configuration change keeps it
     * hidden.
     */
    public void hideTitle() {
        headerTitle.setVisibility(View.GONE);
    }

    /**
     * Live validator for one text field. On each change it sets at most one error on the layout,
     * checking in order for empty, then email format, then the password rule, and it clears the
     * error when every enabled check passes.
     */
    static class FieldValidationWatcher implements TextWatcher
    {
        private final boolean validateEmail;
        private final boolean validatePassword;
        private final TextInputLayout layout;

        public FieldValidationWatcher(TextInputLayout editText, boolean validateEmail, boolean validatePassword) {
            this.validateEmail = validateEmail;
            this.validatePassword = validatePassword;
            this.layout= editText;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        /**
         * Runs on every keystroke. With validateEmail true, typing "a" gives the invalid-email
         * message; deleting it gives the required-field message instead, because that check comes
         * first; a valid address clears the error.
         */
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (charSequence.toString().isEmpty()) {
                layout.setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
            } else if (validateEmail && !EmailUtils.isValidEmail(charSequence.toString())) {
                layout.setError(LocalizationManager.getInstance().translateString("GT_USER_PROFILE_NEW_EMAIL_INVALID_MSG"));
            } else if (validatePassword && PasswordUtils.isInvalidPassword(charSequence.toString())) {
                layout.setError(LocalizationManager.getInstance().translateString("GT_PASSWORD_PATTERN"));
            } else {
                layout.setError(null);
            }
        }
        public void afterTextChanged(Editable editable) {}
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered guard avoids registering twice. Registration lets the fragment receive
        // configuration and language events, and onDetach undoes it.
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }
        // Attaching throws unless the host implements the listener, so the fragment cannot run
        // without one.
        if (context instanceof RegisterFragment.OnRegisterFragmentInteractionListener) {
            listener = (RegisterFragment.OnRegisterFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnValuesFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // configApp is read before bindViews and applyColors because both dereference it at once.
       this.configApp = ConfigManager.getInstance().getConfigApp();
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.register_fragment, container, false);
        bindViews();
        applyColors();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach. Clearing listener drops the fragment's
        // reference to the detached host.
        EventsManager.getEventBus().unregister(this);
        listener = null;
    }

    /**
     * Reruns view lookup and styling on the main thread. configApp is not reloaded here, so the
     * values come from the snapshot taken in onCreateView except where ConfigManager is queried
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent evt) {
        bindViews();
        applyColors();
    }

    public void showProgress(boolean show) {
        // progressView is looked up in bindViews, so this must not be called before onCreateView.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Callbacks the host activity provides. onRegisterClick is wired to the sign-up button, while
     * the cancel text goes through the activity's back handling.
     */
    public interface OnRegisterFragmentInteractionListener {
        void onCancelClick();
        void onRegisterClick();
    }

    /**
     * Reads the consent URLs from the stored configuration, looks up every view under rootView and
     * attaches listeners. applyColors depends on all the fields it sets.
     */
    private void bindViews() {
        ConfigAppTermsAndConditions termsAndConditions = configApp.getTermsAndConditions();
        termsUrl = termsAndConditions != null ? termsAndConditions.url : "";
        privacyUrl = configApp.getPrivacyPolicy();
        progressView = rootView.findViewById(R.id.action_progress);
        headerTitle = rootView.findViewById(R.id.heading_title);
        headerSubtitle = rootView.findViewById(R.id.heading_subtitle);
        firstNameLayout = rootView.findViewById(R.id.til_firstname);
        lastNameLayout = rootView.findViewById(R.id.til_lastname);
        emailLayout = rootView.findViewById(R.id.til_email);
        passwordLayout = rootView.findViewById(R.id.til_password);
        termsCheckBox = rootView.findViewById(R.id.cb_accept_tc);
        termsText = rootView.findViewById(R.id.terms_and_conditions);
        privacyCheckBox = rootView.findViewById(R.id.cb_accept_privacy);
        privacyText = rootView.findViewById(R.id.privacy_rules);
        termsWarning = rootView.findViewById(R.id.tc_warning);
        privacyWarning = rootView.findViewById(R.id.policy_warning);
        cancelView = rootView.findViewById(R.id.cancel);

        // Checking a box clears its warning. Unchecking does not bring the warning back; the host
        // shows it through the display methods.
        termsCheckBox.setOnClickListener(view -> {
            if (termsCheckBox.isChecked()) {
                displayTermsAndConditionsWarning(false);
            }
        });

        privacyCheckBox.setOnClickListener(view -> {
            if (privacyCheckBox.isChecked()) {
                displayPrivacyRulesWarning(false);
            }
        });

        signUpButton = rootView.findViewById(R.id.bt_sign_up);
        // The click is wired only when the layout contains the button and a host listener is
        // already set.
        if (null != signUpButton) {
            if (null != listener) {
                signUpButton.setOnClickListener(view -> {
                    listener.onRegisterClick();
                });
            }
        }
        // Only the email and password fields get live validation here. The flags pick which extra
        // check each watcher applies after the empty check.
        emailLayout.getEditText().addTextChangedListener(new FieldValidationWatcher(emailLayout, true, false));
        passwordLayout.getEditText().addTextChangedListener(new FieldValidationWatcher(passwordLayout, false, true));

        // On focus, the keyboard request is posted so that it runs after the current focus change
        // has finished. It is skipped if the fragment has lost its activity by then. The two name
        // fields below repeat the same pattern.
        passwordLayout.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                passwordLayout.getEditText().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() !=  null) {
                            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .showSoftInput(passwordLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);

                        }
                    }
                });
            }
        });
        firstNameLayout.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                firstNameLayout.getEditText().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() !=  null) {
                            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .showSoftInput(firstNameLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);

                        }
                    }
                });
            }
        });
        lastNameLayout.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                lastNameLayout.getEditText().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() !=  null) {
                            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .showSoftInput(lastNameLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);

                        }
                    }
                });
            }
        });
        // Cancel triggers the activity's back handling instead of a listener callback.
        cancelView.setOnClickListener(view -> getActivity().onBackPressed());
        mainForm = rootView.findViewById(R.id.main_form);
    }

    /**
     * Styles every field with the configured primary colour for focus outlines and floating hints,
     * and with the MediumEmphasis resource for idle outlines and hints. It then decides
     * consent-row visibility and the header text before localizing the whole view tree.
     */
    private void applyColors() {
        ConfigAppRegister configRegister = this.configApp.screens.register;
        int mainColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        int mediumEmphasisColor = ContextCompat.getColor(getActivity(), R.color.MediumEmphasis);

        firstNameLayout.setBoxStrokeColorStateList(ColorUtils.getMyColorStateList(getActivity(), mainColor, mediumEmphasisColor));
        firstNameLayout.setDefaultHintTextColor(ColorStateList.valueOf(mediumEmphasisColor));
        firstNameLayout.setHintTextColor(ColorStateList.valueOf(mainColor));

        lastNameLayout.setBoxStrokeColorStateList(ColorUtils.getMyColorStateList(getActivity(), mainColor, mediumEmphasisColor));
        lastNameLayout.setDefaultHintTextColor(ColorStateList.valueOf(mediumEmphasisColor));
        lastNameLayout.setHintTextColor(ColorStateList.valueOf(mainColor));

        emailLayout.setStartIconTintList(ColorStateList.valueOf(mainColor));
        emailLayout.setBoxStrokeColorStateList(ColorUtils.getMyColorStateList(getActivity(), mainColor, mediumEmphasisColor));
        emailLayout.setDefaultHintTextColor(ColorStateList.valueOf(mediumEmphasisColor));
        emailLayout.setHintTextColor(ColorStateList.valueOf(mainColor));
        passwordLayout.setStartIconTintList(ColorStateList.valueOf(mainColor));
        passwordLayout.setEndIconTintList(ColorStateList.valueOf(mainColor));
        passwordLayout.setBoxStrokeColorStateList(ColorUtils.getMyColorStateList(getActivity(), mainColor, mediumEmphasisColor));
        passwordLayout.setDefaultHintTextColor(ColorStateList.valueOf(mediumEmphasisColor));
        passwordLayout.setHintTextColor(ColorStateList.valueOf(mainColor));
        passwordLayout.setHelperText(LocalizationManager.getInstance().translateString("GT_PASSWORD_PATTERN"));
        passwordLayout.setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.LowEmphasis)));
        // The password visibility toggle is removed when the helper reports accessibility as
        // enabled; otherwise the standard toggle icon is shown.
        passwordLayout.setEndIconMode(AccessibilityUtils.isAccessibilityEnabled(getActivity()) ? TextInputLayout.END_ICON_NONE : TextInputLayout.END_ICON_PASSWORD_TOGGLE);

        // A blank URL hides both the checkbox and its link text. The warning is reset to hidden
        // either way, which also retints the checkbox with the primary colour.
        if (StringUtils.isBlank(getTermsAndConditionsUrl())) {
            getCbAcceptTC().setVisibility(View.GONE);
            termsText.setVisibility(View.GONE);
        } else {
            setupTermsText();
        }
        displayTermsAndConditionsWarning(false);
        if (StringUtils.isBlank(getPrivacyPolicyUrl())) {
            getCbAcceptPrivacy().setVisibility(View.GONE);
            privacyText.setVisibility(View.GONE);
        } else {
            setupPrivacyText();
        }
        displayPrivacyRulesWarning(false);

        signUpButton.setBackgroundTintList(ColorUtils.getColorStateList(getActivity(), mainColor));
        cancelView.setTextColor(mainColor);

        // Text content
        String headerTitleToken = configRegister.headerTitle.getValue();
        String headerSubtitleToken = configRegister.headerSubtitle.getValue();

        // A non-empty token is stored as the view's tag with an "@" prefix ahead of the
        // localizeView call over the whole tree. An empty token hides the view instead.
        if (headerTitle != null && !headerTitleToken.isEmpty()) {
            headerTitle.setTag("@" + headerTitleToken);
        } else if (headerTitle != null) {
            headerTitle.setVisibility(View.GONE);
        }
        if (headerSubtitle != null && !headerSubtitleToken.isEmpty()) {
            headerSubtitle.setTag("@" + headerSubtitleToken);
        } else {
            headerSubtitle.setVisibility(View.GONE);
        }
        LocalizationManager.getInstance().localizeView(rootView);
    }

    /**
     * On a language change the view tree is localized again and the terms link text is rebuilt
     * from freshly translated strings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent evt)
    {
        LocalizationManager.getInstance().localizeView(rootView);
        setupTermsText();
    }
}
