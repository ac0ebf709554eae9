package com.talmelin.core.ui.desk.items.shelf;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigSorter;
import com.talmelin.core.config.v4.app.ConfigSorters;
import com.talmelin.core.events.shelf.ShelfSorterChangeEvent;
import com.talmelin.core.events.shelf.StoreSorterChangeEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.ContentManager.Origin;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.ImageUtils;

import java.util.ArrayList;

/**
 * Bottom sheet listing the configured sorters for one origin as radio buttons. A pick is saved to
 * user preferences, posted as an event, and then the sheet closes.
 */
public class SortersBottomSheet extends BottomSheetDialogFragment {

  public static final String TAG = "SortersBottomSheet";

  private ContentManager.Origin origin;

  private ImageView closeButton;

  private RadioGroup sortersGroup;

  private ConfigSorters sorters;
  private ConfigSorter selectedSorter;
  private int selectedIndex;

  private ColorStateList tintList; // Selected tint

  private int textSizeSp;

  /**
   * Retrieve the default sorter setup in config
   */
  private void applyDefaultSorter() {
    this.selectedSorter = this.sorters.getDefaultSorter();
    this.selectedIndex = this.selectedSorter != null ? this.selectedSorter.getIndex() : -1;
  }

  /**
   * Check if a sorter is saved in userPrefs and select it if found
   * @return Boolean representing if a saved sorter has been restored
   */
  private boolean restoreSavedSorter() {
    String storedSorter = loadSavedSorterLabel();
    if (storedSorter == null || storedSorter.isEmpty())
      return false;

    this.selectedSorter = this.sorters.getSorterByLabel(storedSorter);
    this.selectedIndex = this.selectedSorter != null ? this.selectedSorter.getIndex() : -1;
    // Returns true even when the stored label matches no sorter. selectedIndex is then -1, nothing
    // is preselected, and the default is not applied.
    return true;
  }

  /**
   * Sets the appropriate sorters context (based on origin) and update the working variables
   */
  private void loadSorters() {
    switch (this.origin) {
      case SHELF:
        this.sorters = ConfigManager.getInstance().getConfigApp().screens.shelf.sorters;
        break;
      case STORE:
        this.sorters = ConfigManager.getInstance().getConfigApp().screens.store.sorters;
        break;
    }

    this.selectedSorter = null;
    // Reset first so the values from an earlier origin never remain.
    this.selectedIndex = -1;

    // Apply default if no saved sorter has been restored
    if (! restoreSavedSorter())
      applyDefaultSorter();
  }

  /**
   * Retrieve the appropriate user preference based on the current origin
   * @return String : Label of the sorter stored in user preferences (related to current origin)
   */
  private String loadSavedSorterLabel() {
    return this.origin == Origin.SHELF
        ? UserPreferencesManager.loadShelfSorter()
        : UserPreferencesManager.loadStoreSorter();
  }

  /**
   * Save the current selected sorter into user preferences (based on current origin)
   */
  private void saveSelectedSorter() {
    switch (this.origin) {
      case SHELF:
        // selectedSorter comes from getSorterByIndex; if that returns null, this call throws.
        UserPreferencesManager.saveShelfSorter(this.selectedSorter.getLabel(), true);
        break;
      case STORE:
        UserPreferencesManager.saveStoreSorter(this.selectedSorter.getLabel(), true);
        break;
    }
  }

  public static SortersBottomSheet newInstance(Origin origin) {
    SortersBottomSheet sheet = new SortersBottomSheet();
    Bundle bundle = new Bundle();
    bundle.putSerializable("origin", origin);
    sheet.setArguments(bundle);
    return sheet;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.bottom_sheet_sorters, container, false);

    if (getArguments() != null)
      this.origin = (Origin) getArguments().getSerializable("origin");

    // Force our bottomsheet to open full height
    getDialog().setOnShowListener(dialog -> {
      BottomSheetDialog d = (BottomSheetDialog) dialog;
      FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
      BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    });

    this.textSizeSp = 14;

    // Unchecked radios use the medium-emphasis color and checked ones use the configured primary
    // color.
    this.tintList = new ColorStateList(
        // State of objects to tint
        new int[][]{
            new int[]{-android.R.attr.state_checked},
            new int[]{android.R.attr.state_checked}
        },
        // States' related colors
        new int[] {
            ContextCompat.getColor(getContext(), R.color.MediumEmphasis),
            ConfigManager.getInstance().getConfigApp().getPrimaryColor()
        }
    );

    // Close button
    this.closeButton = view.findViewById(R.id.sorters_close);
    this.closeButton.setOnClickListener(theView -> dismiss());
    ColorUtils.setTintRes(this.closeButton, R.color.MediumEmphasis);

    // Configure sorter radios
    this.sortersGroup = view.findViewById(R.id.sortersGroup);

    // Sorters and the selection must be loaded before the buttons are built, since preselection
    // compares against selectedIndex.
    loadSorters();
    populateRadioButtons();

    // Bind method to corresponding sorter on group select
    this.sortersGroup.setOnCheckedChangeListener((group, buttonId) -> {
      // The tag is the button's position in the translated list, which is assumed to match the
      // sorter index that getSorterByIndex expects.
      int index = (int) group.findViewById(buttonId).getTag();
      // Re-checking the current sorter does nothing, including the preselection done while
      // populating, since that happens before this listener is attached.
      if (index != this.selectedIndex) {
        this.selectedSorter = this.sorters.getSorterByIndex(index);
        this.selectedIndex = index;
        saveSelectedSorter();

        if (origin == Origin.SHELF)
          EventsManager.getEventBus().post(new ShelfSorterChangeEvent(this.selectedSorter.getLabel()));
        else if (origin == Origin.STORE)
          EventsManager.getEventBus().post(new StoreSorterChangeEvent(this.selectedSorter.getLabel()));
        dismiss();
      }
    });

    // Localize
    LocalizationManager.getInstance().localizeView(view);

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Limit the sheet width to 600dp on wide screens
    if (getActivity().getResources().getConfiguration().screenWidthDp > 600) {
      int minWidth = Utils.dpToPx(getContext(), 600);
      getDialog().getWindow().setLayout(minWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  /**
   * Populate the radiogroup with translated labels and style
   */
  private void populateRadioButtons() {
    ArrayList<String> sortersList = this.sorters.getTranslatedSorters();

    int sortPadding = ImageUtils.pxFromDp(getContext(), 8);
    int horizontalPadding = ImageUtils.pxFromDp(getContext(), 16);
    int textColor = ContextCompat.getColor(getContext(), R.color.MediumEmphasis);
    RadioButton button;

    // Loop through all sorters to generate related a radio button
    for (int i=0; i<sortersList.size(); i++) {
      button = new RadioButton(getActivity());
      button.setButtonTintList(this.tintList);

      // Generated ids are unique, which RadioGroup needs in order to keep only one button checked.
      button.setId(View.generateViewId());

      button.setText(sortersList.get(i));
      button.setTextColor(textColor);

      button.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSizeSp);

      button.setTag(i);
      button.setPadding(horizontalPadding, sortPadding, 0, sortPadding);

      this.sortersGroup.addView(button);

      // Pre-select the saved or default sorter
      if (i == this.selectedIndex)
        button.setChecked(true);
    }
  }

}
