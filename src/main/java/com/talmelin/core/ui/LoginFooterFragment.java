/*
 * Login footer with contact, terms and privacy links, plus a language spinner when translation is
 * enabled. Links whose config is absent are hidden once their listeners are set. The
 * languageSelectionHandled flag is reset before every programmatic setSelection. The first
 * onItemSelected after a reset only sets the flag; later ones also report a pre-login language
 * change. Every selection sets the current language and publishes an analytics event.
 */
package com.talmelin.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.databinding.LoginFooterFragmentBinding;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.CustomerSupportManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.PrivacyPolicyManager;
import com.talmelin.core.managers.TermsAndConditionsManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.ui.login.LanguageListAdapter;

public class LoginFooterFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView; it is nulled there so the fragment does
     * not keep the destroyed views.
     */
    private LoginFooterFragmentBinding binding;

    private ConfigApp configApp;
    private LanguageListAdapter languageAdapter;
    private boolean languageSelectionHandled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LoginFooterFragmentBinding.inflate(inflater, container, false);
        View vv = binding.getRoot();

        // Read once per view creation. The language list and the link visibility checks below all
        // use this snapshot.
        configApp = ConfigManager.getInstance().getConfigApp();

        binding.contact.setOnClickListener(v -> CustomerSupportManager.displayCustomerSupport(getActivity()));

        binding.termsAndConditions.setOnClickListener(v -> {
            // Any exception from opening the page is caught and shown as a long toast instead of
            // crashing the login screen.
            try {
                TermsAndConditionsManager.displayTermsAndConditions(getActivity());
            } catch(Exception e) {
                Toast toast = Toast.makeText(getContext(), "Unable to open terms and conditions", Toast.LENGTH_LONG);
                toast.show();
            }
        });

        binding.privacyPolicy.setOnClickListener(v -> {
            try {
                PrivacyPolicyManager.displayPrivacyPolicy(getActivity());
            } catch(Exception e) {
                Toast toast = Toast.makeText(getContext(), "Unable to open tprivacy policy", Toast.LENGTH_LONG);
                toast.show();
            }
        });

        if (LocalizationManager.getInstance().isTranslationEnabled()) {
            // Spinner positions must match indexes in configApp.languages, because onItemSelected
            // indexes that same list by position.
            languageAdapter = new LanguageListAdapter(getActivity(), configApp.languages);
            binding.spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only selections after the first one since the last reset count as user
                    // changes before login.
                    if(languageSelectionHandled) {
                        UserPreferencesManager.languageChangedBeforeLogin();
                    }
                    else {
                        languageSelectionHandled = true;
                    }

                    LocalizationManager.getInstance().setCurrentLanguage(configApp.languages.get(position));

                    // Publish event
                    EventsManager.getInstance().publishAnalyticsEventLanguageChanged(configApp.languages.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            binding.spinnerLanguage.setAdapter(languageAdapter);

            // The reset happens after setAdapter and just before setSelection, so the selection
            // event this may trigger is taken as programmatic.
            languageSelectionHandled = false;
            binding.spinnerLanguage.setSelection(languageAdapter.getPosition(LocalizationManager.getInstance().getCurrentLanguage()));
        }
        else {
            // INVISIBLE keeps the spinner's space in the layout, so the footer's links keep their
            // places.
            binding.spinnerLanguage.setVisibility(View.INVISIBLE);
        }

        // Contact and privacy policy are hidden when their values are empty, but terms only when
        // null. getContact() and getPrivacyPolicy() must not return null.
        if (configApp.getContact().isEmpty())
            binding.contact.setVisibility(View.GONE);

        if (configApp.getTermsAndConditions() == null)
            binding.termsAndConditions.setVisibility(View.GONE);

        if (configApp.getPrivacyPolicy().isEmpty())
            binding.privacyPolicy.setVisibility(View.GONE);

        return vv;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Call only while the view exists, and only if translation was enabled when the view was
     * built, because languageAdapter is set only in that case.
     */
    public void updateLanguage() {
        if(LocalizationManager.getInstance().isTranslationEnabled()) {
            languageSelectionHandled = false;

            // The rows are redrawn, then the spinner is moved to the current language, with the
            // flag reset so this move is not reported as a user change.
            languageAdapter.notifyDataSetChanged();
            binding.spinnerLanguage.setSelection(languageAdapter.getPosition(LocalizationManager.getInstance().getCurrentLanguage()));
        }
    }

}
