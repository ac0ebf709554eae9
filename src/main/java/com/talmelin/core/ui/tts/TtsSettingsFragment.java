/*
 * Settings panel for speech synthesis: a speed slider with step buttons, a voice language spinner
 * and a switch for reading alternative text. onCreateView binds the views and sets the slider
 * range. After it, init loads the current book's accessibility record and wires the listeners, and
 * updateLanguages fills and selects the spinner. Each change is written to TtsManager and to the
 * book's record, then a TtsSettingsUpdateEvent is posted; this fragment receives it on the main
 * thread and plays a sample sentence or restarts current speech. The fragment registers on the
 * event bus when its view is created, and it stops speech and unregisters when the view is
 * destroyed.
 */
package com.talmelin.core.ui.tts;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;
import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.AccessibilityManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.tts.TtsManager;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.LocaleUtils;
import com.talmelin.core.utils.StringUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TtsSettingsFragment extends Fragment {

    /**
     * Set only at construction and cleared by the first spinner selection callback, so that first
     * callback, which reports a selection the user did not make, writes no settings; init does not
     * set it again.
     */
    private boolean                        skipNextSelection = true;
    private Spinner                        languageSpinner;
    private Slider                         speedSlider;
    private Switch readAltTextSwitch;
    private ImageButton                    speedDecrementButton;
    private ImageButton                    speedIncrementButton;
    /**
     * Locale last picked in the spinner; init clears it, and picking the detection item sets it to
     * null.
     */
    private Locale selectedLocale;

    /**
     * Accessibility record of the current book, reloaded before each write so that edits go to the
     * stored record.
     */
    private Accessibility accessibility;

    /**
     * Formats slider labels with at most two decimals and the decimal separator of the app's
     * current language; onCreateView sets rounding to DOWN, so 1.25 shows as "1.25" and 1.0 as
     * "1".
     */
    private DecimalFormat speedFormat=new DecimalFormat("0.##", new DecimalFormatSymbols(LocaleUtils.toLocale(LocalizationManager.getInstance().getCurrentLanguage())));

    /**
     * Keeps the available voices whose locale language equals the given code either as given or in
     * its ISO3 form, so "fr" matches locales whose language is "fr" or "fra". The attribute maps
     * are carried over as they are.
     */
    public static HashMap<Locale, HashMap<String,String>> getLocalesForLanguage(String language) {

        HashMap<Locale, HashMap<String,String>> locales = TtsManager.getInstance().getAvailableLanguages();
        HashMap<Locale, HashMap<String,String>> tmplocales = new HashMap<Locale, HashMap<String,String>>();

        Locale modernizedLanguage = Locale.forLanguageTag(language);

        for (Map.Entry<Locale, HashMap<String,String>> entry : locales.entrySet()){
            if(entry.getKey().getLanguage().equals(language) || entry.getKey().getLanguage().equals(modernizedLanguage.getISO3Language())) {
                tmplocales.put(entry.getKey(), entry.getValue());
            }
        }
        return tmplocales;
    }

    /**
     * Must run after onCreateView, because it uses the views bound there. Loads the book's record,
     * colors the slider with the app's primary color, restores the speed, and installs an empty
     * adapter that updateLanguages later replaces.
     */
    public void init() {

        selectedLocale=null;

        String sharingId = ReaderEngine.getInstance().getSharingId();
        accessibility = AccessibilityManager.getInstance().getBookAccessibility(sharingId);
        if (accessibility == null) {
            accessibility = getCurrentAccessibility();
        }

        int primary = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        // define TTS seekbar color scheme
        ColorStateList colorStateList = ColorUtils.getColorStateList(getContext(), primary);
        speedSlider.setThumbTintList(colorStateList);
        speedSlider.setTrackActiveTintList(colorStateList);
        speedSlider.setTrackInactiveTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.MediumEmphasis)));

        float speed = AccessibilityManager.getInstance().getSpeechRate(accessibility);
        // Stored rates are half the slider value: a stored 0.5 becomes slider 1.0, and a stored
        // value that doubles to something outside 0.5–1.5 falls back to 1.0.
        speed = speed * 2;
        if (speed < 0.5f || speed > 1.5f) setSpeed(1.0f);
        else setSpeed(speed);

        // Init languages array
        ArrayList<TtsLanguageItem> locales = new ArrayList<>();

        ArrayAdapter<TtsLanguageItem> dataAdapter = new TTSLanguageArrayAdapter(getActivity(), R.layout.language_spinner_item, locales);
        dataAdapter.setDropDownViewResource(R.layout.language_spinner_item);
        languageSpinner.setAdapter(dataAdapter);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(skipNextSelection) {
                    skipNextSelection = false;
                    return;
                }

                // The detection item carries a null locale; picking it only posts the update
                // event.
                selectedLocale = ((TtsLanguageItem)parent.getItemAtPosition(position)).getLocale();

                if(selectedLocale !=null) {
                    // The choice goes to the engine and to the speaking options. It is also stored
                    // as the preferred country and variant for its ISO3 language, and in the book
                    // record as Locale.toString, for example "fr_FR".
                    TtsManager.getInstance().setLanguage(selectedLocale);
                    TtsManager.getInstance().getOptions().setLanguage(selectedLocale);
                    TtsManager.setPrefCountryForLang(selectedLocale.getISO3Language(), selectedLocale.getISO3Country(), selectedLocale.getVariant());
                    accessibility = getCurrentAccessibility();
                    accessibility.setLanguage(selectedLocale.toString());
                    AccessibilityManager.getInstance().setBookAccessibility(accessibility);
                }

                EventsManager.getEventBus().post(new TtsSettingsUpdateEvent());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // Init read alt tts switch
        readAltTextSwitch.setChecked(AccessibilityManager.getInstance().isReadAltMediaEnabled(accessibility));
        // setChecked above runs before this listener is attached, so it writes nothing. After
        // that, a toggle writes only when it differs from the flag stored in the record.
        readAltTextSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            accessibility = getCurrentAccessibility();
            if (AccessibilityManager.getInstance().isReadAltMediaEnabled(accessibility) != checked) {
                accessibility.setReadAltMediaEnabled(checked);
                AccessibilityManager.getInstance().setBookAccessibility(accessibility);
                TtsManager.getInstance().getOptions().setAltText(checked);
                EventsManager.getEventBus().post(new TtsSettingsUpdateEvent());
            }
        });
    }

    /**
     * Registers on the bus only when not already registered, so a recreated view does not register
     * twice. Binds the views and sets the slider to 0.5–1.5 in steps of 0.25, the same range
     * setSpeed clamps to.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("TtsFragment", getId()+"onCreateView");

        if(!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }

        View fragmentView = inflater.inflate(R.layout.tts_settings_fragment, container, false);

        speedFormat.setRoundingMode(RoundingMode.DOWN);
        speedDecrementButton = (ImageButton) fragmentView.findViewById(R.id.tts_speed_decrement);
        speedIncrementButton = (ImageButton) fragmentView.findViewById(R.id.tts_speed_increment);
        speedSlider = (Slider) fragmentView.findViewById(R.id.tts_speed_seekbar);
        languageSpinner = (Spinner) fragmentView.findViewById(R.id.tts_languages);
        readAltTextSwitch = (Switch) fragmentView.findViewById(R.id.read_alt_text);


        speedSlider.setValueFrom(0.5f);
        speedSlider.setValueTo(1.5f);
        speedSlider.setStepSize(0.25f);
        speedSlider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(Slider slider) {

            }

            @Override
            public void onStopTrackingTouch(Slider slider) {
                // The speed is applied once a drag ends, not at each value the slider passes
                // through.
                applySpeed();
            }
        });

        speedSlider.setLabelFormatter(value -> String.format("%sx", speedFormat.format(value)));

        speedDecrementButton.setOnClickListener(v -> {
            // The buttons move one step of 0.25 and do nothing at either end of the range; for
            // example, 1.25 goes to 1.0 and is applied at once.
            if (speedSlider.getValue() <= 0.5f) return;
            setSpeed(speedSlider.getValue() - 0.25f);
            applySpeed();
        });

        speedIncrementButton.setOnClickListener(v -> {
            if (speedSlider.getValue() >= 1.5f) return;
            setSpeed(speedSlider.getValue() + 0.25f);
            applySpeed();
        });

        LocalizationManager.getInstance().localizeView(fragmentView);

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Leaving the view stops any sample or reading that is still speaking.
        TtsManager.getInstance().stop();

        EventsManager.getEventBus().unregister(this);

        Log.d("TTS", getId()+"TtsSettingsFragment.onDestroyView");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TtsSettingsUpdateEvent event) {

        // With the FREE origin, a setting change stops any speech and plays the translated sample
        // sentence again. With any other origin, ongoing speech is paused and resumed instead of
        // being replaced by the sample.
        if(TtsManager.getInstance().getOrigin()== TtsManager.Origin.FREE) {

            if (TtsManager.getInstance().isSpeaking()) {
                TtsManager.getInstance().stop();
            }
            TtsManager.getInstance().speakFree(LocalizationManager.getInstance().translateString("GT_VOCAL_SYNTHESIS_AUDIO_TEST_TEXT"));

        } else {

            if (TtsManager.getInstance().isSpeaking()) {
                TtsManager.getInstance().pause();
                TtsManager.getInstance().resume();
            }
        }
    }

    /**
     * Fills and selects the spinner for a language tag. A blank tag lists every available voice
     * and starts from the locale of the device configuration.
     */
    public void updateLanguages(String languageSelected) {

        HashMap<Locale, HashMap<String,String>> languagesMap;

        Locale language;

        if(StringUtils.isBlank(languageSelected)) {

            languagesMap = TtsManager.getInstance().getAvailableLanguages();

            // Get best locale for the language
            language = this.getContext().getResources().getConfiguration().locale;

            String iso3 = language.getISO3Language();
            // A stored preference, looked up here by ISO3 language, replaces the country and
            // variant; it is prefixed with "-" before LocaleUtils extracts the two parts.
            String xPath = TtsManager.getPrefCountryFromLang(iso3);
            if (!xPath.isEmpty()) {

                String country = LocaleUtils.getCountry("-" + xPath);
                String variant = LocaleUtils.getVariant("-" + xPath);

                language = new Locale(iso3, country, variant);
            }
        } else {

            // Get locales
            languagesMap = getLocalesForLanguage(LocaleUtils.getLang(languageSelected));

            // Get best locale for the language
            String country = LocaleUtils.getCountry(languageSelected);

            String variant = "";

            // Here the preference is looked up by the language parsed from the tag. Without a
            // preference, a tag that has no country gets one from getCountryForLanguage; for
            // example, "en" gives en_US.
            String xPath = TtsManager.getPrefCountryFromLang(Locale.forLanguageTag(languageSelected).getLanguage());
            if (xPath.isEmpty()) {

                if (country.isEmpty()) {
                    country = this.getCountryForLanguage(languageSelected);
                }
            } else {
                country = LocaleUtils.getCountry("-" + xPath);
                variant = LocaleUtils.getVariant("-" + xPath);
            }
            language = new Locale(LocaleUtils.getLang(languageSelected), country, variant);
        }

        // Refill spinner
        if (languageSpinner.getAdapter() == null || languageSpinner.getAdapter().getCount() != languagesMap.size() || !adapterHasLocales(languagesMap)) {
            // Reached when there is no adapter yet, or when its voices differ from the map in
            // count or content; the new items are sorted by label text, ignoring case.
            ArrayList<TtsLanguageItem> locales = new ArrayList<>();
            for (Map.Entry<Locale, HashMap<String,String>> me : languagesMap.entrySet()) {
                locales.add(new TtsLanguageItem(me.getKey(), me.getValue()));
            }
            Collections.sort(locales, (TtsLanguageItem item1, TtsLanguageItem item2)-> item1.toString().compareToIgnoreCase(item2.toString()));

            // No separate drop-down layout is set, because TTSLanguageArrayAdapter builds
            // drop-down rows the same way as the closed view.
            ArrayAdapter<TtsLanguageItem> dataAdapter = new TTSLanguageArrayAdapter(getActivity(), R.layout.language_spinner_item, locales);
            languageSpinner.setAdapter(dataAdapter);
        }

        Locale actualItem=null;
        // If the spinner already shows the target locale, only the options are updated; otherwise
        // the item matching by ISO3 language, country and variant is selected.
        int index=languageSpinner.getSelectedItemPosition();
        if(index!=AdapterView.INVALID_POSITION) {
            actualItem = ((TtsLanguageItem) languageSpinner.getAdapter().getItem(languageSpinner.getSelectedItemPosition())).getLocale();
        }

        if(actualItem!=null && actualItem.equals(language)) {

            TtsManager.getInstance().getOptions().setLanguage(actualItem);

        } else {
            // getLanguagePosition gives -1 when no item matches.
            languageSpinner.setSelection(getLanguagePosition(language));
            TtsManager.getInstance().getOptions().setLanguage(language);
        }
    }

    /**
     * Clamps to 0.5–1.5 before moving the slider, so 1.75 becomes 1.5. It does not apply the
     * speed; callers call applySpeed when it should take effect.
     */
    private void setSpeed(float speedSelected) {
        float speed = speedSelected;
        if (speed < 0.5f) speed=0.5f;
        else if (speed > 1.5f) speed=1.5f;
        speedSlider.setValue(speed);
    }

    private void applySpeed() {
        // Sends the slider value to the engine, then stores half of it in the book record, so 1.25
        // is stored as 0.625, which undoes the doubling in init. The update event is posted only
        // when a record exists.
        float speed = speedSlider.getValue();
        TtsManager.getInstance().setSpeechRate(speed);
        accessibility = getCurrentAccessibility();
        if (accessibility != null) {
            accessibility.setSpeechRate(speed / 2.0f);
            AccessibilityManager.getInstance().setBookAccessibility(accessibility);
            EventsManager.getEventBus().post(new TtsSettingsUpdateEvent());
        }
    }

    /**
     * Returns the index of the first item whose ISO3 language, ISO3 country and variant match,
     * ignoring case, so a Locale built from "fra" matches an item built from "fr"; returns -1 if
     * none matches.
     */
    private int getLanguagePosition(Locale locale) {

        Log.d("TTS", "getLanguagePosByLocale...");

        Adapter adapter = languageSpinner.getAdapter();
        for(int i=0;i<adapter.getCount();i++) {
            TtsLanguageItem item = ((TtsLanguageItem)adapter.getItem(i));

            Log.d("TTS","Compare item "+item.getLocale().getISO3Language()+"-"+item.getLocale().getISO3Country()+"-"+item.getLocale().getVariant()+"\twith "+locale.getISO3Language()+"-"+locale.getISO3Country()+"-"+locale.getVariant());
            if(item.getLocale().getISO3Language().equalsIgnoreCase(locale.getISO3Language())
                    && item.getLocale().getISO3Country().equalsIgnoreCase(locale.getISO3Country())
                    && item.getLocale().getVariant().equalsIgnoreCase(locale.getVariant()))
                {
                    Log.d("TTS", "Found!");
                    return i;
                }
            }
        return -1;
    }

    private String getCountryForLanguage(String language) {

        // Default country for a tag that has none, chosen by ISO3 language; any language outside
        // this table gets an empty country.
        String iso3 = new Locale(language).getISO3Language();

        switch (iso3) {
            case "fra":
                return "FR";
            case "eng":
                return "US";
            case "spa":
                return "ES";
            case "nld":
                return "NL";
            case "por":
                return "PT";
            case "zho":
                return "CN";
        }
        return "";
    }

    /**
     * True when every locale in the adapter is a key of the map. Since the caller first checks
     * that the counts are equal, both then hold the same voices.
     */
    private boolean adapterHasLocales(Map<Locale, HashMap<String,String>> languagesMap) {
        Adapter adapter = languageSpinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!languagesMap.containsKey(((TtsLanguageItem) adapter.getItem(i)).getLocale())) return false;
        }
        return true;
    }

    /**
     * Looks up the stored accessibility record of the book open in the reader by its sharing id.
     */
    private Accessibility getCurrentAccessibility() {
        String sharingId = ReaderEngine.getInstance().getSharingId();
        return AccessibilityManager.getInstance().getBookAccessibility(sharingId);
    }
}
