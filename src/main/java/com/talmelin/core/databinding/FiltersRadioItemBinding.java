/*
 * Binds the filters_radio_item layout, a single RadioButton with no children to look up; inflate
 * and bind both end with a binding whose getRoot is that button.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talmelin.core.R;

public final class FiltersRadioItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private FiltersRadioItemBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.filters_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersRadioItemBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds; this makes a null view fail at once instead of
    // producing an empty binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FiltersRadioItemBinding((RadioButton) rootView);
  }
}
