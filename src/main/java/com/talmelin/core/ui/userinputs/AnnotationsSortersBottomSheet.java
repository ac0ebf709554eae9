/*
 * Bottom sheet that lists every annotation sort method as a radio button and saves the user's
 * choice. populateSorters builds one button per SortMethod value, tags it with that value and
 * checks the one matching the current sort. Picking a different method saves it through
 * AnnotationsSortersManager and closes the sheet; picking the current one again does nothing.
 */
package com.talmelin.core.ui.userinputs;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.ImageUtils;

public class AnnotationsSortersBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "AnnotationsSortersBottomSheet";

    public static final String ARG_DOWNLOADED_BOOK = "arg_downloaded_book";

    private RadioGroup sortersGroup;
    private ColorStateList textColors;
    private ImageView closeView;


    public static AnnotationsSortersBottomSheet newInstance() {
        return new AnnotationsSortersBottomSheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bottom_sheet_annotations_sorters, container, false);
        // Tint for the radio circles: the medium-emphasis color when unchecked and the app's
        // configured primary color when checked. The minus sign marks the "not checked" state.
        textColors = new ColorStateList(
                new int[][]{
                        new int[]{ -android.R.attr.state_checked },
                        new int[]{  android.R.attr.state_checked }
                },
                new int[] {
                        ContextCompat.getColor(getContext(),R.color.MediumEmphasis),
                        ConfigManager.getInstance().getConfigApp().getPrimaryColor()
                }
        );
        closeView = rootView.findViewById(R.id.sorters_close);
        closeView.setOnClickListener(v -> dismiss());
        ColorUtils.setTintRes(closeView, R.color.MediumEmphasis);
        sortersGroup = rootView.findViewById(R.id.sortersGroup);

        // The buttons are added and the current one is checked before the change listener is set,
        // so that initial check does not trigger a save.
        populateSorters();

        sortersGroup.setOnCheckedChangeListener((group,checkedId) -> {
            // The tag holds the SortMethod set in populateSorters.
            AnnotationsSortersManager.SortMethod sortMethod = (AnnotationsSortersManager.SortMethod) group.findViewById(checkedId).getTag();
            if(sortMethod != AnnotationsSortersManager.getCurrentSort()) {
                AnnotationsSortersManager.saveSort(sortMethod,true);
                dismiss();
            }
        });

        LocalizationManager.getInstance().localizeView(rootView);
        // Expands fully once shown, with the peek height set to the sheet's measured height, as in
        // the menu sheet.
        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(bottomSheet.getHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same 600dp width cap as the other bottom sheets here.
        if (getActivity().getResources().getConfiguration().screenWidthDp > 600) {
            getDialog().getWindow().setLayout(Utils.dpToPx(getContext(), 600), WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private void populateSorters() {
        // Converts 8dp for the top and bottom padding and 16dp for the start padding into pixels;
        // the right padding stays zero.
        int padding = ImageUtils.pxFromDp(this.getContext(),8);
        int startPadding = ImageUtils.pxFromDp(this.getContext(),16);
        int textColor = ContextCompat.getColor(this.getContext(), R.color.MediumEmphasis);
        for (AnnotationsSortersManager.SortMethod sort: AnnotationsSortersManager.SortMethod.values()) {
            RadioButton sortView = new RadioButton(getActivity());
            sortView.setButtonTintList(textColors);
            // A generated id makes each button unique, which RadioGroup needs for single selection
            // and for the checkedId passed to the listener.
            sortView.setId(View.generateViewId());
            sortView.setText(AnnotationsSortersManager.getTranslatedLabel(sort));
            // The label keeps one fixed color; only the radio circle changes with the checked
            // state, through textColors.
            sortView.setTextColor(textColor);
            sortView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            sortView.setTag(sort);
            sortView.setPadding(startPadding,padding,0,padding);
            sortersGroup.addView(sortView);
            if(sort == AnnotationsSortersManager.getCurrentSort()) {
                sortView.setChecked(true);
            }
        }
    }
}
