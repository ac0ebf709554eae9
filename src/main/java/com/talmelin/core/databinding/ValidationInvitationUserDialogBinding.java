/*
 * Binds the validation_invitation_user_dialog layout, whose root is a LinearLayout, to four typed
 * fields: one GtButton and three GtTextView views. inflate builds the tree and hands its root to
 * bind. bind resolves the four ids in order and throws a NullPointerException naming the first
 * missing one, so every field is non-null once the object exists.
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

public final class ValidationInvitationUserDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields use the GtButton and GtTextView classes. The layout must declare those classes, or
   * subclasses of them, under these ids, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final GtButton okValidationInvitation;

  @NonNull
  public final GtTextView subtext;

  @NonNull
  public final GtTextView text;

  @NonNull
  public final GtTextView title;

  private ValidationInvitationUserDialogBinding(@NonNull LinearLayout rootView,
      @NonNull GtButton okValidationInvitation, @NonNull GtTextView subtext,
      @NonNull GtTextView text, @NonNull GtTextView title) {
    this.rootView = rootView;
    this.okValidationInvitation = okValidationInvitation;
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
  public static ValidationInvitationUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationInvitationUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the dialog layout's root rather than
    // parent. When attaching is requested, addView below does it, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.validation_invitation_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationInvitationUserDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found. For
    // instance, a missing subtext view leaves id equal to R.id.subtext, and text and title are not
    // searched.
    missingId: {
      id = R.id.ok_validation_invitation;
      GtButton okValidationInvitation = ViewBindings.findChildViewById(rootView, id);
      if (okValidationInvitation == null) {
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

      return new ValidationInvitationUserDialogBinding((LinearLayout) rootView,
          okValidationInvitation, subtext, text, title);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
