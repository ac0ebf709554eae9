/*
 * Binds the assignment_sort layout: a RelativeLayout root with a TextView, a FrameLayout container
 * and a Spinner. inflate builds the tree without attaching it, adds it to parent only when asked,
 * and passes it to bind. bind checks sortBy, spinnerContainer and spinnerSortBy in that order and
 * either returns the binding or throws, naming the first missing id.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class AssignmentSortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sortBy;

  @NonNull
  public final FrameLayout spinnerContainer;

  /**
   * This field is separate from its FrameLayout wrapper. bind finds it by its own id anywhere
   * below the root, whether or not it sits inside spinnerContainer.
   */
  @NonNull
  public final Spinner spinnerSortBy;

  private AssignmentSortBinding(@NonNull RelativeLayout rootView, @NonNull TextView sortBy,
      @NonNull FrameLayout spinnerContainer, @NonNull Spinner spinnerSortBy) {
    this.rootView = rootView;
    this.sortBy = sortBy;
    this.spinnerContainer = spinnerContainer;
    this.spinnerSortBy = spinnerSortBy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentSortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sortBy;
      TextView sortBy = ViewBindings.findChildViewById(rootView, id);
      if (sortBy == null) {
        break missingId;
      }

      id = R.id.spinnerContainer;
      FrameLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.spinnerSortBy;
      Spinner spinnerSortBy = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSortBy == null) {
        break missingId;
      }

      return new AssignmentSortBinding((RelativeLayout) rootView, sortBy, spinnerContainer,
          spinnerSortBy);
    }
    // For a tree that lacks only the Spinner, id holds R.id.spinnerSortBy here after three
    // lookups, and the message ends with id/spinnerSortBy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
