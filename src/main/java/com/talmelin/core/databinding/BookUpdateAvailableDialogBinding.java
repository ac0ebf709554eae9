/*
 * Binds the book_update_available_dialog layout: a LinearLayout root with a CheckBox, two
 * GtButtons and two GtTextViews. inflate builds the view tree and hands it to bind. bind resolves
 * the five children in a fixed order and throws on the first missing one, so fields are filled
 * only when all of them are found.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;

public final class BookUpdateAvailableDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox dontShowAgain;

  @NonNull
  public final GtButton open;

  @NonNull
  public final GtTextView text;

  @NonNull
  public final GtTextView title;

  @NonNull
  public final GtButton update;

  /**
   * Each final field is assigned once here, in the same order in which bind passes the views.
   */
  private BookUpdateAvailableDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox dontShowAgain, @NonNull GtButton open, @NonNull GtTextView text,
      @NonNull GtTextView title, @NonNull GtButton update) {
    this.rootView = rootView;
    this.dontShowAgain = dontShowAgain;
    this.open = open;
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
  public static BookUpdateAvailableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The root is attached with addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static BookUpdateAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, not the parent.
    View root = inflater.inflate(R.layout.book_update_available_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookUpdateAvailableDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order dontShowAgain, open, text, title, update. If both title and update
    // are missing, only title is reported, because the break happens at the first null.
    missingId: {
      id = R.id.dontShowAgain;
      CheckBox dontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (dontShowAgain == null) {
        break missingId;
      }

      id = R.id.open;
      GtButton open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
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

      // A root that is not a LinearLayout fails with ClassCastException at this cast.
      return new BookUpdateAvailableDialogBinding((LinearLayout) rootView, dontShowAgain, open,
          text, title, update);
    }
    // Reached only through a break, so id is always a requested ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
