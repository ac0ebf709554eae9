/*
 * Binds login_activity, a FrameLayout holding a required ConstraintLayout container, a required
 * version TextView and an optional background image. The inflate overloads build the tree and call
 * bind. bind looks up the optional view first without failing, then requires the other two and
 * throws a NullPointerException naming the first one missing.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike every other field here, this one can be null, so callers must check it before use.
   */
  @Nullable
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout loginContainer;

  @NonNull
  public final TextView version;

  private LoginActivityBinding(@NonNull FrameLayout rootView, @Nullable ImageView backgroundImage,
      @NonNull ConstraintLayout loginContainer, @NonNull TextView version) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.loginContainer = loginContainer;
    this.version = version;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the FrameLayout root; a non-null parent is
    // needed if attachToParent is true.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // The background image is optional; it may be absent from some layout variants.
    ImageView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.background_image);

    // A missing required view leaves this block with its id set.
    int id;
    // Only loginContainer and version are required; a missing background image never reaches the
    // throw below.
    missingId: {
      id = R.id.loginContainer;
      ConstraintLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // backgroundImage is passed as found, possibly null, while the cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new LoginActivityBinding((FrameLayout) rootView, backgroundImage, loginContainer,
          version);
    }
    // Resolves the failing id to its resource name for the message, for example one ending in
    // id/version when the version view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
