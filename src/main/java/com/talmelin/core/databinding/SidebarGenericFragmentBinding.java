package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talmelin.core.R;

/**
 * View binding for the sidebar_generic_fragment layout.
 *
 * It gives typed access to the views declared in that layout
 * and replaces findViewById(int) calls.
 */
@SuppressWarnings("all")
public final class SidebarGenericFragmentBinding implements ViewBinding {

    /**
     * Root view of the associated layout, returned by getRoot().
     * It is the same instance as sidebarLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Access to the "frameLayout" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.frameLayout
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Access to the "item_back_title" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.item_back_title
     */
    @NonNull
    public final TextView itemBackTitle;

    /**
     * Access to the "item_home" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.item_home
     */
    @NonNull
    public final ImageView itemHome;

    /**
     * Access to the "sep_tabs" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.sep_tabs
     */
    @NonNull
    public final View sepTabs;

    /**
     * Access to the "sidebar_author_view" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.sidebar_author_view
     */
    @NonNull
    public final TextView sidebarAuthorView;

    /**
     * Access to the "sidebar_cover" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.sidebar_cover
     */
    @NonNull
    public final ImageView sidebarCover;

    /**
     * Access to the "sidebar_header" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.sidebar_header
     */
    @NonNull
    public final ConstraintLayout sidebarHeader;

    /**
     * The root view of the related layout.
     * @see R.layout.sidebar_generic_fragment
     */
    @NonNull
    public final ConstraintLayout sidebarLayout;

    /**
     * Access to the "sidebar_recycler_view" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.sidebar_recycler_view
     */
    @NonNull
    public final RecyclerView sidebarRecyclerView;

    /**
     * Access to the "sidebar_tabs" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.sidebar_tabs
     */
    @NonNull
    public final TabLayout sidebarTabs;

    /**
     * Access to the "sidebar_title_view" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.sidebar_title_view
     */
    @NonNull
    public final TextView sidebarTitleView;

    /**
     * Access to the "sidebar_top_back_button" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.sidebar_top_back_button
     */
    @NonNull
    public final LinearLayout sidebarTopBackButton;

    /**
     * Access to the "sidebar_viewPager" view instance from the related layout:
     * @see R.layout.sidebar_generic_fragment
     * @see R.id.sidebar_viewPager
     */
    @NonNull
    public final ViewPager2 sidebarViewPager;

    /**
     * Only called by bind(View).
     * All fields instances are assigned once here.
     */
    private SidebarGenericFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull TextView itemBackTitle, @NonNull ImageView itemHome, @NonNull View sepTabs, @NonNull TextView sidebarAuthorView, @NonNull ImageView sidebarCover, @NonNull ConstraintLayout sidebarHeader, @NonNull ConstraintLayout sidebarLayout, @NonNull RecyclerView sidebarRecyclerView, @NonNull TabLayout sidebarTabs, @NonNull TextView sidebarTitleView, @NonNull LinearLayout sidebarTopBackButton, @NonNull ViewPager2 sidebarViewPager) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.itemBackTitle = itemBackTitle;
        this.itemHome = itemHome;
        this.sepTabs = sepTabs;
        this.sidebarAuthorView = sidebarAuthorView;
        this.sidebarCover = sidebarCover;
        this.sidebarHeader = sidebarHeader;
        this.sidebarLayout = sidebarLayout;
        this.sidebarRecyclerView = sidebarRecyclerView;
        this.sidebarTabs = sidebarTabs;
        this.sidebarTitleView = sidebarTitleView;
        this.sidebarTopBackButton = sidebarTopBackButton;
        this.sidebarViewPager = sidebarViewPager;
    }

    /**
     * Implementation of the ViewBinding "getRoot()" method.
     * @return Returns the rootView view referenced by this instance.
     * @see ViewBinding#getRoot()
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates an instance of this class from the root view of the layout.
     * Throws a NullPointerException naming the first required child view that is missing.
     *
     * @param view Instance of the root view from the associated layout
     *             @see R.layout.sidebar_generic_fragment
     * @return SidebarGenericFragmentBinding Instance of this class that aggregates the views from the related layout view
     */
    @NonNull
    public static SidebarGenericFragmentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Thirteen children are looked up in field order; the lookup stops at the first
            // missing one, and that one alone is named in the exception.
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.item_back_title;
            TextView itemBackTitle = ViewBindings.findChildViewById(view, id);
            if (itemBackTitle == null) {
                break missingId;
            }
            id = R.id.item_home;
            ImageView itemHome = ViewBindings.findChildViewById(view, id);
            if (itemHome == null) {
                break missingId;
            }
            id = R.id.sep_tabs;
            // sepTabs is typed as plain View, so any view class with this ID is accepted.
            View sepTabs = ViewBindings.findChildViewById(view, id);
            if (sepTabs == null) {
                break missingId;
            }
            id = R.id.sidebar_author_view;
            TextView sidebarAuthorView = ViewBindings.findChildViewById(view, id);
            if (sidebarAuthorView == null) {
                break missingId;
            }
            id = R.id.sidebar_cover;
            ImageView sidebarCover = ViewBindings.findChildViewById(view, id);
            if (sidebarCover == null) {
                break missingId;
            }
            id = R.id.sidebar_header;
            // sidebar_header is a ConstraintLayout nested inside the root ConstraintLayout; the
            // lookup searches below the root, so it finds this child and not the root itself.
            ConstraintLayout sidebarHeader = ViewBindings.findChildViewById(view, id);
            if (sidebarHeader == null) {
                break missingId;
            }
            // The root is cast once and reused for both rootView and sidebarLayout; a root that is
            // not a ConstraintLayout throws ClassCastException here, before the remaining children
            // are checked.
            ConstraintLayout sidebarLayout = (ConstraintLayout) view;
            id = R.id.sidebar_recycler_view;
            RecyclerView sidebarRecyclerView = ViewBindings.findChildViewById(view, id);
            if (sidebarRecyclerView == null) {
                break missingId;
            }
            id = R.id.sidebar_tabs;
            // TabLayout here comes from the Material components library.
            TabLayout sidebarTabs = ViewBindings.findChildViewById(view, id);
            if (sidebarTabs == null) {
                break missingId;
            }
            id = R.id.sidebar_title_view;
            TextView sidebarTitleView = ViewBindings.findChildViewById(view, id);
            if (sidebarTitleView == null) {
                break missingId;
            }
            id = R.id.sidebar_top_back_button;
            LinearLayout sidebarTopBackButton = ViewBindings.findChildViewById(view, id);
            if (sidebarTopBackButton == null) {
                break missingId;
            }
            id = R.id.sidebar_viewPager;
            // This is ViewPager2, unlike the ViewPager in the shelf layout, so it takes a
            // RecyclerView-style adapter.
            ViewPager2 sidebarViewPager = ViewBindings.findChildViewById(view, id);
            if (sidebarViewPager == null) {
                break missingId;
            }
            // sidebarLayout is passed twice, as rootView and as its own field, so both always
            // refer to the same instance.
            return new SidebarGenericFragmentBinding(sidebarLayout, frameLayout, itemBackTitle, itemHome, sepTabs, sidebarAuthorView, sidebarCover, sidebarHeader, sidebarLayout, sidebarRecyclerView, sidebarTabs, sidebarTitleView, sidebarTopBackButton, sidebarViewPager);
        }
        // Reached only by a break, so id holds the ID of the first child whose lookup returned
        // null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @return SidebarGenericFragmentBinding Instance of this class that aggregates the views from the related layout view
     */
    public static SidebarGenericFragmentBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to the parent, and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @param parent Parent used for the layout parameters, and as the container when attachToParent is true
     * @param attachToParent Whether the inflated view is added to the parent
     * @return SidebarGenericFragmentBinding Instance of this class that aggregates the views from the related layout view
     */
    public static SidebarGenericFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the returned view is always the layout root.
        View view = inflater.inflate(R.layout.sidebar_generic_fragment, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException at this call.
            parent.addView(view);
        }
        return bind(view);
    }

}
