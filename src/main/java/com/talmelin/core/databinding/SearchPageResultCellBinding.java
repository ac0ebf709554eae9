package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

/**
 * View binding for the search_page_result_cell layout.
 *
 * It gives typed access to the views declared in that layout
 * and replaces findViewById(int) calls.
 */
@SuppressWarnings("all")
public final class SearchPageResultCellBinding implements ViewBinding {

    /**
     * Root view of the associated layout, returned by getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Access to the "page_number" view instance from the related layout:
     * @see R.layout.search_page_result_cell
     * @see R.id.page_number
     */
    @NonNull
    public final TextView pageNumber;

    /**
     * Access to the "page_title" view instance from the related layout:
     * @see R.layout.search_page_result_cell
     * @see R.id.page_title
     */
    @NonNull
    public final TextView pageTitle;

    /**
     * Only called by bind(View).
     * All fields instances are assigned once here.
     */
    private SearchPageResultCellBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pageNumber, @NonNull TextView pageTitle) {
        this.rootView = rootView;
        this.pageNumber = pageNumber;
        this.pageTitle = pageTitle;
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
     *             @see R.layout.search_page_result_cell
     * @return SearchPageResultCellBinding Instance of this class that aggregates the views from the related layout view
     */
    @NonNull
    public static SearchPageResultCellBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.page_number;
            // Children are looked up in field order, and each check exits early, so when several
            // views are missing only the first one in this order is reported.
            TextView pageNumber = ViewBindings.findChildViewById(view, id);
            if (pageNumber == null) {
                break missingId;
            }
            id = R.id.page_title;
            TextView pageTitle = ViewBindings.findChildViewById(view, id);
            if (pageTitle == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout without a check; a root of any other type
            // throws ClassCastException here instead of the NullPointerException below.
            return new SearchPageResultCellBinding((ConstraintLayout) view, pageNumber, pageTitle);
        }
        // Reached only through a break, so id still holds the resource ID of the child that was
        // not found, and the message names that view rather than the last one tried.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @return SearchPageResultCellBinding Instance of this class that aggregates the views from the related layout view
     */
    public static SearchPageResultCellBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout parameters from the layout file are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to the parent, and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @param parent Parent used for the layout parameters, and as the container when attachToParent is true
     * @param attachToParent Whether the inflated view is added to the parent
     * @return SearchPageResultCellBinding Instance of this class that aggregates the views from the related layout view
     */
    public static SearchPageResultCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the inflated root as the return value, so bind
        // always receives the layout root; parent still supplies layout parameters when it is not
        // null.
        View view = inflater.inflate(R.layout.search_page_result_cell, parent, false);
        if (attachToParent) {
            // parent is only used here when attachToParent is true; passing true with a null
            // parent throws a NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

}
