/*
 * Binds the confirm dialog from R.layout.update_all_confirm_dialog. inflate builds the views, and
 * bind finds the cancel button, the two text views and the update-all button by id. If any of them
 * is absent, bind throws before construction, so every field of a built binding is non-null.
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

public final class UpdateAllConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GtButton cancel;

  @NonNull
  public final GtTextView text;

  @NonNull
  public final GtTextView title;

  @NonNull
  public final GtButton updateAll;

  private UpdateAllConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull GtButton cancel,
      @NonNull GtTextView text, @NonNull GtTextView title, @NonNull GtButton updateAll) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.text = text;
    this.title = title;
    this.updateAll = updateAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateAllConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateAllConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step. That step
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.update_all_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateAllConfirmDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is reassigned before each lookup. After a break, it holds the id of the first view in
    // this order that could not be found.
    missingId: {
      id = R.id.cancel;
      GtButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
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

      id = R.id.update_all;
      GtButton updateAll = ViewBindings.findChildViewById(rootView, id);
      if (updateAll == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a LinearLayout.
      return new UpdateAllConfirmDialogBinding((LinearLayout) rootView, cancel, text, title,
          updateAll);
    }
    // Builds the message from the full resource name of the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
