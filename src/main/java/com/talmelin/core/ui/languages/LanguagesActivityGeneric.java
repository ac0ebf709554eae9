/*
 * Lets the user pick the app language from the languages listed in the app configuration. onCreate
 * builds a single-choice list backed by LanguagesListAdapter and marks the current language. A
 * click publishes an analytics event, switches and saves the language, refreshes the title, marks
 * the row and closes the screen. The click handler and the adapter both draw on the same
 * configuration list, so list positions map directly to language codes.
 */
package com.talmelin.core.ui.languages;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.ui.BaseActivity;
import com.talmelin.core.utils.StringUtils;

/**
 * Languages activity for generics screens.
 */
public class LanguagesActivityGeneric extends BaseActivity
{
    // The application configuration
    private ConfigApp configApp2;

    // Languages list adapter
    private LanguagesListAdapter adapter;


    /** {@inheritDoc}. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // If needRestartApp() returns true, setup stops here, so no layout, list or configuration
        // field is set up.
        if (needRestartApp())
        {
            return;
        }

        setContentView(R.layout.activity_language_generic);

        setupActionBar(true);

        getSupportActionBar().setHomeActionContentDescription(LocalizationManager.getInstance().translateString("GT_LANGUAGE_BACK_BUTTON_ACCESS_LABEL"));

        setActionBarTitle(StringUtils.getString("GT_LANGUAGES_TITLE"));

        configApp2 = ConfigManager.getInstance().getConfigApp();

        final ListView list_view = findViewById(R.id.languages_list);

        list_view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list_view.setSelector(android.R.color.holo_blue_light);

        adapter = new LanguagesListAdapter(this, configApp2.languages);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pPosition, long id)
            {
                // The list position indexes configApp2.languages directly; this holds because the
                // adapter copies that list in the same order.
                String selected_language = configApp2.languages.get(pPosition);

                // Update analytique
                EventsManager.getInstance().publishAnalyticsEventLanguageChanged(selected_language);

                LocalizationManager.getInstance().setCurrentLanguage(selected_language);

                UserPreferencesManager.saveLanguage(selected_language, true);

                // Re-read after setCurrentLanguage so the title uses the newly chosen language.
                setActionBarTitle(StringUtils.getString("GT_LANGUAGES_TITLE"));

                // Mark the clicked language as selected
                adapter.setSelection(pPosition);

                finish();
            }
        });

        list_view.setAdapter(adapter);

        // Mark current language as selected
        adapter.setSelection(adapter.getPosition(LocalizationManager.getInstance().getCurrentLanguage()));
    }

    /** {@inheritDoc}. */
    @Override
    public void setUI()
    {
        // Copies the filters screen's enabled flag into the inherited isEnabled field.
        isEnabled = ConfigManager.getInstance().getConfigApp().screens.filters.isEnabled();
    }

    @Override
    public void onEvent(ConfigChangedEvent pEvent) {}

    @Override
    public void onEvent(LanguageChangedEvent pEvent) {}
}
