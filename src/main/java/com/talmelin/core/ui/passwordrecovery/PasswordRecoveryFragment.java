/*
 * Shows the password recovery form and its post-send state, and passes button presses to the host
 * activity through OnPasswordRecoveryFragmentInteractionListener. onAttach requires the host to
 * implement that listener and registers for EventBus events. onCreateView inflates the layout,
 * bindViews caches the child views and wires the buttons, and applyStyle then colors and localizes
 * them. onDetach unregisters and drops the listener. The activity drives the rest: it reads
 * getEmail and getEmailView to validate, toggles showProgress around the request, and calls
 * emailSent to hide the form and show the confirmation text, the OK button and, when asked, the
 * note.
 */
package com.talmelin.core.ui.passwordrecovery;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigAppPasswordRecovery;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.EmailUtils;
import com.talmelin.core.utils.Metrics;
import com.talmelin.core.utils.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordRecoveryFragment extends Fragment {

    // VARs SPEC -----------------------------------------------------------------------------------------------------------------------

    private boolean emailSentFlag = false;
    /**
     * Read from the arguments in onCreate; it is null when no arguments or no value were given,
     * and then the email field is left as inflated.
     */
    private String initialEmail;

    // VIEWs -----------------------------------------------------------------------------------------------------------------------

    private View rootView;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout beforeSendLayout;
    private View noteLayout;
    private TextInputLayout emailView;
    private View progressView;
    private Button sendButton;
    private Button cancelButton;
    private Button okButton;
    /**
     * The host activity, set in onAttach and cleared in onDetach; the send button is wired only
     * while this is non-null.
     */
    private OnPasswordRecoveryFragmentInteractionListener listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PasswordRecoveryFragment.
     */
    public static PasswordRecoveryFragment newInstance(String initialEmail) {
        // The email is stored in the argument bundle, and onCreate reads it back from
        // getArguments.
        PasswordRecoveryFragment fragment = new PasswordRecoveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_INITIAL_EMAIL, initialEmail);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_INITIAL_EMAIL = "email";


    // GETTERs and SETTERs -----------------------------------------------------------------------------------------------------------------------

    public boolean emailHasBeenSent() {
        return emailSentFlag;
    }

    /**
     * Requires onCreateView to have run, because it writes to the bound views. It hides the form,
     * shows the title even if hideTitle ran earlier, and fills the subtitle by formatting the
     * translated message with the current email text. The note appears only when showNoteErrorMsg
     * is true.
     */
    public void emailSent(boolean showNoteErrorMsg) {
        emailSentFlag = true;
        beforeSendLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(LocalizationManager.getInstance().translateString("GT_RESET_PASSWORD_EMAIL_SENT_TITLE"));
        subtitleView.setText(String.format(LocalizationManager.getInstance().translateString("GT_RESET_PASSWORD_EMAIL_SENT_MSG_MOBILE"), getEmail()));
        okButton.setVisibility(View.VISIBLE);
        if (showNoteErrorMsg) {
            noteLayout.setVisibility(View.VISIBLE);
        }
    }

    public String getEmail() {
        // Reads the field's live text, so the result is whatever is typed when called, possibly
        // empty.
        return emailView.getEditText().getText().toString();
    }

    public TextInputLayout getEmailView() {
        return emailView;
    }

    public View getProgressView() {
        return progressView;
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    // METHODS -----------------------------------------------------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered check stops a second attach from registering the same instance twice.
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }
        // The host context must implement the listener; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnPasswordRecoveryFragmentInteractionListener) {
            listener = (OnPasswordRecoveryFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnValuesFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialEmail = getArguments().getString(ARG_INITIAL_EMAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.password_recovery_fragment, container, false);

        bindViews();
        applyStyle();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach, so events stop reaching this fragment once it
        // leaves its activity.
        EventsManager.getEventBus().unregister(this);
        listener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent evt) {
        // Rebinds before restyling, so applyStyle works on the views found in the current
        // rootView.
        bindViews();
        applyStyle();
    }

    public void showProgress(boolean shouldShow) {
        getProgressView().setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnPasswordRecoveryFragmentInteractionListener {
        void onRegisterClick();

        void onSendClick();
    }

    /**
     * Called from onCreateView and on every ConfigChangedEvent. Cancel and OK both act as a back
     * press on the host activity, while send goes through the listener.
     */
    private void bindViews() {
        titleView = (TextView) rootView.findViewById(R.id.heading_title);
        subtitleView = (TextView) rootView.findViewById(R.id.heading_subtitle);
        beforeSendLayout = (LinearLayout) rootView.findViewById(R.id.before_send);
        noteLayout = rootView.findViewById(R.id.noteLayout);
        emailView = (TextInputLayout) rootView.findViewById(R.id.til_email);
        progressView = rootView.findViewById(R.id.action_progress);
        sendButton = (Button) rootView.findViewById(R.id.send_email);
        cancelButton = (Button) rootView.findViewById(R.id.cancel);
        okButton = (Button) rootView.findViewById(R.id.ok);


        if (listener != null) {
            sendButton.setOnClickListener(view -> listener.onSendClick());
        }
        cancelButton.setOnClickListener(view -> getActivity().onBackPressed());
        okButton.setOnClickListener(view -> getActivity().onBackPressed());
    }


    private int resolvePrimaryColor() {
        return ConfigManager.getInstance().getConfigApp().getPrimaryColor();
    }

    private void applyStyle() {

        ConfigAppPasswordRecovery passwordRecovery = ConfigManager.getInstance().getConfigApp().screens.passwordRecovery;
        // ----- colors
        int primaryColor = resolvePrimaryColor();
        // Medium emphasis is the default hint color and, with the primary color, feeds the box
        // stroke color list; the primary color tints the start icon and the hint text color.
        int mediumEmphasisColor = ContextCompat.getColor(getActivity(), R.color.MediumEmphasis);

        emailView.setStartIconTintList(ColorStateList.valueOf(primaryColor));
        emailView.setBoxStrokeColorStateList(ColorUtils.getMyColorStateList(getActivity(), primaryColor, mediumEmphasisColor));
        emailView.setDefaultHintTextColor(ColorStateList.valueOf(mediumEmphasisColor));
        emailView.setHintTextColor(ColorStateList.valueOf(primaryColor));
        // Validates while typing: empty text shows the required message, text that fails
        // EmailUtils.isValidEmail shows the invalid message, and valid text clears the error. The
        // activity runs its own checks again when send is pressed.
        emailView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().isEmpty()) {
                    emailView.setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
                } else {
                    if (!EmailUtils.isValidEmail(s.toString())) {
                        emailView.setError(LocalizationManager.getInstance().translateString("GT_ALERT_EMAIL_INVALID_MSG"));
                    } else {
                        emailView.setError(null);
                    }
                }
            }
        });


        // Prefilling fires the watcher added above, so an invalid initial email is flagged at
        // once.
        if (null != initialEmail) {
            emailView.getEditText().setText(initialEmail);
        }

        final String title = passwordRecovery.headerTitle.getValue();
        final String subtitle = passwordRecovery.headerSubtitle.getValue();
        // A non-empty configured title or subtitle is stored on its view as a tag, the value
        // prefixed with "@", before localizeView runs over the whole root view at the end; an
        // empty value hides that view instead.
        if (null != titleView && !title.isEmpty()) {
            titleView.setTag("@" + title);
        } else {
            if (null != titleView) {
                titleView.setVisibility(View.GONE);
            }
        }

        if (null != subtitleView && !subtitle.isEmpty()) {
            subtitleView.setTag("@" + subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        // The cancel button stays visible only on tablets.
        if (!Metrics.isTablet(getContext())) {
            cancelButton.setVisibility(View.GONE);
        }

        // The OK button and the note start hidden; emailSent shows the OK button, and shows the
        // note only when asked.
        okButton.setVisibility(View.GONE);

        // ----- send button tint
        sendButton.setBackgroundTintList(ColorUtils.getColorStateList(getActivity(), primaryColor));

        // ----- latest buttons redrawing
        cancelButton.setTextColor(primaryColor);
        okButton.setTextColor(primaryColor);
        ViewUtils.setImageColorFilter(primaryColor, (ImageView) rootView.findViewById(R.id.iconNote));

        noteLayout.setVisibility(View.GONE);

        // Localization runs last, so it covers the tags and texts set above.
        LocalizationManager.getInstance().localizeView(rootView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent evt) {
        // Localizes the existing views again after a language change, without rebinding or
        // restyling them.
        LocalizationManager.getInstance().localizeView(rootView);
    }
}
