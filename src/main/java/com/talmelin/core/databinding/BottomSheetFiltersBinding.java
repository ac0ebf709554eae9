/*
 * Binds bottom_sheet_filters, a LinearLayout root with apply, clear and see-more GtButtons, a
 * close ImageView, a ConstraintLayout, a title TextView, two separators, two filter LinearLayouts
 * and a NestedScrollView. As in the sorter sheets, bottomSheet is the root itself rather than a
 * found child. bind resolves eleven children by ID and throws on the first absent one. inflate
 * only builds the view tree and delegates to bind, so the private constructor only ever receives
 * fully resolved views.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtButton;

public final class BottomSheetFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GtButton applyFilters;

  /**
   * Holds the same object as rootView, so getRoot and bottomSheet are interchangeable.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final GtButton clearFilters;

  @NonNull
  public final ImageView filtersClose;

  /**
   * Two separate separator views are bound: filtersSeparator (ID filters_separator) and separator
   * (ID separator).
   */
  @NonNull
  public final LinearLayout filtersSeparator;

  @NonNull
  public final ConstraintLayout filtersTitleLayout;

  @NonNull
  public final LinearLayout nativeFilters;

  @NonNull
  public final GtButton seeMore;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout userFilters;

  @NonNull
  public final NestedScrollView userFiltersGroup;

  /**
   * The arguments arrive in alphabetical field order, so bottomSheet comes second even though it
   * is the root.
   */
  private BottomSheetFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull GtButton applyFilters, @NonNull LinearLayout bottomSheet,
      @NonNull GtButton clearFilters, @NonNull ImageView filtersClose,
      @NonNull LinearLayout filtersSeparator, @NonNull ConstraintLayout filtersTitleLayout,
      @NonNull LinearLayout nativeFilters, @NonNull GtButton seeMore,
      @NonNull LinearLayout separator, @NonNull TextView title, @NonNull LinearLayout userFilters,
      @NonNull NestedScrollView userFiltersGroup) {
    this.rootView = rootView;
    this.applyFilters = applyFilters;
    this.bottomSheet = bottomSheet;
    this.clearFilters = clearFilters;
    this.filtersClose = filtersClose;
    this.filtersSeparator = filtersSeparator;
    this.filtersTitleLayout = filtersTitleLayout;
    this.nativeFilters = nativeFilters;
    this.seeMore = seeMore;
    this.separator = separator;
    this.title = title;
    this.userFilters = userFilters;
    this.userFiltersGroup = userFiltersGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because parent.addView is called on
   * it.
   */
  @NonNull
  public static BottomSheetFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the return value is the root LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // applyFilters is checked before the root cast, so a layout missing it reports that ID even
      // if the root is also the wrong type.
      id = R.id.applyFilters;
      GtButton applyFilters = ViewBindings.findChildViewById(rootView, id);
      if (applyFilters == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a LinearLayout throws
      // ClassCastException here, after applyFilters has been found.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.clearFilters;
      GtButton clearFilters = ViewBindings.findChildViewById(rootView, id);
      if (clearFilters == null) {
        break missingId;
      }

      id = R.id.filters_close;
      ImageView filtersClose = ViewBindings.findChildViewById(rootView, id);
      if (filtersClose == null) {
        break missingId;
      }

      id = R.id.filters_separator;
      LinearLayout filtersSeparator = ViewBindings.findChildViewById(rootView, id);
      if (filtersSeparator == null) {
        break missingId;
      }

      id = R.id.filters_title_layout;
      ConstraintLayout filtersTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersTitleLayout == null) {
        break missingId;
      }

      id = R.id.native_filters;
      LinearLayout nativeFilters = ViewBindings.findChildViewById(rootView, id);
      if (nativeFilters == null) {
        break missingId;
      }

      id = R.id.seeMore;
      GtButton seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.separator;
      LinearLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_filters;
      LinearLayout userFilters = ViewBindings.findChildViewById(rootView, id);
      if (userFilters == null) {
        break missingId;
      }

      // For example, if user_filters exists but userFiltersGroup does not, all ten earlier lookups
      // pass and the message names userFiltersGroup.
      id = R.id.userFiltersGroup;
      NestedScrollView userFiltersGroup = ViewBindings.findChildViewById(rootView, id);
      if (userFiltersGroup == null) {
        break missingId;
      }

      return new BottomSheetFiltersBinding((LinearLayout) rootView, applyFilters, bottomSheet,
          clearFilters, filtersClose, filtersSeparator, filtersTitleLayout, nativeFilters, seeMore,
          separator, title, userFilters, userFiltersGroup);
    }
    // Reached only by a break, so id is the first unresolved ID in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
