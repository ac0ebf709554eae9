/*
 * Shows a bottom sheet of checkboxes that filters annotations by kind (highlights and notes) and
 * by five highlight colors. onCreateView wires the views and binds one color row per palette entry
 * in index order. It then copies the stored filter from AnnotationsFiltersManager into the
 * checkboxes. Ticking a box only changes the view. Nothing is stored until the apply button builds
 * a new Filter from the checkbox states, saves it with a list refresh and closes the sheet.
 */
package com.talmelin.core.ui.userinputs;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.ColorUtils;

import java.util.ArrayList;

/**
 * <p>
 * Bottom Sheet du filtrage des annotations
 */
public class AnnotationsFiltersBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "AnnotationsFiltersBottomSheet";

    private ImageView closeButton;
    private CheckBox highlightsCheckBox;
    private CheckBox notesCheckBox;
    /**
     * One checkbox per color row, added in the order bindColorRow is called. Position i matches
     * color index i of a Filter, and both loadFilterState and applyFilters rely on that match.
     */
    private final ArrayList<CheckBox> colorCheckBoxes = new ArrayList<>();
    private MaterialButton clearButton;
    private MaterialButton applyButton;

    /**
     * Checkbox tint shared by every box: MediumEmphasis grey when unchecked, the app's configured
     * primary color when checked.
     */
    private ColorStateList tintList;

    public static AnnotationsFiltersBottomSheet newInstance() {
        return new AnnotationsFiltersBottomSheet();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.bottom_sheet_annotations_filters, container, false);
        tintList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked},
                },
                new int[]{
                        ContextCompat.getColor(getContext(), R.color.MediumEmphasis),
                        ConfigManager.getInstance().getConfigApp().getPrimaryColor(),
                }
        );

        //  Close Button
        closeButton = view.findViewById(R.id.filters_close);
        closeButton.setOnClickListener(v -> dismiss());
        ColorUtils.setTintRes(closeButton, R.color.MediumEmphasis);

        highlightsCheckBox = view.findViewById(R.id.cbHighlights);
        highlightsCheckBox.setButtonTintList(tintList);
        notesCheckBox = view.findViewById(R.id.cbNotes);
        notesCheckBox.setButtonTintList(tintList);

        // Rows are bound in index order 0 to 4, so each checkbox lands at the list position that
        // matches its color index.
        bindColorRow(view.findViewById(R.id.yellow), 0);
        bindColorRow(view.findViewById(R.id.green), 1);
        bindColorRow(view.findViewById(R.id.blue), 2);
        bindColorRow(view.findViewById(R.id.pink), 3);
        bindColorRow(view.findViewById(R.id.purple), 4);

        clearButton = view.findViewById(R.id.clearFilters);
        clearButton.setOnClickListener(v -> clearFilters());
        applyButton = view.findViewById(R.id.applyFilters);
        applyButton.setOnClickListener(v -> {
            // apply
            applyFilters();
            // The sheet closes only after applyFilters has stored the new filter.
            dismiss();
        });
        // The clear button is outlined, with text in the primary color. The apply button is filled
        // with the primary color.
        int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        clearButton.setTextColor(primaryColor);
        clearButton.setStrokeColor(ColorUtils.getColorStateList(getContext(), ContextCompat.getColor(getContext(), R.color.LowEmphasis)));
        applyButton.setBackgroundTintList(ColorUtils.getColorStateList(getContext(), primaryColor));

        // From current saved filters
        loadFilterState();

        LocalizationManager.getInstance().localizeView(view);

        // Expands the sheet to its full height when shown.
        getDialog().setOnShowListener(dial -> {
            final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dial;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // The peek height is set to the sheet's own measured height, so even the collapsed
            // state shows the whole content rather than the default partial height.
            int dialogHeight = bottomSheet.getHeight();
            behavior.setPeekHeight(dialogHeight);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return view;
    }

    /*
        Méthodes
     */

    /**
     * Remet l'affichage à l'état de non-filtrage.
     */
    private void clearFilters() {
        // Resets only the checkboxes. The stored filter stays unchanged unless the user then taps
        // apply.
        highlightsCheckBox.setChecked(false);
        notesCheckBox.setChecked(false);
        for (final CheckBox checkBox : colorCheckBoxes) {
            checkBox.setChecked(false);
        }
    }

    /**
     * Charge les filtres actuellement enregistrés.
     */
    private void loadFilterState() {
        final AnnotationsFiltersManager.Filter filter = AnnotationsFiltersManager.getCurrentFilter();
        highlightsCheckBox.setChecked(filter.hasHighlights());
        notesCheckBox.setChecked(filter.hasNotes());
        // Indexes colorCheckBoxes by color position, so this must run after all five bindColorRow
        // calls. Each box gets the enabled state of the color at the same index.
        for (int i = 0; i < filter.getColors().size(); i++) {
            colorCheckBoxes.get(i).setChecked(filter.hasColorEnabled(filter.getColors().get(i).getColor()));
        }
    }

    /**
     * Bind une rangée de filtrage de couleurs.
     * @param row       Vue de la rangée.
     * @param index     Index de la couleur.
     */
    private void bindColorRow(View row, int index) {
        // The swatch tint and the label of each row come from the current filter's color at this
        // index. The label is stored as a localization key and translated here.
        final AnnotationsFiltersManager.Filter filter = AnnotationsFiltersManager.getCurrentFilter();

        final CheckBox checkBox = row.findViewById(R.id.cb);
        colorCheckBoxes.add(checkBox);
        checkBox.setButtonTintList(tintList);

        final ImageView colorImageView = row.findViewById(R.id.color);
        ColorUtils.setTint(colorImageView, filter.getColors().get(index).getColor());
        // The index tag lets the shared colorClickListener find which checkbox belongs to the
        // tapped swatch or name.
        colorImageView.setTag(index);
        colorImageView.setOnClickListener(colorClickListener);

        final TextView nameTextView = row.findViewById(R.id.name);
        nameTextView.setOnClickListener(colorClickListener);
        nameTextView.setTag(index);
        nameTextView.setText(LocalizationManager.getInstance().translateString(filter.getColors().get(index).getName()));
    }

    /**
     * Listen to clicks on a color item.
     */
    private final View.OnClickListener colorClickListener = view -> {
        // A tap on a swatch or a name flips that row's checkbox, so the whole row works as a
        // toggle.
        final int index = (int) view.getTag();
        colorCheckBoxes.get(index).setChecked(!colorCheckBoxes.get(index).isChecked());
    };

    /**
     * Apply filters to selection
     */
    private void applyFilters() {
        // Starts from an all-disabled Filter, so every flag comes only from the checkboxes. Color
        // i takes the state of checkbox i.
        final AnnotationsFiltersManager.Filter filter = new AnnotationsFiltersManager.Filter(false);
        filter.setHighlights(highlightsCheckBox.isChecked());
        filter.setNotes(notesCheckBox.isChecked());
        for (int i = 0; i < colorCheckBoxes.size(); i++) {
            filter.getColors().get(i).setEnabled(colorCheckBoxes.get(i).isChecked());
        }
        // Passing true makes saveFilter post an AnnotationsNeedToUpdateEvent once the filter is
        // stored.
        AnnotationsFiltersManager.saveFilter(filter, true);
    }
}
