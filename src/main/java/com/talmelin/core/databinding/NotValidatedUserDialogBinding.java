/*
 * Holds typed references to the ok, resend, subtext, text and title views of the
 * not_validated_user_dialog layout under a LinearLayout root. Either inflate overload inflates the
 * layout and passes its root to bind, which looks up the five views in field order, returns a
 * binding only when all exist and otherwise throws a NullPointerException naming the first missing
 * id.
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

public final class NotValidatedUserDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GtButton ok;

  @NonNull
  public final GtButton resend;

  @NonNull
  public final GtTextView subtext;

  @NonNull
  public final GtTextView text;

  @NonNull
  public final GtTextView title;

  /**
   * Private so that only bind, after its null checks, can create an instance; fields are assigned
   * once and never change.
   */
  private NotValidatedUserDialogBinding(@NonNull LinearLayout rootView, @NonNull GtButton ok,
      @NonNull GtButton resend, @NonNull GtTextView subtext, @NonNull GtTextView text,
      @NonNull GtTextView title) {
    this.rootView = rootView;
    this.ok = ok;
    this.resend = resend;
    this.subtext = subtext;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotValidatedUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotValidatedUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, as bind expects; parent may
    // be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.not_validated_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotValidatedUserDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Ids are checked in field order, so if both ok and title are missing the message names ok,
      // the id held when the block is left.
      id = R.id.ok;
      GtButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.resend;
      GtButton resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.subtext;
      GtTextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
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

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new NotValidatedUserDialogBinding((LinearLayout) rootView, ok, resend, subtext, text,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
