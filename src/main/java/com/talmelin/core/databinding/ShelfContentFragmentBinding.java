package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.AutoFitGridRecyclerView;

/**
 * View binding for the shelf_content_fragment layout.
 *
 * It gives typed access to the views declared in that layout
 * and replaces findViewById(int) calls.
 */
@SuppressWarnings("all")
public final class ShelfContentFragmentBinding implements ViewBinding {

    /**
     * Root view of the associated layout, returned by getRoot().
     * It is the same instance as shelfContentMainLayout.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    /**
     * Access to the "listBooks" view instance from the related layout:
     * @see R.layout.shelf_content_fragment
     * @see R.id.listBooks
     */
    @NonNull
    public final AutoFitGridRecyclerView listBooks;

    /**
     * Access to the "no_content" view instance from the related layout:
     * @see R.layout.shelf_content_fragment
     * @see R.id.no_content
     */
    @NonNull
    public final TextView noContent;

    /**
     * The root view of the related layout.
     * @see R.layout.shelf_content_fragment
     */
    @NonNull
    public final SwipeRefreshLayout shelfContentMainLayout;

    /**
     * Only called by bind(View).
     * All fields instances are assigned once here.
     */
    private ShelfContentFragmentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull AutoFitGridRecyclerView listBooks, @NonNull TextView noContent, @NonNull SwipeRefreshLayout shelfContentMainLayout) {
        this.rootView = rootView;
        this.listBooks = listBooks;
        this.noContent = noContent;
        this.shelfContentMainLayout = shelfContentMainLayout;
    }

    /**
     * Implementation of the ViewBinding "getRoot()" method.
     * @return Returns the rootView view referenced by this instance.
     * @see ViewBinding#getRoot()
     */
    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Creates an instance of this class from the root view of the layout.
     * Throws a NullPointerException naming the first required child view that is missing.
     *
     * @param view Instance of the root view from the associated layout
     *             @see R.layout.shelf_content_fragment
     * @return ShelfContentFragmentBinding Instance of this class that aggregates the views from the related layout view
     */
    @NonNull
    public static ShelfContentFragmentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.listBooks;
            // listBooks is checked before noContent, so if both are missing only listBooks is
            // named in the exception.
            AutoFitGridRecyclerView listBooks = ViewBindings.findChildViewById(view, id);
            if (listBooks == null) {
                break missingId;
            }
            id = R.id.no_content;
            TextView noContent = ViewBindings.findChildViewById(view, id);
            if (noContent == null) {
                break missingId;
            }
            // The root itself is reused as shelfContentMainLayout, so rootView and that field
            // always refer to the same instance; the cast fails with ClassCastException if the
            // root is not a SwipeRefreshLayout.
            SwipeRefreshLayout shelfContentMainLayout = (SwipeRefreshLayout) view;
            // The same root is passed twice, once as rootView and once as shelfContentMainLayout.
            return new ShelfContentFragmentBinding(shelfContentMainLayout, listBooks, noContent, shelfContentMainLayout);
        }
        // id holds the last ID assigned before the break, which is the ID of the child whose
        // lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @return ShelfContentFragmentBinding Instance of this class that aggregates the views from the related layout view
     */
    public static ShelfContentFragmentBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to the parent, and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @param parent Parent used for the layout parameters, and as the container when attachToParent is true
     * @param attachToParent Whether the inflated view is added to the parent
     * @return ShelfContentFragmentBinding Instance of this class that aggregates the views from the related layout view
     */
    public static ShelfContentFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so the returned view is the layout root and not
        // the parent.
        View view = inflater.inflate(R.layout.shelf_content_fragment, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

}
