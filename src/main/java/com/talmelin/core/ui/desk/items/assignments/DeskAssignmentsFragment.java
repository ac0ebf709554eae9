/*
 * Shows a desk screen with two tabbed pages of assignments, one filtered to items due now or later
 * and one to items already past due. buildView creates the page fragments and pager adapter once
 * and reuses them whenever the view is rebuilt. It then links the tab strip to the pager and
 * restores the last tab the user picked from per-user preferences. Page changes write the tab
 * index back to those preferences, onUnselected stamps the time the user left the screen, and two
 * bus handlers recolor the tabs on a theme change and retitle a tab when a content fragment
 * reports a change.
 */
package com.talmelin.core.ui.desk.items.assignments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talmelin.core.R;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.database.preferences.UserPreferences;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.ui.assignment.AssignmentContentFragment;
import com.talmelin.core.ui.assignment.AssignmentPagerAdapter;
import com.talmelin.core.ui.desk.items.ShelfBaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeskAssignmentsFragment extends ShelfBaseFragment {

    /**
     * Kept across view rebuilds so the same adapter and child fragments back each new pager;
     * onResume re-reads it from the pager currently on screen.
     */
    private AssignmentPagerAdapter adapter;
    private ViewPager pager;
    /**
     * Built once per instance; its order fixes the tab indices, 0 for in progress and 1 for
     * archives, which the content-change handler relies on.
     */
    private ArrayList<AssignmentContentFragment> contentFragments;

    private View buildView() {
        // Inflate the layout for this fragment
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.assignment_fragment, null);

        // Only the first build creates the pages; later builds hand the same fragment instances to
        // the new pager.
        if (contentFragments == null) {
            contentFragments = new ArrayList<>();
            contentFragments.add(AssignmentContentFragment.newInstance(
                    "GT_CONTENT_TAB_IN_PROGRESS",
                    "GT_DESK_ASSIGNMENTS_TAB_GROUP_INPROGRESS_ACCESS_LABEL",
                    "due_date>=now"));
            contentFragments.add(AssignmentContentFragment.newInstance(
                    "GT_CONTENT_TAB_ARCHIVES",
                    "GT_DESK_ASSIGNMENTS_TAB_GROUP_ARCHIVES_ACCESS_LABEL",
                    "due_date<now"));
        }

        if (adapter == null) {
            adapter = new AssignmentPagerAdapter(getChildFragmentManager(), contentFragments);
        }

        pager = view.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // Each build attaches a fresh listener to the newly inflated pager, so the saved
        // ASSIGNMENT_TAB index always tracks the pager now shown.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((UserPreferences) DatabaseManager.getManager("UserPreferences")).saveIntegerValue(
                        UsersManager.getInstance().getUserId(),
                        "ASSIGNMENT_TAB",
                        position
                );
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starts at the first tab; it stays 0 when the preferences database is absent, and the
        // load falls back to 0 for a user with no saved tab.
        int lastAssignmentTabIdx = 0;
        UserPreferences userPreferencesDb = (UserPreferences) DatabaseManager.getManager("UserPreferences");
        if (userPreferencesDb != null) {
            lastAssignmentTabIdx = userPreferencesDb.loadIntegerValue(UsersManager.getInstance().getUserId(), "ASSIGNMENT_TAB", 0);
        }
        pager.setCurrentItem(lastAssignmentTabIdx);

        // Unselected tab text uses the theme's dark grey, while selected text and the indicator
        // use the primary color; the ConfigChangedEvent handler repeats the color calls when the
        // theme changes.
        int greyColor = ConfigManager.getInstance().getConfigApp().theme.getTheme().fontDarkGrey.getValue();
        int primaryColor = ConfigManager.getInstance().getConfigApp().theme.getTheme().primaryColor.getValue();
        mToolbarTabsLayout = view.findViewById(R.id.toolbarTabs);
        mToolbarTabsLayout.setBackgroundColor(Color.WHITE);
        mToolbarTabsLayout.setTabTextColors(greyColor, primaryColor);
        mToolbarTabsLayout.setSelectedTabIndicatorColor(primaryColor);
        if (mToolbarTabsLayout != null)
            mToolbarTabsLayout.setupWithViewPager(pager);
        return view;
    }

    public DeskAssignmentsFragment() {
        // Required empty public constructor
    }

    public static DeskAssignmentsFragment newInstance() {
        DeskAssignmentsFragment fragment = new DeskAssignmentsFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every call inflates a new layout through buildView instead of using the supplied inflater
     * and container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Building the view
        return buildView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Applies the new theme colors to the tabs of the view that is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ConfigChangedEvent event) {
        // Nothing to recolor until a view has set the inherited tab layout field.
        if (mToolbarTabsLayout == null)
            return;
        int greyColor = ConfigManager.getInstance().getConfigApp().theme.getTheme().fontDarkGrey.getValue();
        int primaryColor = ConfigManager.getInstance().getConfigApp().theme.getTheme().primaryColor.getValue();
        mToolbarTabsLayout.setTabTextColors(greyColor, primaryColor);
        mToolbarTabsLayout.setSelectedTabIndicatorColor(primaryColor);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("DeskAssignmentsFragment", "onResume");

        // Re-finds the pager, adapter and tab layout from the current view so the fields point at
        // the views now on screen.
        View view = getView();

        pager = view.findViewById(R.id.pager);
        adapter = (AssignmentPagerAdapter) pager.getAdapter();

        mToolbarTabsLayout = view.findViewById(R.id.toolbarTabs);
    }

    @Override
    public void onUnselected() {
        // Records when the user leaves this screen; DeskItemAssignments.hasNotification shows its
        // badge only for assignments updated after this time.
        IDatabaseUserPreferences userPreferencesDb = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (userPreferencesDb != null) {
            userPreferencesDb.setLastViewAssignments(UsersManager.getInstance().getUserId(), System.currentTimeMillis());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AssignmentContentChangeEvent event) {

        // Only updates sent by a content fragment are handled; the sender supplies the new tab
        // title and accessibility description.
        if (event.getSender() instanceof AssignmentContentFragment) {

            String text = ((AssignmentContentFragment) event.getSender()).getTitle();
            String contentDescription = ((AssignmentContentFragment) event.getSender()).getContentDescription();
            // The event id picks the tab in the order buildView added the pages; any other id
            // falls through to tab 0.
            int index = 0;
            switch (event.getId()) {
                case "GT_CONTENT_TAB_IN_PROGRESS":
                    index = 0;
                    break;
                case "GT_CONTENT_TAB_ARCHIVES":
                    index = 1;
                    break;
            }

            Log.d("DeskAssignmentsFragment", "updateTabTitle " + text);
            mToolbarTabsLayout.getTabAt(index).setText(text);
            mToolbarTabsLayout.getTabAt(index).setContentDescription(contentDescription);
        }
    }

    @Override
    public boolean displayTopBarShadow() {
        return false;
    }
}
