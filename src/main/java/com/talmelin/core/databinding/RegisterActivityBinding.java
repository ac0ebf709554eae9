/*
 * Binds the registration screen's outer layout: a FrameLayout root holding a required
 * ConstraintLayout container and an optional background image. bind looks up both by id but only
 * checks the container. An absent image leaves that field null, while an absent container throws
 * with its resource name.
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

public final class RegisterActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind stores whatever the lookup returns, including null when the layout has no view with this
   * id, so callers must null-check before using it.
   */
  @Nullable
  public final ImageView backgroundImage;

  /**
   * Guaranteed non-null once a binding exists, because bind throws rather than construct without
   * it.
   */
  @NonNull
  public final ConstraintLayout registerContainer;

  private RegisterActivityBinding(@NonNull FrameLayout rootView,
      @Nullable ImageView backgroundImage, @NonNull ConstraintLayout registerContainer) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.registerContainer = registerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added manually when attachToParent is true. In that case parent
    // must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.register_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error message;
    // the background image is optional.
    int id;
    missingId: {
      // No null check follows, and id is overwritten by the next lookup, so a missing background
      // image can never reach the error path.
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.registerContainer;
      ConstraintLayout registerContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerContainer == null) {
        break missingId;
      }

      // backgroundImage may be null at this point. The root cast requires a FrameLayout and throws
      // ClassCastException for any other type.
      return new RegisterActivityBinding((FrameLayout) rootView, backgroundImage,
          registerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
