/*
 * Binds the filters_separator layout, in which the root LinearLayout is itself the separator view,
 * so bind fills both the root and filterSeparator with the same object after a null check.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talmelin.core.R;

public final class FiltersSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same instance that getRoot returns; there is no separate child lookup.
   */
  @NonNull
  public final LinearLayout filterSeparator;

  private FiltersSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterSeparator) {
    this.rootView = rootView;
    this.filterSeparator = filterSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filters_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersSeparatorBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a binding from being built with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Taken from the root directly instead of by ID, so no missing-view error can occur here.
    LinearLayout filterSeparator = (LinearLayout) rootView;

    return new FiltersSeparatorBinding((LinearLayout) rootView, filterSeparator);
  }
}
