/*
 * Binds R.layout.update_confirm_dialog to the same four fields as the update-all dialog binding:
 * cancel, text, title and updateAll. Only the layout that is inflated differs. inflate creates the
 * view tree, bind resolves each child by id, and a binding is returned only when all four are
 * present.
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

public final class UpdateConfirmDialogBinding implements ViewBinding {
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

  private UpdateConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull GtButton cancel,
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
  public static UpdateConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only for layout params. The explicit
    // addView below attaches the view, and it throws there if parent is null.
    View root = inflater.inflate(R.layout.update_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateConfirmDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in field order, and each one first stores its id, so on a break id names the
    // earliest absent view. For example, with title and update_all both absent, title is reported.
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

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new UpdateConfirmDialogBinding((LinearLayout) rootView, cancel, text, title,
          updateAll);
    }
    // Turns the id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
