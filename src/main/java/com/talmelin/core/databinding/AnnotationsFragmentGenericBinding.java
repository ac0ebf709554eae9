/*
 * Binds the annotations_fragment_generic layout, giving typed access to its RecyclerView and its
 * placeholder text under a ConstraintLayout root. inflate builds the tree and passes it to bind,
 * which finds both children by ID and throws with the missing ID if either is absent.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class AnnotationsFragmentGenericBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final TextView placeHolder;

  private AnnotationsFragmentGenericBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gridView, @NonNull TextView placeHolder) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationsFragmentGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationsFragmentGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The add is done here rather than by the
    // inflater.
    View root = inflater.inflate(R.layout.annotations_fragment_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationsFragmentGenericBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // grid_view is checked before place_holder, so when both are missing the reported ID is
    // grid_view.
    missingId: {
      id = R.id.grid_view;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.place_holder;
      TextView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      // The root is exposed only through getRoot. A root that is not a ConstraintLayout throws
      // ClassCastException here, after both lookups succeed.
      return new AnnotationsFragmentGenericBinding((ConstraintLayout) rootView, gridView,
          placeHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
