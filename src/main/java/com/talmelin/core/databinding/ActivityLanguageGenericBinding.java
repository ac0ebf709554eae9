/*
 * Binds the activity_language_generic layout, a ConstraintLayout root with one required ListView,
 * to typed fields. inflate builds the layout and bind checks for the list by ID, throwing
 * NullPointerException with the ID's resource name if it is not there.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class ActivityLanguageGenericBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView languagesList;

  private ActivityLanguageGenericBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView languagesList) {
    this.rootView = rootView;
    this.languagesList = languagesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root; with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_language_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageGenericBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.languages_list;
      // The list can be found anywhere below the root, not only as a direct child.
      ListView languagesList = ViewBindings.findChildViewById(rootView, id);
      if (languagesList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ActivityLanguageGenericBinding((ConstraintLayout) rootView, languagesList);
    }
    // Reached only when the list lookup returned null; id still holds the list's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
