/*
 * Wraps the video_loading_view layout, whose root is a RelativeLayout, with no child fields. The
 * binding only exposes that root through getRoot, and bind does no lookups, only a null check and
 * a cast.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talmelin.core.R;

public final class VideoLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private VideoLoadingViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLoadingViewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only validation. A null root throws a
    // NullPointerException with the message rootView, and a root of another class fails at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoLoadingViewBinding((RelativeLayout) rootView);
  }
}
