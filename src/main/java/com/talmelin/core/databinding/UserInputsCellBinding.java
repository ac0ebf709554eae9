/*
 * Binds the user_inputs_cell layout to typed fields. bind looks up six child views by id, uses the
 * LinearLayout root itself as layoutCell, and then builds the binding, which never changes. The
 * inflate methods build the tree from the layout and send it through bind.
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

public final class UserInputsCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView inputIcon;

  @NonNull
  public final TextView inputType;

  /**
   * Same object as rootView, so layoutCell and getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutCell;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Receives the root twice, as rootView and as layoutCell.
   */
  private UserInputsCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView delete,
      @NonNull ImageView inputIcon, @NonNull TextView inputType, @NonNull LinearLayout layoutCell,
      @NonNull TextView textView, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.delete = delete;
    this.inputIcon = inputIcon;
    this.inputType = inputType;
    this.layoutCell = layoutCell;
    this.textView = textView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInputsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView on a null parent
   * throws NullPointerException.
   */
  @NonNull
  public static UserInputsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attach false makes the inflater return the
    // LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.user_inputs_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child throws before any cast. A root that is not a LinearLayout but has the first
   * four children fails at the layoutCell cast instead.
   */
  @NonNull
  public static UserInputsCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.input_icon;
      ImageView inputIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputIcon == null) {
        break missingId;
      }

      id = R.id.input_type;
      TextView inputType = ViewBindings.findChildViewById(rootView, id);
      if (inputType == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById skips rootView itself; the root is taken as this
      // view. If the cast fails it throws ClassCastException, and the lookups after it never run.
      LinearLayout layoutCell = (LinearLayout) rootView;

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new UserInputsCellBinding((LinearLayout) rootView, bottomLayout, delete, inputIcon,
          inputType, layoutCell, textView, topLayout);
    }
    // id holds the last id tried. For example, with only top_layout absent, the message names
    // id/top_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
