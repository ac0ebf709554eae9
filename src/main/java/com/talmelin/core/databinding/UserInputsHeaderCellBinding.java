package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

/**
 * The type User inputs header cell binding.
 */
public final class UserInputsHeaderCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * The Header cell.
   */
  @NonNull
  public final RelativeLayout headerCell;

  /**
   * The Title view.
   */
  @NonNull
  public final TextView titleView;

  private UserInputsHeaderCellBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout headerCell, @NonNull TextView titleView) {
    this.root = root;
    this.headerCell = headerCell;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Bind user inputs header cell binding.
   *
   * @param rootView the root view
   * @return the user inputs header cell binding
   */
  @NonNull
  public static UserInputsHeaderCellBinding bind(@NonNull View rootView) {
    // The root itself is the header cell, so a root that is not a RelativeLayout fails here with a
    // ClassCastException before any child lookup.
    RelativeLayout headerCell = (RelativeLayout) rootView;

    int id;
    // The labelled block lets a missing child fall through to one shared error path; only
    // title_view is required.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new UserInputsHeaderCellBinding((RelativeLayout) rootView, headerCell, titleView);
    }
    // Reports the resource name of the missing id, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate user inputs header cell binding.
   *
   * @param inflater the inflater
   * @return the user inputs header cell binding
   */
  @NonNull
  public static UserInputsHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate user inputs header cell binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the user inputs header cell binding
   */
  @NonNull
  public static UserInputsHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attaching is done by hand below so that parent is only touched
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.user_inputs_header_cell, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
