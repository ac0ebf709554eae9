/*
 * Binds the assignment detail fragment layout, a LinearLayout root, to typed fields for an
 * AssignmentDetailItemView and a NestedScrollView. inflate builds the tree and hands it to bind,
 * which requires both views and throws naming the first one missing.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.assignmentdetails.AssignmentDetailItemView;

public final class AssignmentDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AssignmentDetailItemView assignmentDetailItem;

  @NonNull
  public final NestedScrollView scrollDetailItem;

  private AssignmentDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AssignmentDetailItemView assignmentDetailItem,
      @NonNull NestedScrollView scrollDetailItem) {
    this.rootView = rootView;
    this.assignmentDetailItem = assignmentDetailItem;
    this.scrollDetailItem = scrollDetailItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; with attachToParent true the root is added afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.assignment_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The item view is checked before the scroll view, so if both are missing only
    // R.id.assignment_detail_item is reported.
    missingId: {
      id = R.id.assignment_detail_item;
      AssignmentDetailItemView assignmentDetailItem = ViewBindings.findChildViewById(rootView, id);
      if (assignmentDetailItem == null) {
        break missingId;
      }

      id = R.id.scroll_detail_item;
      NestedScrollView scrollDetailItem = ViewBindings.findChildViewById(rootView, id);
      if (scrollDetailItem == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new AssignmentDetailFragmentBinding((LinearLayout) rootView, assignmentDetailItem,
          scrollDetailItem);
    }
    // getResourceName turns the numeric ID into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
