/*
 * View binding for the desk screen layout. inflate turns the layout into views and passes the root
 * to bind. bind looks up each required child by id and builds the holder, or throws with the name
 * of the first id it cannot find. Callers then reach the toolbar, title, content frame and bottom
 * navigation through the public final fields, and getRoot returns the layout's LinearLayout root.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talmelin.core.R;

/**
 * Holds the views of R.layout.desk_activity: the top bar with its title, the fragment container
 * and the bottom navigation; all four are required, and the root must be a LinearLayout.
 */
public final class DeskActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final BottomNavigationView deskBottomNavigation;

  @NonNull
  public final Toolbar deskToolbar;

  @NonNull
  public final TextView title;

  /**
   * Private: instances only come from bind, after every view has been found, so no field is ever
   * null.
   */
  private DeskActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull BottomNavigationView deskBottomNavigation, @NonNull Toolbar deskToolbar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.deskBottomNavigation = deskBottomNavigation;
    this.deskToolbar = deskToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeskActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach here. Passing parent still lets it build layout params
    // for the root, and the attaching is done just below by hand.
    View root = inflater.inflate(R.layout.desk_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeskActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first missing ID breaks out with id still set, so the
    // message names that view.
    missingId: {
      id = R.id.content;
      // findChildViewById searches the descendants of rootView. A view of another type under this
      // id fails at this assignment with ClassCastException.
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.desk_bottom_navigation;
      BottomNavigationView deskBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (deskBottomNavigation == null) {
        break missingId;
      }

      id = R.id.desk_toolbar;
      Toolbar deskToolbar = ViewBindings.findChildViewById(rootView, id);
      if (deskToolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new DeskActivityBinding((LinearLayout) rootView, content, deskBottomNavigation,
          deskToolbar, title);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the view
    // as the layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
