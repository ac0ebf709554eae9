/*
 * Shows the reader's accessibility options as a bottom sheet and applies each change at once.
 * onCreateView loads the current book's settings from AccessibilityManager and builds a
 * Capabilities from the open book. Each setup method then either hides its section or binds its
 * controls. Every control handler compares the new value with the stored one, saves it, notifies
 * the host activity through the listener, and sets the changed flag. When the view is destroyed,
 * that flag decides whether content info is synchronized.
 */
package com.talmelin.core.ui.reader.accessibility;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.talmelin.core.R;
import com.talmelin.core.config.accessibility.ConfigAccessibilityContrast;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.engines.reader.events.AltMediaChangeEvent;
import com.talmelin.core.managers.AccessibilityManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userfeedback.InAppUserFeedbackManager;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.accessibility.AccessibilityFragmentListener;
import com.talmelin.core.utils.ColorUtils;

import java.util.ArrayList;

public class AccessibilityBottomSheet
extends BottomSheetDialogFragment {
    /**
     * Log tag used in onResume.
     */
    public static final String TAG = "AccessibilityMenu";
    private ImageView closeButton;
    private SeekBar fontSizeSeekBar;
    private MaterialButtonToggleGroup backgroundColorLayout;
    private MaterialButton whiteButton;
    private MaterialButton sepiaButton;
    private MaterialButton clearButton;
    private MaterialButton negativeButton;
    private Button simplePageButton;
    private Button doublePageButton;
    private Spinner fontSpinner;
    private AccessibilityFragmentListener listener;
    /**
     * Current contrast key: "positive", "sepia", "negative" or "default". setContrast compares
     * against it so that repeated selections do nothing.
     */
    private String contrast;
    /**
     * Per-book settings, looked up by the reader's sharing id. Handlers change this object and
     * then hand it back to AccessibilityManager.
     */
    private Accessibility bookAccessibility;
    private Capabilities capabilities;
    private int fontSizeMin;
    private int fontSizeMax;
    private int fontSizeStep;
    /**
     * 2 means double page. updatePageModeButtons treats every other value as single page.
     */
    private int pageMode;
    private ArrayList fontNames;
    /**
     * Index into fontNames. Position 0 stands for an empty stored font name.
     */
    private int fontIndex = 0;
    /**
     * Set by markChanged and read in onDestroyView. It is reset in both onCreate and onCreateView,
     * so each new view starts clean.
     */
    private boolean changed;
    /**
     * Section containers, filled in by bindViews. A setup method sets its section to GONE when the
     * book lacks that capability.
     */
    private View readingModeCap;
    private View fontCap;
    private View contrastCap;
    private View pageModeCap;
    private View altTextCap;
    private View mainLayout;

    private boolean hasChanges() {
        return this.changed;
    }

    private void setupAltText(View view) {
        if (!this.capabilities.ALT_TEXT) {
            this.altTextCap.setVisibility(View.GONE);
            return;
        }
        Switch altTextSwitch = (Switch)view.findViewById(R.id.alttext);
        ColorUtils.setSwitchColor(altTextSwitch, ConfigManager.getInstance().getConfigApp().getPrimaryColor());
        // The listener is attached before setChecked. The comparison with the stored value keeps
        // that initial setChecked from counting as a change or posting an AltMediaChangeEvent.
        altTextSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (AccessibilityManager.getInstance().isAltMediaEnabled(this.bookAccessibility) != isChecked) {
                this.markChanged();
                this.bookAccessibility.setAltMediaEnabled(isChecked);
                AccessibilityManager.getInstance().setBookAccessibility(this.bookAccessibility);
                EventsManager.getEventBus().post(new AltMediaChangeEvent(isChecked));
                InAppUserFeedbackManager.addAccessibility();
            }
        });
        altTextSwitch.setChecked(AccessibilityManager.getInstance().isAltMediaEnabled(this.bookAccessibility));
    }

    private void setupContrast(View view) {
        if (!this.capabilities.CONTRAST) {
            this.contrastCap.setVisibility(View.GONE);
            return;
        }
        this.backgroundColorLayout = (MaterialButtonToggleGroup)view.findViewById(R.id.background_color_layout);
        this.whiteButton = (MaterialButton)view.findViewById(R.id.white_button);
        this.sepiaButton = (MaterialButton)view.findViewById(R.id.sepia_button);
        this.clearButton = (MaterialButton)view.findViewById(R.id.clear_button);
        this.negativeButton = (MaterialButton)view.findViewById(R.id.negative_button);
        this.styleContrastButton("sepia", this.sepiaButton);
        this.styleContrastButton("positive", this.whiteButton);
        this.styleContrastButton("negative", this.negativeButton);
        this.styleContrastButton("default", this.clearButton);
        // With selection required, the group always keeps one button checked. Unchecking the
        // current button therefore never leaves the contrast unset.
        this.backgroundColorLayout.setSelectionRequired(true);
        this.backgroundColorLayout.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // Each switch fires twice, once for the old button with false and once for the new one
            // with true. Only the checked event is acted on.
            if (!isChecked) {
                return;
            }
            if (checkedId == R.id.white_button) {
                this.setContrast("positive");
            } else if (checkedId == R.id.sepia_button) {
                this.setContrast("sepia");
            } else if (checkedId == R.id.negative_button) {
                this.setContrast("negative");
            } else if (checkedId == R.id.clear_button) {
                this.setContrast("default");
            }
        });
        // Any value other than the three named keys selects the clear button, which maps to
        // "default".
        if (this.contrast.equals("positive")) {
            this.backgroundColorLayout.check(R.id.white_button);
        } else if (this.contrast.equals("sepia")) {
            this.backgroundColorLayout.check(R.id.sepia_button);
        } else if (this.contrast.equals("negative")) {
            this.backgroundColorLayout.check(R.id.negative_button);
        } else {
            this.backgroundColorLayout.check(R.id.clear_button);
        }
    }

    private void setupFont(View view) {
        if (!this.capabilities.FONT) {
            this.fontCap.setVisibility(View.GONE);
            return;
        }
        this.fontSizeSeekBar = (SeekBar)view.findViewById(R.id.seekBar);
        this.fontSpinner = (Spinner)view.findViewById(R.id.font_spinner);
        ColorUtils.setSeekBarColor(this.fontSizeSeekBar, ConfigManager.getInstance().getConfigApp().getPrimaryColor());
        // The bar runs from 0 to max minus min, and progress is the size minus the minimum. For
        // example, with min 12, max 30 and a stored size of 16, the max is 18 and the progress is
        // 4. Progress is set before the listener is attached, so this initial value does not mark
        // a change.
        this.fontSizeSeekBar.setMax(this.fontSizeMax - this.fontSizeMin);
        this.fontSizeSeekBar.setProgress(AccessibilityManager.getInstance().getFontSize(this.bookAccessibility) - this.fontSizeMin);
        this.fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires for programmatic setProgress calls as well, so the +/- buttons below
                // also go through setFontSize.
                AccessibilityBottomSheet.this.setFontSize(fontSizeMin + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.accessibility_fontsize_small_view).setOnClickListener(innerView -> {
            // Moves down one step and clamps at 0. For example, a progress of 1 with a step of 2
            // gives -1, which becomes 0.
            if (this.fontSizeSeekBar.getProgress() > 0) {
                int value = this.fontSizeSeekBar.getProgress() - this.fontSizeStep;
                if (value < 0) {
                    value = 0;
                }
                this.fontSizeSeekBar.setProgress(value);
            }
        });
        view.findViewById(R.id.accessibility_fontsize_big_view).setOnClickListener(innerView -> {
            // Moves up one step, capped at fontSizeMax.
            if (this.fontSizeSeekBar.getProgress() < this.fontSizeMax) {
                int value = this.fontSizeSeekBar.getProgress() + this.fontSizeStep;
                if (value > this.fontSizeMax) {
                    value = this.fontSizeMax;
                }
                this.fontSizeSeekBar.setProgress(value);
            }
        });
        // Runs only when the font section is shown, because it needs fontSpinner to be bound.
        this.setupFontSpinner();
    }

    private void setupPageMode(View view) {
        if (!this.capabilities.PAGE_MODE) {
            this.pageModeCap.setVisibility(View.GONE);
            return;
        }
        this.simplePageButton = (Button)view.findViewById(R.id.page_mode_simple);
        this.doublePageButton = (Button)view.findViewById(R.id.page_mode_double);
        // The selected state comes from pageMode before any click listener exists.
        this.updatePageModeButtons();
        this.simplePageButton.setFocusable(true);
        this.simplePageButton.setFocusableInTouchMode(true);
        this.doublePageButton.setFocusable(true);
        this.doublePageButton.setFocusableInTouchMode(true);
        this.simplePageButton.setOnClickListener(innerView -> this.setPageMode(1));
        this.doublePageButton.setOnClickListener(innerView -> this.setPageMode(2));
    }

    private void setupReadingMode(View view) {
        if (!this.capabilities.READING_MODE || !ConfigManager.getInstance().getInternalConfig().activateReadingMode) {
            this.readingModeCap.setVisibility(View.GONE);
        }
        Switch verticalScroll = (Switch)view.findViewById(R.id.verticalScroll);
        ColorUtils.setSwitchColor(verticalScroll, ConfigManager.getInstance().getConfigApp().getPrimaryColor());
        // Checked maps to NORMAL and unchecked to REFLOW. The initial state is checked unless the
        // engine's current rendition is REFLOW.
        verticalScroll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (this.listener != null) {
                this.listener.onReadingModeChanged(isChecked ? Book.BookRendition.NORMAL : Book.BookRendition.REFLOW);
            }
        });
        verticalScroll.setChecked(ReaderEngine.getInstance().getRendition() != Book.BookRendition.REFLOW);
    }

    public static boolean needAccessibility() {
        // True when at least one section would be shown for the book the engine currently has
        // open.
        return new Capabilities(ReaderEngine.getInstance().getBook()).hasCapabilities();
    }

    public static AccessibilityBottomSheet newInstance() {
        return new AccessibilityBottomSheet();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the context is an Activity, it must implement AccessibilityFragmentListener. A
        // failed cast is rethrown with a message that names the activity.
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            try {
                this.listener = (AccessibilityFragmentListener)((Object)activity);
            }
            catch (ClassCastException e) {
                throw new ClassCastException(activity + " must implement AccessibilityFragmentListener");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.changed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accessibility_menu, container, false);
        // When the dialog is shown, the sheet opens fully expanded instead of half-collapsed.
        this.getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)dialog;
            FrameLayout bottomSheet = (FrameLayout)bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from((View)bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        this.changed = false;
        // Every field read by the setup methods is loaded before those methods run. bindViews must
        // run before them too, since they hide the section views it assigns.
        this.capabilities = new Capabilities(ReaderEngine.getInstance().getBook());
        String sharingID = ReaderEngine.getInstance().getSharingId();
        this.bookAccessibility = AccessibilityManager.getInstance().getBookAccessibility(sharingID);
        this.fontSizeMin = AccessibilityManager.getInstance().getFontSizeMin();
        this.fontSizeMax = AccessibilityManager.getInstance().getFontSizeMax();
        this.fontSizeStep = AccessibilityManager.getInstance().getFontSizeStep();
        this.contrast = AccessibilityManager.getInstance().getContrast();
        this.pageMode = AccessibilityManager.getInstance().getCurrentPageMode();
        this.bindViews(view);
        this.setupReadingMode(view);
        this.setupFont(view);
        this.setupContrast(view);
        this.setupPageMode(view);
        this.setupAltText(view);
        // Localization runs after all sections are set up, so it applies to the final view tree.
        LocalizationManager.getInstance().localizeView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // At most one content-info synchronization is requested per view, however many settings
        // were changed.
        if (this.hasChanges()) {
            SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.CONTENT_INFOS);
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // On screens wider than 600dp the sheet is limited to 600dp wide. The -1 height is
        // MATCH_PARENT.
        if (this.getActivity().getResources().getConfiguration().screenWidthDp > 600) {
            this.getDialog().getWindow().setLayout(Utils.dpToPx(this.getContext(), 600), -1);
        }
    }

    private void updatePageModeButtons() {
        if (this.pageMode != 2) {
            this.doublePageButton.setSelected(false);
            this.simplePageButton.setSelected(true);
        } else {
            this.simplePageButton.setSelected(false);
            this.doublePageButton.setSelected(true);
        }
    }

    private void applyFontSelection() {
        // Nothing is saved or reported until both the listener and the font list exist.
        if (this.listener == null || this.fontNames == null) {
            return;
        }
        this.markChanged();
        // Position 0 is stored as an empty name, which setupFontSpinner maps back to position 0.
        String fontName = this.fontIndex == 0 ? "" : (String)this.fontNames.get(this.fontIndex);
        this.bookAccessibility.setFontName(fontName);
        AccessibilityManager.getInstance().setBookAccessibility(this.bookAccessibility);
        this.listener.onAccessibilityFontChanged(fontName, null);
        InAppUserFeedbackManager.addAccessibility();
    }

    private void markChanged() {
        this.changed = true;
    }

    private void bindViews(View view) {
        this.closeButton = (ImageView)view.findViewById(R.id.accessibility_close);
        this.readingModeCap = view.findViewById(R.id.capReadingMode);
        this.fontCap = view.findViewById(R.id.capFont);
        this.contrastCap = view.findViewById(R.id.capContrast);
        this.pageModeCap = view.findViewById(R.id.capPageMode);
        this.altTextCap = view.findViewById(R.id.capAltText);
        this.mainLayout = view.findViewById(R.id.mainRelativeLayout);
        // The close icon dismisses the sheet, which leads to onDestroyView and the sync check.
        this.closeButton.setOnClickListener(innerView -> this.dismiss());
        ColorUtils.setTintRes(this.closeButton, R.color.MediumEmphasis);
    }

    private void setPageMode(int pageMode) {
        // 1 is single page and 2 is double page. Choosing the mode that is already active does
        // nothing.
        if (this.pageMode != pageMode) {
            this.markChanged();
            this.pageMode = pageMode;
            AccessibilityManager.getInstance().setCurrentPageMode(this.pageMode);
            this.updatePageModeButtons();
            if (this.listener != null) {
                this.listener.onAccessibilityPageModeChanged(this.pageMode);
            }
            InAppUserFeedbackManager.addAccessibility();
        }
    }

    private int getBackgroundNormalColor() {
        // Falls back to 0 when no listener is attached.
        if (this.listener != null) {
            return this.listener.getAccessibilityInputsNormalColor();
        }
        return 0;
    }

    private ColorStateList createCheckedColorStateList(int uncheckedColor, int checkedColor) {
        // The negated state_checked matches the unchecked
        // state. The unchecked entry comes first, although with these two mutually exclusive
        // states the order does not change the result.
        int[][] states = new int[][]{{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
        int[] colors = new int[]{uncheckedColor, checkedColor};
        return new ColorStateList(states, colors);
    }

    /**
     * "default" takes its fill from the host's normal input color. Any other name is looked up in
     * the configured contrasts; if it is absent, the button is hidden and left unstyled. The
     * stroke switches to the app's primary color when the button is checked.
     */
    private void styleContrastButton(String contrastName, MaterialButton button) {
        int background;
        if (contrastName.equals("default")) {
            background = this.getBackgroundNormalColor();
        } else {
            ConfigAccessibilityContrast contrast = AccessibilityManager.getInstance().getContrasts().get(contrastName);
            if (contrast == null) {
                button.setVisibility(View.GONE);
                return;
            }
            background = contrast.getBackgroundColorInt();
        }
        button.setBackgroundTintList(ColorStateList.valueOf(background));
        // The first value is the stroke color for the unchecked state and the second is the app's
        // primary color for the checked state.
        button.setStrokeColor(this.createCheckedColorStateList(-2139062144, ConfigManager.getInstance().getConfigApp().getPrimaryColor().intValue()));
        button.setStrokeWidth(Utils.dpToPx(this.getContext(), 2));
    }

    private void setupFontSpinner() {
        this.fontNames = AccessibilityManager.getInstance().getFontNames();
        FontListAdapter adapter = new FontListAdapter(this.requireActivity(), this.fontNames);
        this.fontSpinner.setAdapter(adapter);
        String fontName = AccessibilityManager.getInstance().getFontName(this.bookAccessibility);
        // An empty stored name selects position 0. Any other name is looked up by its position in
        // the list.
        int fontIndex = fontName.isEmpty() ? 0 : this.fontNames.indexOf(fontName);
        this.fontIndex = fontIndex;
        // The selection is made before the listener is attached. The index check in onItemSelected
        // also ignores the callback the Spinner sends for its initial selection.
        this.fontSpinner.setSelection(this.fontIndex);
        this.fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (AccessibilityBottomSheet.this.fontIndex != position) {
                    AccessibilityBottomSheet.this.fontIndex = position;
                    AccessibilityBottomSheet.this.applyFontSelection();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setContrast(String newContrast) {
        if (!this.contrast.equals(newContrast)) {
            this.markChanged();
            this.contrast = newContrast;
            ((IDatabaseUserPreferences)DatabaseManager.getManagerByCategory("UserPreferences")).saveReaderTheme(UsersManager.getInstance().getUserId(), this.contrast);
            if (this.listener != null) {
                this.listener.onAccessibilityContrastChanged(this.contrast);
            }
            InAppUserFeedbackManager.addAccessibility();
        }
    }

    /**
     * No equality check is made. Every progress callback marks a change, saves the size and
     * notifies the listener.
     */
    private void setFontSize(int newSize) {
        this.markChanged();
        this.bookAccessibility.setFontSize(newSize);
        AccessibilityManager.getInstance().setBookAccessibility(this.bookAccessibility);
        if (this.listener != null) {
            this.listener.onAccessibilityFontSizeChanged(newSize);
        }
        InAppUserFeedbackManager.addAccessibility();
    }

    /**
     * Decides which sections of the sheet are shown. A null book leaves every flag false. GT books
     * may get alt text, font and contrast. EPUB3 books get those plus reading mode only when their
     * rendition is REFLOW, and every other format or rendition gets nothing. No branch here sets
     * PAGE_MODE.
     */
    public static class Capabilities {
        public boolean READING_MODE = false;
        public boolean FONT = false;
        public boolean CONTRAST = false;
        public boolean ALT_TEXT = false;
        public boolean PAGE_MODE = false;

        public Capabilities(Book book) {
            if (book == null) {
                return;
            }
            switch (book.getFormat()) {
                case GT: {
                    this.ALT_TEXT = ReaderEngine.getInstance().hasAltTextAccessibility();
                    this.FONT = ReaderEngine.getInstance().hasFontAccessibility();
                    // Contrast depends on the app's internal config rather than on the book.
                    this.CONTRAST = ConfigManager.getInstance().getInternalConfig().enableAccessibilityReaderTheme;
                    break;
                }
                case EPUB3: {
                    switch (book.getRendition()) {
                        case REFLOW: {
                            this.READING_MODE = true;
                            this.ALT_TEXT = ReaderEngine.getInstance().hasAltTextAccessibility();
                            this.FONT = ReaderEngine.getInstance().hasFontAccessibility();
                            this.CONTRAST = ConfigManager.getInstance().getInternalConfig().enableAccessibilityReaderTheme;
                        }
                    }
                }
            }
        }

        public boolean hasCapabilities() {
            return this.READING_MODE || this.ALT_TEXT || this.CONTRAST || this.FONT || this.PAGE_MODE;
        }
    }
}
