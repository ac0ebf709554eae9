/*
 * Holds typed references to the views of the password_recovery_activity layout under a FrameLayout
 * root. bind looks up the background image without checking the result and the container as a
 * required view, throwing a NullPointerException naming the container id when it is absent;
 * inflate feeds it the freshly inflated layout root.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class PasswordRecoveryActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null when the bound layout has no background_image view, so callers must check it before use.
   */
  @Nullable
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout passwordRecoveryContainer;

  private PasswordRecoveryActivityBinding(@NonNull FrameLayout rootView,
      @Nullable ImageView backgroundImage,
      @NonNull ConstraintLayout passwordRecoveryContainer) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.passwordRecoveryContainer = passwordRecoveryContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordRecoveryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordRecoveryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind's FrameLayout cast; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.password_recovery_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordRecoveryActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the container lookup assigns id and can break out; the background image lookup does
    // neither, so its absence never reaches the error path.
    missingId: {
      // The background image is optional in this layout.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.background_image);

      id = R.id.passwordRecoveryContainer;
      ConstraintLayout passwordRecoveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordRecoveryContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a FrameLayout.
      return new PasswordRecoveryActivityBinding((FrameLayout) rootView, backgroundImage,
          passwordRecoveryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
