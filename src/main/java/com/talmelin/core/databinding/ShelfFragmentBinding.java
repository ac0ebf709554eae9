package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talmelin.core.R;

/**
 * View binding for the shelf_fragment layout.
 *
 * It gives typed access to the views declared in that layout
 * and replaces findViewById(int) calls.
 */
@SuppressWarnings("all")
public final class ShelfFragmentBinding implements ViewBinding {

    /**
     * Root view of the associated layout, returned by getRoot().
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Access to the "clearFilters" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.clearFilters
     */
    @NonNull
    public final ImageView clearFilters;

    /**
     * Access to the "filter" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.filter
     */
    @NonNull
    public final ImageView filter;

    /**
     * Access to the "filterGroup" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.filterGroup
     */
    @NonNull
    public final LinearLayout filterGroup;

    /**
     * Access to the "filterLabel" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.filterLabel
     */
    @NonNull
    public final TextView filterLabel;

    /**
     * Access to the "filtersLayout" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.filtersLayout
     */
    @NonNull
    public final LinearLayout filtersLayout;

    /**
     * Access to the "lastSyncDate" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.lastSyncDate
     */
    @NonNull
    public final TextView lastSyncDate;

    /**
     * Access to the "listFilters" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.listFilters
     */
    @NonNull
    public final TextView listFilters;

    /**
     * Access to the "offline" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.offline
     */
    @NonNull
    public final TextView offline;

    /**
     * Access to the "pager" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.pager
     */
    @NonNull
    public final ViewPager pager;

    /**
     * Access to the "separator" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.separator
     */
    @NonNull
    public final View separator;

    /**
     * Access to the "shadow" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.shadow
     */
    @NonNull
    public final View shadow;

    /**
     * Access to the "sort" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.sort
     */
    @NonNull
    public final ImageView sort;

    /**
     * Access to the "sortGroup" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.sortGroup
     */
    @NonNull
    public final LinearLayout sortGroup;

    /**
     * Access to the "sorterLabel" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.sorterLabel
     */
    @NonNull
    public final TextView sorterLabel;

    /**
     * Access to the "toolbarTabs" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.toolbarTabs
     */
    @NonNull
    public final TabLayout toolbarTabs;

    /**
     * Access to the "topbar" view instance from the related layout:
     * @see R.layout.shelf_fragment
     * @see R.id.topbar
     */
    @NonNull
    public final LinearLayout topbar;

    /**
     * Only called by bind(View).
     * All fields instances are assigned once here.
     */
    private ShelfFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView clearFilters, @NonNull ImageView filter, @NonNull LinearLayout filterGroup, @NonNull TextView filterLabel, @NonNull LinearLayout filtersLayout, @NonNull TextView lastSyncDate, @NonNull TextView listFilters, @NonNull TextView offline, @NonNull ViewPager pager, @NonNull View separator, @NonNull View shadow, @NonNull ImageView sort, @NonNull LinearLayout sortGroup, @NonNull TextView sorterLabel, @NonNull TabLayout toolbarTabs, @NonNull LinearLayout topbar) {
        // Every field is final and set once here, so a binding never picks up views that are added
        // or replaced later.
        this.rootView = rootView;
        this.clearFilters = clearFilters;
        this.filter = filter;
        this.filterGroup = filterGroup;
        this.filterLabel = filterLabel;
        this.filtersLayout = filtersLayout;
        this.lastSyncDate = lastSyncDate;
        this.listFilters = listFilters;
        this.offline = offline;
        this.pager = pager;
        this.separator = separator;
        this.shadow = shadow;
        this.sort = sort;
        this.sortGroup = sortGroup;
        this.sorterLabel = sorterLabel;
        this.toolbarTabs = toolbarTabs;
        this.topbar = topbar;
    }

    /**
     * Implementation of the ViewBinding "getRoot()" method.
     * @return Returns the rootView view referenced by this instance.
     * @see ViewBinding#getRoot()
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Creates an instance of this class from the root view of the layout.
     * Throws a NullPointerException naming the first required child view that is missing.
     *
     * @param view Instance of the root view from the associated layout
     *             @see R.layout.shelf_fragment
     * @return ShelfFragmentBinding Instance of this class that aggregates the views from the related layout view
     */
    @NonNull
    public static ShelfFragmentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Sixteen children are looked up in the fixed order of the fields; the first one
            // missing stops the lookup and is the only one reported, even if later ones are also
            // missing.
            id = R.id.clearFilters;
            ImageView clearFilters = ViewBindings.findChildViewById(view, id);
            if (clearFilters == null) {
                break missingId;
            }
            id = R.id.filter;
            ImageView filter = ViewBindings.findChildViewById(view, id);
            if (filter == null) {
                break missingId;
            }
            id = R.id.filterGroup;
            LinearLayout filterGroup = ViewBindings.findChildViewById(view, id);
            if (filterGroup == null) {
                break missingId;
            }
            id = R.id.filterLabel;
            TextView filterLabel = ViewBindings.findChildViewById(view, id);
            if (filterLabel == null) {
                break missingId;
            }
            id = R.id.filtersLayout;
            LinearLayout filtersLayout = ViewBindings.findChildViewById(view, id);
            if (filtersLayout == null) {
                break missingId;
            }
            id = R.id.lastSyncDate;
            TextView lastSyncDate = ViewBindings.findChildViewById(view, id);
            if (lastSyncDate == null) {
                break missingId;
            }
            id = R.id.listFilters;
            TextView listFilters = ViewBindings.findChildViewById(view, id);
            if (listFilters == null) {
                break missingId;
            }
            id = R.id.offline;
            TextView offline = ViewBindings.findChildViewById(view, id);
            if (offline == null) {
                break missingId;
            }
            id = R.id.pager;
            // This is the ViewPager from the viewpager library, not ViewPager2, so it needs the
            // matching adapter type.
            ViewPager pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.separator;
            // separator and shadow are typed as plain View, so any view class with these IDs is
            // accepted.
            View separator = ViewBindings.findChildViewById(view, id);
            if (separator == null) {
                break missingId;
            }
            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(view, id);
            if (shadow == null) {
                break missingId;
            }
            id = R.id.sort;
            ImageView sort = ViewBindings.findChildViewById(view, id);
            if (sort == null) {
                break missingId;
            }
            id = R.id.sortGroup;
            LinearLayout sortGroup = ViewBindings.findChildViewById(view, id);
            if (sortGroup == null) {
                break missingId;
            }
            id = R.id.sorterLabel;
            TextView sorterLabel = ViewBindings.findChildViewById(view, id);
            if (sorterLabel == null) {
                break missingId;
            }
            id = R.id.toolbarTabs;
            // TabLayout here comes from the Material components library.
            TabLayout toolbarTabs = ViewBindings.findChildViewById(view, id);
            if (toolbarTabs == null) {
                break missingId;
            }
            id = R.id.topbar;
            LinearLayout topbar = ViewBindings.findChildViewById(view, id);
            if (topbar == null) {
                break missingId;
            }
            // The root is cast to CoordinatorLayout without a check; a different root type throws
            // ClassCastException instead of the NullPointerException below.
            return new ShelfFragmentBinding((CoordinatorLayout) view, clearFilters, filter, filterGroup, filterLabel, filtersLayout, lastSyncDate, listFilters, offline, pager, separator, shadow, sort, sortGroup, sorterLabel, toolbarTabs, topbar);
        }
        // Reached only by a break, so id names the first child in lookup order that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @return ShelfFragmentBinding Instance of this class that aggregates the views from the related layout view
     */
    public static ShelfFragmentBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to the parent, and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @param parent Parent used for the layout parameters, and as the container when attachToParent is true
     * @param attachToParent Whether the inflated view is added to the parent
     * @return ShelfFragmentBinding Instance of this class that aggregates the views from the related layout view
     */
    public static ShelfFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout root; parent only supplies
        // layout parameters.
        View view = inflater.inflate(R.layout.shelf_fragment, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException at this call.
            parent.addView(view);
        }
        return bind(view);
    }

}
