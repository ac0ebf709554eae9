package com.talmelin.core.ui.desk.items.shelf;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talmelin.core.R;
import com.talmelin.core.config.internal.ShelfStoreDesc;
import com.talmelin.core.config.internal.ShelfStoreTabDesc;
import com.talmelin.core.config.v4.app.ConfigFilters;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.database.preferences.UserPreferences;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.ConnectivityEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.shelf.FilterChangedEvent;
import com.talmelin.core.events.shelf.ShelfContentChangedEvent;
import com.talmelin.core.events.shelf.StoreContentChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.ui.desk.items.ShelfBaseFragment;
import com.talmelin.core.ui.shelf.ShelfPagerAdapter;
import com.talmelin.core.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The desk shelf
 *
 */
public class DeskShelfFragment extends ShelfBaseFragment {

    private static final String TAG = "DeskShelfFragment";

    private ContentManager.Origin origin;

    private ShelfPagerAdapter pagerAdapter;
    private ArrayList fragments;
    private String tabPreferenceKey;
    private ViewPager pager;

    private TextView filterLabel;
    private TextView sorterLabel;
    private FiltersBottomSheet filtersSheet;
    private SortersBottomSheet sortersSheet;
    private View filtersLayout;
    private TextView listFiltersLabel;
    private TextView offlineLabel;
    private ImageView clearFiltersButton;

    /**
     * Initialize the layout with tabs
     *
     */
    private View createContentView() {

        // creates a layout
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View fragmentView = inflater.inflate(R.layout.shelf_fragment, null);

        // initializes the fragments list
        if (this.fragments == null) {

            // retrieves the config
            ShelfStoreDesc desc = null;
            // Any origin other than SHELF or STORE leaves desc null, which yields an empty
            // fragment list and no tabs.
            switch (this.origin) {
                case SHELF:
                    desc = ConfigManager.getInstance().getInternalConfig().shelf;
                    break;
                case STORE:
                    desc = ConfigManager.getInstance().getInternalConfig().store;
                    break;
            }

            // allocates the list of fragments
            this.fragments = new ArrayList();

            if (desc != null) {

                // for each tab
                int index = 0;
                // The position in desc.tabs becomes the fragment index, which later selects the
                // tab whose label is updated on content events.
                for (ShelfStoreTabDesc tab : desc.tabs) {

                    // checks if we have an existing fragment
                    ShelfContentFragment shelfFragment = null;
                    List<Fragment> children = getChildFragmentManager().getFragments();
                    for (Fragment child : children) {
                        if (child instanceof ShelfContentFragment) {
                            shelfFragment = (ShelfContentFragment) child;
                            // A child fragment restored by the child FragmentManager is reused
                            // when its index matches the tab position, so a recreated view does
                            // not add a second fragment for the same tab.
                            if (shelfFragment.getIndex() == index) {
                                break;
                            }
                            // Reset so a non-matching ShelfContentFragment is not taken as the hit
                            // when the loop ends without a match.
                            shelfFragment = null;
                        }
                    }

                    // creates a shelf fragment
                    shelfFragment = (shelfFragment != null) ? shelfFragment :
                                    ShelfContentFragment.newInstance(this.origin, index, tab.label, tab.accessibility, tab.filter);
                    this.fragments.add(shelfFragment);
                    index++;
                }
            }
        }

        // initializes the pager adapter
        if (this.pagerAdapter == null) {
            // The adapter is built once and kept across view recreation, so later changes to the
            // tab config do not rebuild the list of fragments.
            this.pagerAdapter = new ShelfPagerAdapter(getChildFragmentManager(), this.fragments);
        }

        // retrieves the view pager
        this.pager = fragmentView.findViewById(R.id.pager);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // saves the selected tab
                UserPreferences userPreferencesManager = (UserPreferences)DatabaseManager.getManager("UserPreferences");
                if (userPreferencesManager != null) {
                    // The selected tab is stored per user under the origin-specific key, so shelf
                    // and store remember their tabs separately.
                    userPreferencesManager.saveIntegerValue(UsersManager.getInstance().getUserId(), tabPreferenceKey, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // retrieves last selected tab
        int selectedTab = 0;
        UserPreferences userPreferencesManager = (UserPreferences)DatabaseManager.getManager("UserPreferences");
        if (userPreferencesManager != null) {
            // Defaults to the first tab when nothing was saved or the preferences manager is
            // unavailable.
            selectedTab = userPreferencesManager.loadIntegerValue(UsersManager.getInstance().getUserId(), this.tabPreferenceKey, 0);
        }
        // Setting the current item after the listener is attached also triggers onPageSelected
        // when the position changes, which saves the same value again.
        this.pager.setCurrentItem(selectedTab);

        // retrieves toolbar colors
        int mediumEmphasisColor = ContextCompat.getColor(getActivity(), R.color.MediumEmphasis);
        int primaryColor =  ConfigManager.getInstance().getConfigApp().getPrimaryColor();

        // initializes the menu layout
        this.mToolbarTabsLayout = fragmentView.findViewById(R.id.toolbarTabs);
        this.mToolbarTabsLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
        this.mToolbarTabsLayout.setTabTextColors(mediumEmphasisColor, primaryColor);
        this.mToolbarTabsLayout.setSelectedTabIndicatorColor(primaryColor);

        // initializes with a ViewPager
        if (this.mToolbarTabsLayout != null) {
            // setupWithViewPager builds the tabs from the adapter, so the pager must already have
            // its adapter set.
            this.mToolbarTabsLayout.setupWithViewPager(this.pager); // must be called after we have a viewPager
        }

        // if we only have one tab
        if (this.fragments.size() == 1) {
            // INVISIBLE rather than GONE keeps the tab bar's space in the layout while hiding a
            // lone tab.
            this.mToolbarTabsLayout.setVisibility(View.INVISIBLE);
        }

        // initializes the filters item
        this.filterLabel = fragmentView.findViewById(R.id.filterLabel);
        ImageView filterIcon = fragmentView.findViewById(R.id.filter);
        ColorUtils.setTint(filterIcon, mediumEmphasisColor);
        fragmentView.findViewById(R.id.filterGroup).setOnClickListener(v -> {

            // allocates the bottom sheet
            DeskShelfFragment.this.filtersSheet = (FiltersBottomSheet)getChildFragmentManager().findFragmentByTag("FiltersBottomSheet");
            if (DeskShelfFragment.this.filtersSheet == null) {
                DeskShelfFragment.this.filtersSheet = FiltersBottomSheet.newInstance(DeskShelfFragment.this.origin);
            }

            // shows the filters bottom sheet
            DeskShelfFragment.this.filtersSheet.show(getChildFragmentManager(), "FiltersBottomSheet");
        });

        // initializes the sorters item
        this.sorterLabel = fragmentView.findViewById(R.id.sorterLabel);
        ImageView sortIcon = fragmentView.findViewById(R.id.sort);
        ColorUtils.setTint(sortIcon, mediumEmphasisColor);
        fragmentView.findViewById(R.id.sortGroup).setOnClickListener(v -> {

            // allocates the bottom sheet
            DeskShelfFragment.this.sortersSheet = (SortersBottomSheet)getChildFragmentManager().findFragmentByTag("SortersBottomSheet");
            if (DeskShelfFragment.this.sortersSheet == null) {
                DeskShelfFragment.this.sortersSheet = SortersBottomSheet.newInstance(DeskShelfFragment.this.origin);
            }

            // shows the sorters bottom sheet
            DeskShelfFragment.this.sortersSheet.show(getChildFragmentManager(), "SortersBottomSheet");
        });

        // initializes label visibility
        boolean isWide = isWideLayout();
        // Text labels are shown only in wide layouts; narrow layouts show the icons alone.
        this.filterLabel.setVisibility(isWide ? View.VISIBLE : View.GONE);
        this.sorterLabel.setVisibility(isWide ? View.VISIBLE : View.GONE);

        // initializes the selected filters info
        this.filtersLayout = fragmentView.findViewById(R.id.filtersLayout);
        this.clearFiltersButton = fragmentView.findViewById(R.id.clearFilters);
        ColorUtils.setTint(this.clearFiltersButton, mediumEmphasisColor);
        this.clearFiltersButton.setOnClickListener(v -> {

            // clears all filters
            ConfigFilters providerFilters = DeskFilterManager.getInstance().getFilters(DeskShelfFragment.this.origin, DeskFilterManager.NATIVE_FILTERS);
            ConfigFilters authorFilters = DeskFilterManager.getInstance().getFilters(DeskShelfFragment.this.origin, DeskFilterManager.USER_FILTERS);
            DeskFilterManager.getInstance().clear(providerFilters);
            DeskFilterManager.getInstance().clear(authorFilters);
            DeskFilterManager.getInstance().setFilters(DeskShelfFragment.this.origin, DeskFilterManager.NATIVE_FILTERS, providerFilters);
            DeskFilterManager.getInstance().setFilters(DeskShelfFragment.this.origin, DeskFilterManager.USER_FILTERS, authorFilters);
            // Publishing lets the content fragments of this origin refilter; this fragment also
            // receives the event and refreshes its summary.
            EventsManager.getInstance().publishFilterChangedEvent(DeskShelfFragment.this.origin);

            // update filter summary
            updateFilterSummary();
        });

        // initializes the layout
        this.listFiltersLabel = fragmentView.findViewById(R.id.listFilters);

        // initializes the offline label
        this.offlineLabel = fragmentView.findViewById(R.id.offline);
        // Sets the initial state from current connectivity; later changes arrive through
        // ConnectivityEvent.
        updateOfflineIndicator();

        // localizes all labels
        localizeLabels();

        // updates filter summary
        updateFilterSummary();

        return (fragmentView);
    }


    /**
     * Localizes all labels
     *
     */
    private void localizeLabels() {
        LocalizationManager.getInstance().localizeView(this.filterLabel);
        LocalizationManager.getInstance().localizeView(this.sorterLabel);
        LocalizationManager.getInstance().localizeView(this.offlineLabel);
    }


    /**
     * Updates the offline indicator
     *
     */
    private void updateOfflineIndicator() {

        // not yet initialized?
        if (this.offlineLabel == null) {
            return;
        }

        // updates offline indicator
        this.offlineLabel.setVisibility(ConnectivityService.isConnected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Creates a new shelf fragment
     *
     * @param origin current origin (shelf or store)
     * @return fragment instance
     */
    public static DeskShelfFragment newInstance(ContentManager.Origin origin) {

        // creates a new fragment
        DeskShelfFragment fragment = new DeskShelfFragment();
        // Also stored in the arguments so the origin survives when the system recreates the
        // fragment without calling this factory.
        fragment.origin = origin;

        // adds parameters to the fragment
        Bundle args = new Bundle();
        args.putSerializable("origin", origin);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the origin from the arguments, which also covers a fragment recreated by
            // the system; the preference key depends on it.
            this.origin = (ContentManager.Origin) getArguments().getSerializable("origin");
            switch (this.origin) {
                case SHELF:
                    this.tabPreferenceKey = "SHELF_TAB";
                    break;
                case STORE:
                    this.tabPreferenceKey = "STORE_TAB";
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // create content view
        return(createContentView());
    }


    /*********************************************************************
     * Events management
     */


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectivityEvent event) {

        // updates offline indicator
        updateOfflineIndicator();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // retrieves the pager, its adapter and the tabs layout
        View fragmentView = getView();
        // Re-reads the pager, adapter and tabs from the current view, since a config event can
        // rebuild the view.
        this.pager = fragmentView.findViewById(R.id.pager);
        this.pagerAdapter = (ShelfPagerAdapter) this.pager.getAdapter();
        this.mToolbarTabsLayout = fragmentView.findViewById(R.id.toolbarTabs);

        // a shelf shown for the first time after a sync fills its last sync date now
        ((DeskActivityGeneric) getActivity()).updateLastSyncDate();
    }


    @Override
    public void onUnselected() {

        // on shelf, updates preferences
        if (this.origin == ContentManager.Origin.SHELF) {
            // Leaving the shelf records the view time and clears the new-book flag for the current
            // user; the store leaves these untouched.
            IDatabaseUserPreferences shelfDatabaseManager = (IDatabaseUserPreferences)DatabaseManager.getManagerByCategory("UserPreferences");
            if (shelfDatabaseManager != null) {
                shelfDatabaseManager.setLastViewShelf(UsersManager.getInstance().getUserId(), System.currentTimeMillis());
                shelfDatabaseManager.newBookInShelf(UsersManager.getInstance().getUserId(), false);
            }
        }
    }

    @Override
    public boolean displayTopBarShadow() {
        return (false);
    }


    /**
     * Language changed: localizes the labels and updates the filter summary
     *
     * @param event language changed event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {

        // localizes all labels
        localizeLabels();

        // updates filter summary
        updateFilterSummary();
    }


    /**
     * Configuration changed: rebuilds the content view
     *
     * @param event config changed event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event) {

        // recreate view
        getFragmentManager().beginTransaction().detach(this).commitNowAllowingStateLoss();
        getFragmentManager().beginTransaction().attach(this).commitNowAllowingStateLoss();
    }


    /**
     * New content in shelf: update all tabs containing a ShelfContentFragment
     *
     * @param event ShelfContentChanged event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShelfContentChangedEvent event) {

        // updated shelf?
        if (this.origin != ContentManager.Origin.SHELF) {
            return;
        }

        // change tab labels
        for (ShelfContentFragment fragment : (ArrayList<ShelfContentFragment>) this.fragments) {
            // Tab position equals the fragment index, as set when the fragments were created.
            this.mToolbarTabsLayout.getTabAt(fragment.getIndex()).setText(fragment.getTitle());
            this.mToolbarTabsLayout.getTabAt(fragment.getIndex()).setContentDescription(fragment.getContentDescription());
        }

        // updates filter summary
        updateFilterSummary();
    }


    /**
     * Checks whether the layout is wide (landscape, wide screen or a single tab)
     *
     * @return true if wide layout
     */
    private boolean isWideLayout() {
        boolean wideLayout = false;

        // check if orientation is wide enough or if there's only one tab
        Configuration config = getActivity().getResources().getConfiguration();
        // The threshold is 450dp width; a single tab also counts as wide since the tab bar is
        // hidden and there is room for labels.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE || config.screenWidthDp > 450 || this.fragments.size() == 1) {
            wideLayout = true;
        }
        return (wideLayout);
    }
    /**
     * Updates the filters summary
     *
     */
    private void updateFilterSummary() {

        // if no filters are selected hide all filter info in UI
        ConfigFilters providerFilters = DeskFilterManager.getInstance().getSelectedFilters(this.origin, DeskFilterManager.NATIVE_FILTERS);
        ConfigFilters authorFilters = DeskFilterManager.getInstance().getSelectedFilters(this.origin, DeskFilterManager.USER_FILTERS);
        // With no provider and no author filters selected the whole summary row is hidden.
        if (providerFilters.isEmpty() && authorFilters.isEmpty()) {
            this.filtersLayout.setVisibility(View.GONE);
            return;
        }

        // creates filters summary
        String filterSummary = DeskFilterManager.getInstance().getSelectedStringFromFilters(providerFilters);
        String authorFilterSummary = DeskFilterManager.getInstance().getSelectedStringFromFilters(authorFilters);
        if (!authorFilterSummary.isEmpty()) {
            // Joins the two summaries, e.g. "A" and "B" become "A, B"; when the provider summary
            // is empty only "B" remains.
            filterSummary = (!filterSummary.isEmpty()) ? (filterSummary + ", ") : filterSummary;
            filterSummary += authorFilterSummary;
        }

        // prefix with filter
        String translatedFilter = (isWideLayout()) ? LocalizationManager.getInstance().translateString("GT_FILTERS") + ": " + filterSummary : filterSummary;

        // updates filters summary
        this.listFiltersLabel.setText(translatedFilter);

        // shows filters
        this.filtersLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Content changed: update all tabs containing a ShelfContentFragment
     *
     * @param event StoreContentChanged event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoreContentChangedEvent event) {

        // updated store?
        if (this.origin != ContentManager.Origin.STORE) {
            return;
        }

        // change tab labels
        for (ShelfContentFragment fragment : (ArrayList<ShelfContentFragment>) this.fragments) {
            this.mToolbarTabsLayout.getTabAt(fragment.getIndex()).setText(fragment.getTitle());
            this.mToolbarTabsLayout.getTabAt(fragment.getIndex()).setContentDescription(fragment.getContentDescription());
        }

        // updates filter summary
        updateFilterSummary();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterChangedEvent event) {

        // in the right origin?
        if (this.origin == event.getOrigin()) {

            // updates filter summary
            updateFilterSummary();
        }
    }
}
