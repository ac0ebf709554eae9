/*
 * Binds the annotations_header_cell layout and exposes five of its descendants plus the root,
 * which is also stored as headerCell. inflate builds the tree and hands it to bind. bind finds
 * each descendant by ID, throws with the first missing ID, and otherwise fills all fields through
 * the private constructor.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class AnnotationsHeaderCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the cell ID beneath the root, whereas headerCell is the root itself.
   */
  @NonNull
  public final ConstraintLayout cell;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final ConstraintLayout headerCell;

  @NonNull
  public final View sep;

  @NonNull
  public final TextView titleView;

  private AnnotationsHeaderCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cell, @NonNull TextView count, @NonNull ImageView expand,
      @NonNull ConstraintLayout headerCell, @NonNull View sep, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cell = cell;
    this.count = count;
    this.expand = expand;
    this.headerCell = headerCell;
    this.sep = sep;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationsHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and its root layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationsHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.annotations_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationsHeaderCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With count missing, the block exits after the cell lookup with id = R.id.count, and expand,
    // sep and title_view are never searched.
    missingId: {
      id = R.id.cell;
      ConstraintLayout cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      // The root cast happens after three lookups, so those are tried before a wrongly typed root
      // throws ClassCastException.
      ConstraintLayout headerCell = (ConstraintLayout) rootView;

      id = R.id.sep;
      View sep = ViewBindings.findChildViewById(rootView, id);
      if (sep == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as headerCell.
      return new AnnotationsHeaderCellBinding((ConstraintLayout) rootView, cell, count, expand,
          headerCell, sep, titleView);
    }
    // id still holds whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
