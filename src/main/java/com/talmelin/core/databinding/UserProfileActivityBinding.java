/*
 * Binds the user profile screen from R.layout.user_profile_activity, a FrameLayout. Its children
 * include a toolbar inside its own layout, a top bar shadow view, a profile container and wrapper,
 * and an indeterminate progress bar. inflate creates the views, and bind looks up all six by id,
 * throwing with the name of the first one absent. Every field of a returned binding is therefore
 * set. getRoot returns the FrameLayout for the caller to install.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class UserProfileActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final View topbarShadowView;

  @NonNull
  public final RelativeLayout userProfileContainer;

  /**
   * This is the AndroidX appcompat Toolbar, so it follows that API rather than the platform
   * android.widget.Toolbar class.
   */
  @NonNull
  public final Toolbar userProfileToolbar;

  @NonNull
  public final LinearLayout userProfileToolbarLayout;

  @NonNull
  public final RelativeLayout userProfileWrapper;

  private UserProfileActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar indeterminateBar, @NonNull View topbarShadowView,
      @NonNull RelativeLayout userProfileContainer, @NonNull Toolbar userProfileToolbar,
      @NonNull LinearLayout userProfileToolbarLayout, @NonNull RelativeLayout userProfileWrapper) {
    this.rootView = rootView;
    this.indeterminateBar = indeterminateBar;
    this.topbarShadowView = topbarShadowView;
    this.userProfileContainer = userProfileContainer;
    this.userProfileToolbar = userProfileToolbar;
    this.userProfileToolbarLayout = userProfileToolbarLayout;
    this.userProfileWrapper = userProfileWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent set layout params only. Attaching happens
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id changes before every lookup, so after a break it names the first absent view in order.
    // With userProfileContainer and userProfileWrapper both absent, userProfileContainer is
    // reported.
    missingId: {
      id = R.id.indeterminateBar;
      ProgressBar indeterminateBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateBar == null) {
        break missingId;
      }

      id = R.id.topbar_shadow_view;
      View topbarShadowView = ViewBindings.findChildViewById(rootView, id);
      if (topbarShadowView == null) {
        break missingId;
      }

      id = R.id.userProfileContainer;
      RelativeLayout userProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_toolbar;
      Toolbar userProfileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userProfileToolbar == null) {
        break missingId;
      }

      id = R.id.user_profile_toolbar_layout;
      LinearLayout userProfileToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileToolbarLayout == null) {
        break missingId;
      }

      id = R.id.userProfileWrapper;
      RelativeLayout userProfileWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userProfileWrapper == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new UserProfileActivityBinding((FrameLayout) rootView, indeterminateBar,
          topbarShadowView, userProfileContainer, userProfileToolbar, userProfileToolbarLayout,
          userProfileWrapper);
    }
    // The full resource name of the absent id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
