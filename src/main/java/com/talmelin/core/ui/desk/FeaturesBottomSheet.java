/*
 * Shows a bottom sheet of reading and floating-menu preferences. onCreateView inflates the
 * controls and gives each a click listener that writes its setting straight into ConfigManager's
 * internal config. onResume, through refreshSettings, copies the stored values back into the
 * controls each time the sheet resumes. The onboarding helper's three radios map onto two
 * booleans, and the break-pages switch is stored inverted relative to its flag.
 */
package com.talmelin.core.ui.desk;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.utils.ColorUtils;

public class FeaturesBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = "FeaturesBottomSheet";

    public static FeaturesBottomSheet newInstance() {
        return new FeaturesBottomSheet();
    }

    private RadioButton neverRadio;
    private RadioButton firstTimeRadio;
    private RadioButton alwaysRadio;
    private Switch breakPagesSwitch;
    private Switch nextPreviousSwitch;
    private Switch copySwitch;
    private Switch searchInWebSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.features_menu, container, false);

        // Sets the sheet to STATE_EXPANDED each time the dialog is shown, rather than leaving it
        // at the behaviour's starting state.
        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState((BottomSheetBehavior.STATE_EXPANDED));
        });

        // Click listeners, unlike checked-change listeners, do not fire on setChecked. This lets
        // refreshSettings update the controls without writing back to the config.
        neverRadio = view.findViewById(R.id.onboard_helper_never);
        // Never clears only onBoardHelperEnabled and leaves onBoardHelperAlwaysVisible as it was;
        // refreshSettings ignores that flag while the helper is disabled.
        neverRadio.setOnClickListener(v -> ConfigManager.getInstance().getInternalConfig().onBoardHelperEnabled = false);
        firstTimeRadio = view.findViewById(R.id.onboard_helper_first_time);
        firstTimeRadio.setOnClickListener(v -> {
            ConfigManager.getInstance().getInternalConfig().onBoardHelperEnabled = true;
            ConfigManager.getInstance().getInternalConfig().onBoardHelperAlwaysVisible = false;
        });
        alwaysRadio = view.findViewById(R.id.onboard_helper_always);
        alwaysRadio.setOnClickListener(v -> {
            ConfigManager.getInstance().getInternalConfig().onBoardHelperEnabled = true;
            ConfigManager.getInstance().getInternalConfig().onBoardHelperAlwaysVisible = true;
        });

        breakPagesSwitch = view.findViewById(R.id.display_break_pages);
        // Stored inverted: checked means every break page is shown, so displayOnlyFirstBreakPage
        // becomes false.
        breakPagesSwitch.setOnClickListener(v -> ConfigManager.getInstance().getInternalConfig().displayOnlyFirstBreakPage = !breakPagesSwitch.isChecked());

        nextPreviousSwitch = view.findViewById(R.id.display_next_previous_page_number);
        nextPreviousSwitch.setOnClickListener(v -> ConfigManager.getInstance().getInternalConfig().displayPreviousNextPageNumber = nextPreviousSwitch.isChecked());

        copySwitch = view.findViewById(R.id.menuItemCopy);
        copySwitch.setOnClickListener(v -> ConfigManager.getInstance().getInternalConfig().enableFloatingMenuCopy = copySwitch.isChecked());
        // Hidden but still wired and refreshed, so the control matches the stored value even
        // though the user cannot reach it.
        copySwitch.setVisibility(View.GONE);

        searchInWebSwitch = view.findViewById(R.id.menuItemSearchInWeb);
        searchInWebSwitch.setOnClickListener(v -> ConfigManager.getInstance().getInternalConfig().enableFloatingMenuSearchInWeb = searchInWebSwitch.isChecked());

        ColorUtils.setSwitchColor(breakPagesSwitch, ConfigManager.getInstance().getConfigApp().getPrimaryColor());
        ColorUtils.setSwitchColor(nextPreviousSwitch, ConfigManager.getInstance().getConfigApp().getPrimaryColor());
        ColorUtils.setSwitchColor(copySwitch, ConfigManager.getInstance().getConfigApp().getPrimaryColor());
        ColorUtils.setSwitchColor(searchInWebSwitch, ConfigManager.getInstance().getConfigApp().getPrimaryColor());

        return view;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        Configuration configuration = getActivity().getResources().getConfiguration();
        // On screens wider than 600 dp the sheet is capped at 600 dp wide and fills the height; at
        // exactly 600 dp it keeps its default layout.
        if (configuration.screenWidthDp > 600) {
            getDialog().getWindow().setLayout(Utils.dpToPx(getContext(), 600), WindowManager.LayoutParams.MATCH_PARENT);
        }

        refreshSettings();
    }

    /**
     * Called from onResume, after onCreateView has bound the controls. One radio is set checked
     * per call, chosen first by onBoardHelperEnabled and then by onBoardHelperAlwaysVisible.
     */
    private void refreshSettings() {
        if (ConfigManager.getInstance().getInternalConfig().onBoardHelperEnabled) {
            if (ConfigManager.getInstance().getInternalConfig().onBoardHelperAlwaysVisible) {
                alwaysRadio.setChecked(true);
            } else {
                firstTimeRadio.setChecked(true);
            }
        } else {
            neverRadio.setChecked(true);
        }

        breakPagesSwitch.setChecked(!ConfigManager.getInstance().getInternalConfig().displayOnlyFirstBreakPage);
        nextPreviousSwitch.setChecked(ConfigManager.getInstance().getInternalConfig().displayPreviousNextPageNumber);
        copySwitch.setChecked(ConfigManager.getInstance().getInternalConfig().enableFloatingMenuCopy);
        searchInWebSwitch.setChecked(ConfigManager.getInstance().getInternalConfig().enableFloatingMenuSearchInWeb);
    }
}
