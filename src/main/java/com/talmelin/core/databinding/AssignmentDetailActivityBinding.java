/*
 * Binds the assignment detail layout, a FrameLayout root, to typed fields for two RelativeLayouts,
 * a LinearLayout and a ViewPager. inflate creates the tree and passes it to bind, which looks each
 * view up in turn and either builds the binding or throws for the first one missing.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.talmelin.core.R;

public final class AssignmentDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout assignmentDetailContainer;

  @NonNull
  public final LinearLayout assignmentDetailFragment;

  @NonNull
  public final ViewPager assignmentDetailPager;

  @NonNull
  public final RelativeLayout assignmentDetailWrapper;

  private AssignmentDetailActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout assignmentDetailContainer,
      @NonNull LinearLayout assignmentDetailFragment, @NonNull ViewPager assignmentDetailPager,
      @NonNull RelativeLayout assignmentDetailWrapper) {
    this.rootView = rootView;
    this.assignmentDetailContainer = assignmentDetailContainer;
    this.assignmentDetailFragment = assignmentDetailFragment;
    this.assignmentDetailPager = assignmentDetailPager;
    this.assignmentDetailWrapper = assignmentDetailWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent true adds the root afterwards and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.assignment_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentDetailActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the view not found.
    int id;
    // Lookups run in the order container, fragment, pager, wrapper and stop at the first null. For
    // example, if the container and fragment are found but the pager is not, id is
    // R.id.assignment_detail_pager at the break and the exception reads "Missing required view
    // with ID: " followed by that resource's name.
    missingId: {
      id = R.id.assignmentDetailContainer;
      RelativeLayout assignmentDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (assignmentDetailContainer == null) {
        break missingId;
      }

      id = R.id.assignment_detail_fragment;
      LinearLayout assignmentDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (assignmentDetailFragment == null) {
        break missingId;
      }

      id = R.id.assignment_detail_pager;
      ViewPager assignmentDetailPager = ViewBindings.findChildViewById(rootView, id);
      if (assignmentDetailPager == null) {
        break missingId;
      }

      id = R.id.assignmentDetailWrapper;
      RelativeLayout assignmentDetailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (assignmentDetailWrapper == null) {
        break missingId;
      }

      // Reached only after all four views are found; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new AssignmentDetailActivityBinding((FrameLayout) rootView,
          assignmentDetailContainer, assignmentDetailFragment, assignmentDetailPager,
          assignmentDetailWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
