package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

/**
 * View binding for the sidebar_generic_cell layout.
 *
 * It gives typed access to the views declared in that layout
 * and replaces findViewById(int) calls.
 */
@SuppressWarnings("all")
public final class SidebarGenericCellBinding implements ViewBinding {

    /**
     * Root view of the associated layout, returned by getRoot().
     * It is the same instance as sidebarCellLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Access to the "item_main_layout" view instance from the related layout:
     * @see R.layout.sidebar_generic_cell
     * @see R.id.item_main_layout
     */
    @NonNull
    public final ConstraintLayout itemMainLayout;

    /**
     * Access to the "item_marger" view instance from the related layout:
     * @see R.layout.sidebar_generic_cell
     * @see R.id.item_marger
     */
    @NonNull
    public final FrameLayout itemMarger;

    /**
     * Access to the "item_selection" view instance from the related layout:
     * @see R.layout.sidebar_generic_cell
     * @see R.id.item_selection
     */
    @NonNull
    public final FrameLayout itemSelection;

    /**
     * Access to the "pageNumber" view instance from the related layout:
     * @see R.layout.sidebar_generic_cell
     * @see R.id.pageNumber
     */
    @NonNull
    public final TextView pageNumber;

    /**
     * Access to the "sidebar_cell_arrow_view" view instance from the related layout:
     * @see R.layout.sidebar_generic_cell
     * @see R.id.sidebar_cell_arrow_view
     */
    @NonNull
    public final ImageView sidebarCellArrowView;

    /**
     * The root view of the related layout.
     * @see R.layout.sidebar_generic_cell
     */
    @NonNull
    public final RelativeLayout sidebarCellLayout;

    /**
     * Access to the "sidebar_cell_text_view" view instance from the related layout:
     * @see R.layout.sidebar_generic_cell
     * @see R.id.sidebar_cell_text_view
     */
    @NonNull
    public final TextView sidebarCellTextView;

    /**
     * Only called by bind(View).
     * All fields instances are assigned once here.
     */
    private SidebarGenericCellBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout itemMainLayout, @NonNull FrameLayout itemMarger, @NonNull FrameLayout itemSelection, @NonNull TextView pageNumber, @NonNull ImageView sidebarCellArrowView, @NonNull RelativeLayout sidebarCellLayout, @NonNull TextView sidebarCellTextView) {
        this.rootView = rootView;
        this.itemMainLayout = itemMainLayout;
        this.itemMarger = itemMarger;
        this.itemSelection = itemSelection;
        this.pageNumber = pageNumber;
        this.sidebarCellArrowView = sidebarCellArrowView;
        this.sidebarCellLayout = sidebarCellLayout;
        this.sidebarCellTextView = sidebarCellTextView;
    }

    /**
     * Implementation of the ViewBinding "getRoot()" method.
     * @return Returns the rootView view referenced by this instance.
     * @see ViewBinding#getRoot()
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Creates an instance of this class from the root view of the layout.
     * Throws a NullPointerException naming the first required child view that is missing.
     *
     * @param view Instance of the root view from the associated layout
     *             @see R.layout.sidebar_generic_cell
     * @return SidebarGenericCellBinding Instance of this class that aggregates the views from the related layout view
     */
    @NonNull
    public static SidebarGenericCellBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Lookups follow field order, so when several views are missing the exception names
            // only the first one in this order.
            id = R.id.item_main_layout;
            ConstraintLayout itemMainLayout = ViewBindings.findChildViewById(view, id);
            if (itemMainLayout == null) {
                break missingId;
            }
            id = R.id.item_marger;
            // item_marger and item_selection are both FrameLayout; swapping their IDs in the
            // layout would still bind without any error.
            FrameLayout itemMarger = ViewBindings.findChildViewById(view, id);
            if (itemMarger == null) {
                break missingId;
            }
            id = R.id.item_selection;
            FrameLayout itemSelection = ViewBindings.findChildViewById(view, id);
            if (itemSelection == null) {
                break missingId;
            }
            id = R.id.pageNumber;
            TextView pageNumber = ViewBindings.findChildViewById(view, id);
            if (pageNumber == null) {
                break missingId;
            }
            id = R.id.sidebar_cell_arrow_view;
            ImageView sidebarCellArrowView = ViewBindings.findChildViewById(view, id);
            if (sidebarCellArrowView == null) {
                break missingId;
            }
            // The root itself becomes sidebarCellLayout, so this cast needs no lookup and cannot
            // report a missing view; a root that is not a RelativeLayout throws ClassCastException
            // here.
            RelativeLayout sidebarCellLayout = (RelativeLayout) view;
            // sidebar_cell_text_view is still looked up after the root is taken, so the root cast
            // happens before this last check can fail.
            id = R.id.sidebar_cell_text_view;
            TextView sidebarCellTextView = ViewBindings.findChildViewById(view, id);
            if (sidebarCellTextView == null) {
                break missingId;
            }
            // The root is cast a second time for rootView; both arguments are the same instance.
            return new SidebarGenericCellBinding((RelativeLayout) view, itemMainLayout, itemMarger, itemSelection, pageNumber, sidebarCellArrowView, sidebarCellLayout, sidebarCellTextView);
        }
        // Only a break reaches here, so id holds the ID of the first child whose lookup returned
        // null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @return SidebarGenericCellBinding Instance of this class that aggregates the views from the related layout view
     */
    public static SidebarGenericCellBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to the parent, and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @param parent Parent used for the layout parameters, and as the container when attachToParent is true
     * @param attachToParent Whether the inflated view is added to the parent
     * @return SidebarGenericCellBinding Instance of this class that aggregates the views from the related layout view
     */
    public static SidebarGenericCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind receives its root rather than the parent.
        View view = inflater.inflate(R.layout.sidebar_generic_cell, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this call throws a
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

}
