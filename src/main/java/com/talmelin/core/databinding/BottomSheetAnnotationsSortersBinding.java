/*
 * Binds bottom_sheet_annotations_sorters, a LinearLayout root holding a ConstraintLayout, a
 * separator LinearLayout, a close ImageView, a RadioGroup and a title TextView. The bottomSheet
 * field is the root view itself: it is cast, not searched, so it and getRoot return the same
 * object. bind checks the other five children in turn and throws on the first missing one, before
 * the private constructor can run.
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

public final class BottomSheetAnnotationsSortersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; see the cast in bind.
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

  /**
   * bind passes the root twice, once as rootView and once as bottomSheet.
   */
  private BottomSheetAnnotationsSortersBinding(@NonNull LinearLayout rootView,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAnnotationsSortersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static BottomSheetAnnotationsSortersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind then casts and searches.
    View root = inflater.inflate(R.layout.bottom_sheet_annotations_sorters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAnnotationsSortersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup and no null check happen here. The root is cast, so a root that is not a
      // LinearLayout throws ClassCastException before any child is searched.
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

      // The IDs mix naming styles (sorters_close, sortersGroup), and each must match the layout
      // exactly or bind throws.
      id = R.id.sortersGroup;
      RadioGroup sortersGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortersGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomSheetAnnotationsSortersBinding((LinearLayout) rootView, bottomSheet,
          filtersTitleLayout, separator, sortersClose, sortersGroup, title);
    }
    // id holds the ID that failed. For example, with no separator view, the message names
    // separator, and sorters_close is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
