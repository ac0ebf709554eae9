/*
 * Binds the assignment_report_activity layout, whose root is a FrameLayout holding two
 * RelativeLayout containers and a WebView. Both inflate overloads pass the new tree to bind. bind
 * resolves assignment_report_activity, assignmentReportWrapper and content in that order and
 * throws naming the first absent id, so a returned binding always has all three views.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class AssignmentReportActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Its id is spelled like the layout name, but it is a child RelativeLayout, not the FrameLayout
   * root. The root is reached only through getRoot.
   */
  @NonNull
  public final RelativeLayout assignmentReportActivity;

  @NonNull
  public final RelativeLayout assignmentReportWrapper;

  @NonNull
  public final WebView content;

  private AssignmentReportActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout assignmentReportActivity,
      @NonNull RelativeLayout assignmentReportWrapper, @NonNull WebView content) {
    this.rootView = rootView;
    this.assignmentReportActivity = assignmentReportActivity;
    this.assignmentReportWrapper = assignmentReportWrapper;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_report_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentReportActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById starts from rootView's children, so even if the root carried this same
      // id it would not satisfy the lookup. A RelativeLayout below it must.
      id = R.id.assignment_report_activity;
      RelativeLayout assignmentReportActivity = ViewBindings.findChildViewById(rootView, id);
      if (assignmentReportActivity == null) {
        break missingId;
      }

      id = R.id.assignmentReportWrapper;
      RelativeLayout assignmentReportWrapper = ViewBindings.findChildViewById(rootView, id);
      if (assignmentReportWrapper == null) {
        break missingId;
      }

      id = R.id.content;
      // content is also an id in the list item layout, where it names an AssignmentItemView. Each
      // binding searches only its own tree, so here the view must be a WebView.
      WebView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new AssignmentReportActivityBinding((FrameLayout) rootView, assignmentReportActivity,
          assignmentReportWrapper, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
