/*
 * Wraps an inflated assignment_evaluation_time_elapsed layout, whose root is a LinearLayout, and
 * exposes its five child views as final fields. Both inflate overloads build the view tree and
 * hand it to bind, which also works on a tree that already exists. bind either returns a fully
 * filled binding or throws, so a returned binding never has a null field. Callers reach the top
 * view only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class AssignmentEvaluationTimeElapsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView home;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private AssignmentEvaluationTimeElapsedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView home, @NonNull ImageView icon, @NonNull TextView report,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.home = home;
    this.icon = icon;
    this.report = report;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentEvaluationTimeElapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentEvaluationTimeElapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the parent supply layout parameters without
    // adding the view. The add happens below only when asked, and then parent must not be null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.assignment_evaluation_time_elapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentEvaluationTimeElapsedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AssignmentEvaluationTimeElapsedBinding((LinearLayout) rootView, home, icon, report,
          text, title);
    }
    // getResourceName gives a qualified name ending in id/report. So a tree that lacks report but
    // holds home and icon fails with that name after three lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
