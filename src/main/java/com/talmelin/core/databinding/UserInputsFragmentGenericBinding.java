/*
 * Binds the user_inputs_fragment_generic layout: a FrameLayout root holding a ListView, kept in
 * gridView, and a TextView, kept in placeHolder. inflate builds the tree and passes it to bind,
 * which finds both children by id and fails on the first one missing.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class UserInputsFragmentGenericBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView gridView;

  @NonNull
  public final TextView placeHolder;

  /**
   * Only bind calls this, after checking both children for null.
   */
  private UserInputsFragmentGenericBinding(@NonNull FrameLayout rootView,
      @NonNull ListView gridView, @NonNull TextView placeHolder) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInputsFragmentGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. The inflater itself never attaches, so
   * the FrameLayout root, not the parent, reaches bind.
   */
  @NonNull
  public static UserInputsFragmentGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_inputs_fragment_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * grid_view is checked before place_holder, so when both are absent the error names grid_view.
   * The FrameLayout cast comes only after both lookups succeed.
   */
  @NonNull
  public static UserInputsFragmentGenericBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.grid_view;
      ListView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.place_holder;
      TextView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      return new UserInputsFragmentGenericBinding((FrameLayout) rootView, gridView, placeHolder);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
