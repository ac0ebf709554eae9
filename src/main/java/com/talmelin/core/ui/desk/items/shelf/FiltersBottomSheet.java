/*
 * Shows a bottom sheet of book filters for the shelf or store origin and edits clones of the
 * native and user filter sets held by DeskFilterManager. onCreateView clones both sets and builds
 * one view group per filter according to its type. Each checkbox or radio button writes its choice
 * into the cloned ConfigFilter objects, then calls updateResults, which recounts the matching
 * books and shows the count on the apply button. Apply hands the clones back to the manager and
 * publishes a filter-changed event, while clear resets them and rebuilds both containers.
 * SheetStateCallback switches between the native-only and full views as the sheet collapses and
 * expands.
 */
package com.talmelin.core.ui.desk.items.shelf;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigFilter;
import com.talmelin.core.config.v4.app.ConfigFilters;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.FilterManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.MetasUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FiltersBottomSheet  extends BottomSheetDialogFragment {


    // ==========================================================================
    // ==========================================================================
    // TAG

    public static final String TAG = "FiltersBottomSheet";

    // ==========================================================================
    // ==========================================================================

    private Handler handler;

    private TextView title;
    private ImageView closeButton;
    private ViewGroup nativeFiltersContainer, userFiltersContainer;
    private View separator;
    private GtButton seeMoreButton, clearButton, applyButton;
    private int separatorHeight, smallPadding, largePadding;
    private LayoutInflater inflater;
    private float textSize;
    private ColorStateList checkTint;

    private ContentManager.Origin origin;
    private ConfigFilters nativeFilters, userFilters;

    /**
     * Keyed by a values checkbox; when a box has an entry, its listener adds or removes the mapped
     * string instead of the value in its ValueTag. clear() empties it.
     */
    private final HashMap valueOverrides = new HashMap();

    // Set while the sheet is dragged out of the expanded state; collapsing then hides the user filters
    boolean pendingCollapse = false;

    /**
     * Set in onCreateView from the number of views buildUserFilters created; it gates the see-more
     * button and showUserFilters.
     */
    private boolean hasUserFilters;

    /**
     * The origin goes into the arguments bundle as a Serializable so it can be read back in
     * onCreateView when the fragment is recreated.
     */
    public static FiltersBottomSheet newInstance(ContentManager.Origin origin) {
        FiltersBottomSheet f = new FiltersBottomSheet();

        Bundle args = new Bundle();
        args.putSerializable("origin", origin);
        f.setArguments(args);

        return f;
    }


    /**
     * Order matters: the clones are cleared before the containers are rebuilt, because the
     * builders read each filter's selected flags and selectedValues to set the initial checked
     * state. The return value of buildUserFilters is ignored here, so hasUserFilters keeps its
     * value from onCreateView.
     */
    protected void clear() {
        valueOverrides.clear();

        DeskFilterManager.getInstance().clear(nativeFilters);
        DeskFilterManager.getInstance().clear(userFilters);

        updateResults(false);

        buildNativeFilters(nativeFiltersContainer);
        buildUserFilters(userFiltersContainer);
    }

    /**
     * Any origin other than SHELF or STORE yields an empty list, so every count and result becomes
     * zero.
     */
    protected java.util.Collection<Book> getBooks() {
        switch (origin) {
            case SHELF:
                return ContentManager.getInstance().getShelfBooks();

            case STORE:
                return ContentManager.getInstance().getStoreBooks();
        }

        return new java.util.ArrayList<Book>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.bottom_sheet_filters, container, false);


        if(getArguments() != null) {
            // If there are no arguments, origin stays null.
            origin = (ContentManager.Origin)getArguments().getSerializable("origin");
        }


        handler = new Handler();



        separatorHeight = ImageUtils.pxFromDp(getContext(), 1);
        smallPadding = ImageUtils.pxFromDp(getContext(), 4);
        largePadding = ImageUtils.pxFromDp(getContext(), 16);
        // Interpreted as sp by createCheckBox.
        textSize = 14;

        // Unchecked boxes use the Inactive colour and checked boxes use the app's primary colour.
        checkTint = new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}},
                new int[]{ContextCompat.getColor(getContext(), R.color.Inactive), ConfigManager.getInstance().getConfigApp().getPrimaryColor()}
        );

        // The sheet edits these clones and passes them back to the manager only when apply is
        // pressed, so dismissing the sheet leaves the manager's sets as they were.
        nativeFilters = DeskFilterManager.getInstance().getFilters(origin, DeskFilterManager.NATIVE_FILTERS).clone();
        userFilters = DeskFilterManager.getInstance().getFilters(origin, DeskFilterManager.USER_FILTERS).clone();
        this.inflater = inflater;


        // The peek height is set to the sheet's height at show time, which is the native-only
        // layout because showNativeOnly ran during onCreateView. The collapsed state therefore
        // shows exactly the native filters, and expanding reveals the rest.
        getDialog().setOnShowListener(di -> {
            FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) di).findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

            behavior.setPeekHeight(bottomSheet.getHeight());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            behavior.addBottomSheetCallback(new SheetStateCallback(this, behavior));
        });


        closeButton = content.findViewById(R.id.filters_close);
        closeButton.setOnClickListener(v -> dismiss());
        ColorUtils.setTintRes(closeButton, R.color.MediumEmphasis);

        title = content.findViewById(R.id.title);
        nativeFiltersContainer = content.findViewById(R.id.native_filters);
        userFiltersContainer = content.findViewById(R.id.user_filters);
        separator = content.findViewById(R.id.filters_separator);

        seeMoreButton = content.findViewById(R.id.seeMore);
        // Reveals the user filters before expanding, so the expanded height includes them.
        seeMoreButton.setOnClickListener(v -> {
            showUserFilters();
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(com.google.android.material.R.id.design_bottom_sheet));

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        clearButton = content.findViewById(R.id.clearFilters);
        clearButton.setOnClickListener(v -> clear());
        applyButton = content.findViewById(R.id.applyFilters);
        // Hides the sheet, then replaces the manager's sets with the edited clones and notifies
        // listeners for this origin.
        applyButton.setOnClickListener(v -> {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(com.google.android.material.R.id.design_bottom_sheet));

            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            DeskFilterManager.getInstance().setFilters(origin, DeskFilterManager.NATIVE_FILTERS, nativeFilters);
            DeskFilterManager.getInstance().setFilters(origin, DeskFilterManager.USER_FILTERS, userFilters);

            EventsManager.getInstance().publishFilterChangedEvent(origin);
        });


        // hasUserFilters is still false at this point, so this call does not show see-more; the
        // block after the build hides it when there are no user filters.
        showNativeOnly();
        LocalizationManager.getInstance().localizeView(content);


        buildNativeFilters(nativeFiltersContainer);
        // The count is the total number of checkboxes and radio buttons built across all user
        // filters; a range filter contributes 0.
        hasUserFilters = buildUserFilters(userFiltersContainer) > 0;

        if(!hasUserFilters) {
            seeMoreButton.setVisibility(View.GONE);

            separator.setVisibility(View.GONE);
            userFiltersContainer.setVisibility(View.GONE);
        }

        // true makes updateResults put the plain apply title on the button right away; the posted
        // count then replaces it.
        updateResults(true);

        return content;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On screens wider than 600dp, the dialog width is capped at 600dp; narrower screens keep
        // the default layout.
        int width = getActivity().getResources().getConfiguration().screenWidthDp;
        if (width > 600) {
            getDialog().getWindow().setLayout(Utils.dpToPx(getContext(), 600), ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The selected filters are gathered from both clones and the clear button is enabled only if
     * at least one is selected. Counting is posted to the handler, so it runs after the current
     * listener or view creation returns.
     */
    protected void updateResults(final boolean skipAnimation)
    {
        final ConfigFilters selectedNative = new ConfigFilters() ;
        final ConfigFilters selectedUser = new ConfigFilters() ;

        DeskFilterManager.getInstance().getSelectedFromFilters(selectedNative, nativeFilters);
        DeskFilterManager.getInstance().getSelectedFromFilters(selectedUser, userFilters);

        clearButton.setEnabled(!selectedNative.isEmpty() || !selectedUser.isEmpty());


        // The flag only decides whether the plain title is shown before the count arrives.
        if(skipAnimation)
            applyButton.setText(LocalizationManager.getInstance().translateString("GT_FILTER_APPLY_BUTTON_TITLE"));

        handler.post(() -> {
            // getBooks is read when the posted task runs, and each selected filter is applied to
            // this list in turn with doFilter(..., true). For example, two selected filters narrow
            // the list twice, and its final size is what the button shows.
            ArrayList<Book> books = new ArrayList<>(getBooks());

            java.util.Iterator<ConfigFilter> iterator = selectedNative.iterator();
            while (iterator.hasNext())
            {
                FilterManager.doFilter(books, iterator.next(), true);
            }

            iterator = selectedUser.iterator();
            while (iterator.hasNext())
            {
                FilterManager.doFilter(books, iterator.next(), true);
            }

            // Count the remaining books
            int result = books.size();

            // The translated string is used as a format pattern, with the remaining book count as
            // its only argument.
            applyButton.setText(String.format(LocalizationManager.getInstance().translateString("GT_FILTER_APPLY_RESULTS_BUTTON_TITLE"), result));
        });
    }


    // Group radios
    private int buildRadioGroup(ViewGroup container, ConfigFilter filter)
    {
        // Each item's book count comes from doFilter(..., false). Items that match no books are
        // skipped, and the others are labelled "name (n)". The group is added to the container
        // only if at least one button was created, and the number of buttons is returned.
        RadioGroup radioGroup = (RadioGroup)inflater.inflate(R.layout.filters_group_radios, null);
        AbstractCollection filterItems;
        int count = 0;

        if (radioGroup != null && (filterItems = filter.items) != null)
        {
            for (java.util.Iterator<ConfigFilter> iter = filterItems.iterator(); iter.hasNext();)
            {
                ConfigFilter itemFilter;
                String key = "";
                int childCount = FilterManager.doFilter(getBooks(), itemFilter = iter.next(), false);

                if (childCount > 0)
                {
                    key = String.format(" (%s)", childCount);

                    // Create check
                    RadioButton rd = createRadioButton(LocalizationManager.getInstance().getString(itemFilter.name) + key);
                    rd.setTag(itemFilter);
                    radioGroup.addView(rd);

                    // Check if selected
                    if (itemFilter.selected)
                        radioGroup.check(rd.getId());

                    // Only buttons that were actually added are counted, so a filter whose items
                    // match nothing adds no view and counts 0.
                    ++count;
                }

            }
        }

        // The parent filter is stored on the group so the listener can reset every item, including
        // items that got no button.
        radioGroup.setTag(filter);
        // The listener is attached after the initial check, so restoring the saved selection does
        // not fire it. On a change, every item is deselected and only the checked button's item is
        // selected, which keeps at most one item selected.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioGroup rg = group;
            ConfigFilter f = (ConfigFilter) rg.getTag();

            Iterator<ConfigFilter> iter = f.items.iterator();
            while(iter.hasNext()) {
                iter.next().selected = false;
            }

            // checkedId is a view id, so the item is taken from the checked button's tag
            View checked = rg.findViewById(checkedId);
            // RadioGroup passes -1 when its check is cleared; findViewById then returns null and
            // no item stays selected.
            if (checked != null) {
                ConfigFilter sel = (ConfigFilter) checked.getTag();
                sel.selected = true;
            }

            updateResults(false);
        });

        if(count > 0)
            container.addView(radioGroup);

        return count;
    }


    /**
     * Called from see-more and from SheetStateCallback while the sheet is expanded; it does
     * nothing when there are no user filters.
     */
    void showUserFilters() {
        if (!hasUserFilters) {
            return;
        }

        userFiltersContainer.setVisibility(View.VISIBLE);
        seeMoreButton.setVisibility(View.GONE);

        separator.setVisibility(View.VISIBLE);
    }

    /**
     * Pairs a filter with one metadata value so the shared listener knows which string to add to
     * or remove from that filter's selectedValues.
     */
    private class ValueTag {
        public final ConfigFilter filter;
        public final String value;

        public ValueTag(ConfigFilter filter, String value) {
            this.filter = filter;
            this.value = value;
        }
    }


    // Group of metadata values
    private int buildValuesGroup(ViewGroup container, ConfigFilter filter)
    {
        // MetasUtils counts how many books carry each value of the metadata key filter.filter. One
        // checkbox is created per non-empty value whose count is not zero, and it is checked if
        // the value is already in selectedValues. The OPTIM log lines record timings only.
        ViewGroup groupChecks = (ViewGroup)inflater.inflate(R.layout.filters_group_checks, null);
        int count = 0;

        long time = System.currentTimeMillis();
        Log.d("OPTIM", "buildGroupValues " + filter.type + " " + filter.filter);

        if (groupChecks != null && filter.filter != null)
        {
            // Set title if exist
            TextView title = groupChecks.findViewById(R.id.title);
            if (title != null)
            {
                // An empty filter name hides the title row instead of showing a blank one.
                if (filter.name.isEmpty())
                    title.setVisibility(View.GONE);
                else
                    title.setText(LocalizationManager.getInstance().getString(filter.name));
            }

            long valuesTime = System.currentTimeMillis();
            HashMap<String, Integer> values = MetasUtils.getBooksValuesCount(getBooks(), filter.filter);

            Log.d("OPTIM", "MetasUtils.getBooksValues " + (System.currentTimeMillis() - valuesTime) + "ms");

            // Created lazily so that the contains check and the listener's add/remove never see
            // null.
            if(filter.selectedValues == null)
                filter.selectedValues = new ArraySet<>();

            // Create CheckBox
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            long checksTime = System.currentTimeMillis();

            // Checkboxes follow HashMap iteration order, so values are not sorted.
            for (Map.Entry<String, Integer> entry : values.entrySet())
            {
                if (entry.getKey() != null && !entry.getKey().isEmpty() && entry.getValue() != 0)
                {
                    CheckBox sw = createCheckBox(params, LocalizationManager.getInstance().getString(entry.getKey()) + String.format(" (%s)", entry.getValue()));
                    groupChecks.addView(sw);
                    sw.setTag(new ValueTag(filter, entry.getKey()));

                    // The initial check happens before the listener is attached, so restoring the
                    // state does not call updateResults.
                    if(filter.selectedValues.contains(entry.getKey()))
                        sw.setChecked(true);

                    sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        Log.d("Filters", "CheckBox " + buttonView.getId() + " " + isChecked);

                        ValueTag tag = (ValueTag)buttonView.getTag();
                        ConfigFilter f = tag.filter;
                        String value = tag.value;

                        // An override entry replaces the value that is added or removed, but the
                        // label keeps the original value.
                        if(valueOverrides.containsKey(buttonView)) {
                            value = (String)valueOverrides.get(buttonView);
                        }

                        if(isChecked)
                            f.selectedValues.add(value);
                        else
                            f.selectedValues.remove(value);

                        updateResults(false);
                    });

                    ++count;
                }
            }

            Log.d("OPTIM", "create check boxes " + (System.currentTimeMillis() - checksTime) + "ms");
        }


        if (count > 0)
            container.addView(groupChecks);

        Log.d("OPTIM", "buildGroupValues DONE " + (System.currentTimeMillis() - time) + "ms");
        return count;
    }


    /**
     * The container is emptied first, so rebuilding after clear does not duplicate views. A
     * separator goes before every filter except the first, even when the filter that follows
     * builds no views. The counts of all filters are summed.
     */
    private int buildUserFilters(ViewGroup container) {
        container.removeAllViews();
        int count = 0;

        boolean first = false;
        int i = 0;
        for (ConfigFilter filter : userFilters) {
            if (first) {
                addSeparator(container, i);
                ++i;

            } else {
                first = true;
            }

            count += buildFilter(container, filter);
        }

        return count;
    }

    /**
     * Hides the user filters and separator. See-more reappears only when user filters exist.
     */
    void showNativeOnly() {
        userFiltersContainer.setVisibility(View.GONE);
        if (hasUserFilters)
            seeMoreButton.setVisibility(View.VISIBLE);

        separator.setVisibility(View.GONE);
    }

   // Group checks
    private int buildGroupChecks(ViewGroup container, ConfigFilter filter)
    {
        // Here each item is its own ConfigFilter with a boolean selected flag. Its count comes
        // from FilterManager.getBooksValuesCount, and items with no matching books are left out.
        ViewGroup groupChecks = (ViewGroup)inflater.inflate(R.layout.filters_group_checks, null);
        AbstractCollection filterItems;
        int count = 0;

        if (groupChecks != null && (filterItems = filter.items) != null)
        {
            // Set title if exist
            TextView title = groupChecks.findViewById(R.id.title);
            if (title != null)
            {
                if (filter.name.isEmpty())
                    title.setVisibility(View.GONE);
                else
                    title.setText(LocalizationManager.getInstance().getString(filter.name));
            }

            // Create CheckBox
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            for (java.util.Iterator<ConfigFilter> iter = filterItems.iterator(); iter.hasNext();) {
                ConfigFilter itemFilter = iter.next();
                String key = "";
                int childCount = FilterManager.getBooksValuesCount(getBooks(), itemFilter);

                if (childCount > 0)
                {
                    key = String.format(" (%s)", childCount);

                    // Create check
                    CheckBox sw = createCheckBox(params, LocalizationManager.getInstance().getString(itemFilter.name) + key);
                    groupChecks.addView(sw);

                    // Check if selected
                    if (itemFilter.selected)
                        sw.setChecked(true);

                    // The tag and listener are set after the initial setChecked, so restoring the
                    // state does not trigger updateResults. The listener then mirrors the box's
                    // state into the item's selected flag.
                    sw.setTag(itemFilter);
                    sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        Log.d("Filters", "CheckBox " + buttonView.getId() + " " + isChecked);
                        ConfigFilter f = (ConfigFilter) buttonView.getTag();
                        f.selected = isChecked;

                        updateResults(false);
                    });

                    ++count;
                }
            }
        }


        if(count > 0)
            container.addView(groupChecks);

        return count;
    }

    /**
     * Built the same way as the user filters, but the count is discarded because the native
     * section is always shown.
     */
    private void buildNativeFilters(ViewGroup container) {
        container.removeAllViews();

        boolean first = false;
        int i = 0;
        for (ConfigFilter filter : nativeFilters) {
            if (first) {
                addSeparator(container, i);
                ++i;

            } else {
                first = true;
            }

            buildFilter(container, filter);
        }
    }

    /**
     * Creates a 1dp line with 16dp margins above and below, given a fresh id. The index argument
     * does not affect placement; the separator is appended at the end.
     */
    private void addSeparator(ViewGroup container, int index) {
        View separator = inflater.inflate(R.layout.filters_separator, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, separatorHeight);
        params.setMargins(0, largePadding, 0, largePadding);
        separator.setLayoutParams(params);
        separator.setId(View.generateViewId());
        container.addView(separator);
    }

    /**
     * Dispatches on the filter's type string; an unknown type adds nothing and counts 0.
     */
    private int buildFilter(ViewGroup container, ConfigFilter filter) {
        int result = 0;

        switch (filter.type) {
            case "group_radios":
                result = buildRadioGroup(container, filter);
                break;

            case "range":
                result = buildRange(container, filter);
                break;

            case "group_checks":
                result = buildGroupChecks(container, filter);
                break;

            case "values":
                result = buildValuesGroup(container, filter);
                break;
        }

        return result;
    }


    private CheckBox createCheckBox(LinearLayout.LayoutParams aParams, String aTitle)
    {
        // A generated id is set so that each box's id is distinct in the logs.
        CheckBox Cb = new CheckBox(getContext());

        Cb.setButtonTintList(checkTint);
        Cb.setTextColor(ContextCompat.getColor(getContext(), R.color.filter_sorter));
        Cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        Cb.setLayoutParams(aParams);
        Cb.setPadding(largePadding, smallPadding, 0, smallPadding);
        Cb.setText(aTitle);
        Cb.setId(View.generateViewId());

        return Cb;
    }

    private RadioButton createRadioButton(String title)
    {
        RadioButton result = (RadioButton) inflater.inflate(R.layout.filters_radio_item, null);

        result.setTextColor(getResources().getColor(R.color.filter_sorter));
        result.setText(title);
        // RadioGroup.check and the checked-change listener work by view id, so each button needs
        // its own generated id.
        result.setId(View.generateViewId());

        return result;
    }

    // Range filters are not built
    private int buildRange(ViewGroup container, ConfigFilter filter) {
        // Returning 0 means range filters never add views or count toward hasUserFilters.
        return 0;
    }
}
