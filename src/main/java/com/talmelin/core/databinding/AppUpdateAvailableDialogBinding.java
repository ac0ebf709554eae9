/*
 * Holds typed references to the views of the app_update_available_dialog layout: a LinearLayout
 * root with two GtButtons (later, update) and two GtTextViews (text, title). Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each child by resource ID and
 * either returns a finished binding or throws when any child is absent. The fields are final and
 * set once in the private constructor, so a binding can only be obtained through inflate or bind.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;

public final class AppUpdateAvailableDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GtButton later;

  @NonNull
  public final GtTextView text;

  @NonNull
  public final GtTextView title;

  @NonNull
  public final GtButton update;

  private AppUpdateAvailableDialogBinding(@NonNull LinearLayout rootView,
      @NonNull GtButton later, @NonNull GtTextView text, @NonNull GtTextView title,
      @NonNull GtButton update) {
    this.rootView = rootView;
    this.later = later;
    this.text = text;
    this.title = title;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateAvailableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpdateAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while not attaching lets it build layout params suited to
    // that parent type; the attach is done explicitly below, so passing true for attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.app_update_available_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateAvailableDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID looked up last, so after a break it names the first missing child;
    // for example, if later is present but text is absent, the exception message names text.
    missingId: {
      id = R.id.later;
      GtButton later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.text;
      GtTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      GtTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update;
      GtButton update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      return new AppUpdateAvailableDialogBinding((LinearLayout) rootView, later, text, title,
          update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
