/*
 * Binds bottom_sheet_sorters, which has the same shape as the annotation sorter sheet: a
 * LinearLayout root, a ConstraintLayout, a separator, a close ImageView, a RadioGroup and a title
 * TextView. bottomSheet is the root cast in place, not a searched child. Both inflate forms build
 * the tree and pass it to bind, which finds the five children and builds the binding only if none
 * is missing.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class BottomSheetSortersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same view as rootView.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ConstraintLayout filtersTitleLayout;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final ImageView sortersClose;

  @NonNull
  public final RadioGroup sortersGroup;

  @NonNull
  public final TextView title;

  private BottomSheetSortersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull ConstraintLayout filtersTitleLayout,
      @NonNull LinearLayout separator, @NonNull ImageView sortersClose,
      @NonNull RadioGroup sortersGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.filtersTitleLayout = filtersTitleLayout;
    this.separator = separator;
    this.sortersClose = sortersClose;
    this.sortersGroup = sortersGroup;
    this.title = title;
  }

  /**
   * Returns the LinearLayout that bind cast and stored.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attach, so the layout_ attributes on the XML root are not
   * applied.
   */
  @NonNull
  public static BottomSheetSortersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSortersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_sorters, parent, false);
    // Requires a non-null parent; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSortersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes first, so a different root type fails with ClassCastException before any
      // lookup runs.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.filters_title_layout;
      ConstraintLayout filtersTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersTitleLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      LinearLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sorters_close;
      ImageView sortersClose = ViewBindings.findChildViewById(rootView, id);
      if (sortersClose == null) {
        break missingId;
      }

      id = R.id.sortersGroup;
      RadioGroup sortersGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortersGroup == null) {
        break missingId;
      }

      // title is searched last. If only it is missing, four lookups succeed before the break.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomSheetSortersBinding((LinearLayout) rootView, bottomSheet, filtersTitleLayout,
          separator, sortersClose, sortersGroup, title);
    }
    // The message uses the resource name of the ID that broke out, for example sorters_close when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
